/*
 * Holds an opening and a closing punctuation string plus an optional third string. The no-argument
 * constructor fills both strings with default sets. contains and getChars use the chars array,
 * which only the constructors taking an int kind fill. getFirstChars returns the closing set and
 * getLastChars the opening set, matching CANNOT_START and CANNOT_END.
 */
package com.tf.write.text.xml;

public class PunctuationSet
{
    /**
     * The kind codes are static but not final, and the int constructors compare against their
     * current values.
     */
    public static int OPENING = 0;

    public static int CLOSING = 1;
    
    private String opening;
    
    private String closing;
    
    private String other;

    private char[] chars;

    public PunctuationSet()
    {
        opening = "([\\{\u2018\u201C\u3008\u300A\u300C\u300E\u3010\u3014\uFF04\uFF08\uFF3B\uFF5B\uFFE6";
        closing = "!%),.:;?]}\u00B0\u2019\u201D\u2032\u2033\u2103\u3009\u300B\u300D\u300F\u3011\u3015\uFF01\uFF05\uFF09\uFF0C\uFF0E\uFF1A\uFF1B\uFF1F\uFF3D\uFF5D\uFFE0";
    }

    public PunctuationSet(String opening, String closing)
    {
        this.opening = opening;
        this.closing = closing;
    }

    public PunctuationSet(String opening, String closing, String other)
    {
        this(opening, closing);
        this.other = other;
    }
    
    public PunctuationSet(int openingClosing, String punctuations, String other)
    {
        this(openingClosing, punctuations);
        this.other = other;
    }

    /**
     * A kind that equals neither OPENING nor CLOSING sets neither string, but chars is still
     * filled.
     */
    public PunctuationSet(int openingClosing, String punctuations)
    {
        if(openingClosing == PunctuationSet.OPENING)
        {
            this.opening = punctuations;
        } else if(openingClosing == PunctuationSet.CLOSING)
        {
            this.closing = punctuations;
        }
        // punctuations must not be null, because toCharArray is called on it.
        chars = punctuations.toCharArray();
    }

    public String getOpening()
    {
        return opening;
    }

    public void setOpening(String opening)
    {
        this.opening = opening;
    }

    public String getClosing()
    {
        return closing;
    }

    public void setClosing(String closing)
    {
        this.closing = closing;
    }

    public String getOther()
    {
        return other;
    }

    public void setOther(String other)
    {
        this.other = other;
    }

    /**
     * Linear scan of chars. For example, with chars from ")," the call contains(',') returns true
     * at index 1.
     */
    public boolean contains(char c)
    {
        for(int i = 0; i < chars.length; i++)
        {
            if(c == chars[i])
            {
                return true;
            }
        }
        return false;
    }

    public char[] getChars()
    {
        return chars;
    }

    /** The kind of set whose characters no line may start with (closing punctuation). */
    public static final int CANNOT_START = CLOSING;

    /** The kind of set whose characters no line may end with (opening punctuation). */
    public static final int CANNOT_END = OPENING;

    public String getFirstChars()
    {
        return closing;
    }

    public String getLastChars()
    {
        return opening;
    }

    /** The language the set is for. */
    public String getLanguage()
    {
        return other;
    }
}
