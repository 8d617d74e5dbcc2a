/*
 * Finds line-break positions by running the word boundaries of a java.text BreakIterator through a
 * small state machine. Only next applies the machine. It looks at the first character of each
 * following word segment and classes it as a space, cannot-start punctuation, cannot-end
 * punctuation or other. It stops once the sequence of classes gives a place to break. The other
 * navigation methods pass straight through to the word iterator. init or initFromDocument must run
 * before next, because next reads the text array they fill.
 */
package com.tf.write.text.xml.view5.format.lineBreak;

import com.tf.write.WriteOptions;
import com.tf.write.text.xml.EditorComponent;
import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.ElementProperties;
import com.tf.write.text.xml.PunctuationSet;
import com.tf.write.text.xml.XMLDocument;

import java.text.BreakIterator;
import java.text.CharacterIterator;

/**
 * A {@link LineBreaker} implementation for locating word break opportunities.
 */
public class WordLineBreaker implements LineBreaker
{
    private BreakIterator wordBreaker;
    /**
     * next indexes this array with positions from wordBreaker, so both must describe the same
     * characters from index 0.
     */
    private char[] text;

    /**
     * Until initFromDocument runs, the sets come from the static WriteOptions caches; after it,
     * they come from the document settings where those exist.
     */
    private PunctuationSet openingCharSet, closingCharSet;

    /**
     * Equal to LineBreaker.NONE and to BreakIterator.DONE, so a DONE passed on from the word
     * iterator reads as NONE to callers.
     */
    public static final int NONE = -1;

    /**
     * Create a WordLineBreaker
     */
    public WordLineBreaker()
    {
        openingCharSet = new PunctuationSet(PunctuationSet.CANNOT_START, WriteOptions.cantStartTextCache);
        closingCharSet = new PunctuationSet(PunctuationSet.CANNOT_END, WriteOptions.cantEndTextCache);

        wordBreaker = BreakIterator.getWordInstance();
    }

    /**
     * Sets the text of the word BreakIterator and resets the punctuation sets.
     */
    public void init(CharacterIterator iterator, Element context, int offset, int length)
    {
        wordBreaker.setText(iterator);
        this.text = iterator.toString().toCharArray();

        // The sets are rebuilt on every init, so sets loaded by an earlier initFromDocument are
        // replaced and the current contents of the static caches are used.
        openingCharSet = new PunctuationSet(PunctuationSet.CANNOT_START, WriteOptions.cantStartTextCache);
        closingCharSet = new PunctuationSet(PunctuationSet.CANNOT_END, WriteOptions.cantEndTextCache);
    }

    /**
     * Initialize these WordLineBreaker settings from the ones found on the document element.
     */
    public void initFromDocument(CharacterIterator iterator, EditorComponent segment)
    {
        wordBreaker.setText(iterator);
        this.text = iterator.toString().toCharArray();

        // The segment's document must be an XMLDocument; the cast fails otherwise.
        XMLDocument document = (XMLDocument) segment.getDocument();

        // get the opening char set (like ")")
        openingCharSet = ElementProperties.getBorderRule(document.getDocumentSettings());

        // A rule missing from the document falls back to the same set the constructor builds.
        if (openingCharSet == null)
        {
            openingCharSet = new PunctuationSet(PunctuationSet.CANNOT_START,
                    WriteOptions.cantStartTextCache);
        }

        // get the closing char set (like "(")
        closingCharSet = ElementProperties.getBorderRuleAlt(document.getDocumentSettings());

        if (closingCharSet == null)
        {
            closingCharSet = new PunctuationSet(PunctuationSet.CANNOT_END, WriteOptions.cantEndTextCache);
        }
    }

    // call delegate methods
    public int first()
    {
        return wordBreaker.first();
    }

    public int last()
    {
        return wordBreaker.last();
    }

    private static final int CLASS_SPACE = 0;
    private static final int CLASS_PRIMARY = 1;
    private static final int CLASS_SECONDARY = 2;
    private static final int CLASS_OTHER = 3;
    private static final int CLASS_START = 4;
    private static final int CLASS_END = 5;

    /**
     * States 10 and 11 end next: 10 steps back one boundary before returning, and 11 returns the
     * current one; transition is never called with them.
     */
    private static final int STATE_6 = 6;
    private static final int STATE_7 = 7;
    private static final int STATE_8 = 8;
    private static final int STATE_9 = 9;
    private static final int STATE_10 = 10;
    private static final int STATE_11 = 11;
    private static final int STATE_12 = 12;

    /**
     * Classify a character into its 'break rules' class for use with the
     * transition table.
     */
    private int classifyChar(char c)
    {
        // Only U+0020 counts as a space; a character in both sets is classed PRIMARY, because the
        // cannot-start set is checked first.
        if (c == ' ')
        {
            return CLASS_SPACE;
        }
        else if (openingCharSet.contains(c))
        {
            return CLASS_PRIMARY;
        }
        else if (closingCharSet.contains(c))
        {
            return CLASS_SECONDARY;
        }
        else
        {
            return CLASS_OTHER;
        }
    }

    /**
     * Classify the character at the given index into its 'break rules' class
     * for use with the transition table.
     */
    private int classifyAt(char[] text, int index)
    {
        if (index < text.length && index >= 0)
        {
            return classifyChar(text[index]);
        }
        else
        {
            // An index equal to the length is END; any other out-of-range index, including DONE
            // (-1) from an exhausted word iterator, is START. Both lead to state 11 from every
            // state except 6, where END leads to state 10.
            return index == text.length ? CLASS_END : CLASS_START;
        }
    }

    /**
     * Maps the current state and the class of the next segment's first character to the next
     * state. State 0 is the start and 1 follows an ordinary word. States 2 and 3 follow
     * cannot-start and cannot-end punctuation, and 4 follows a leading space. States 5 and 9 are
     * spaces after that punctuation and 6 is spaces after a word. State 7 is a word joined to
     * punctuation and 8 is spaces after it. An unknown state or class gives -1.
     */
    private int transition(int state, int charClass)
    {
        if (state == 0)
        {
            switch (charClass)
            {
                case CLASS_SPACE:
                    return STATE_4;
                case CLASS_PRIMARY:
                    return STATE_2;
                case CLASS_SECONDARY:
                    return STATE_3;
                case CLASS_OTHER:
                    return STATE_1;
                case CLASS_START:
                    return STATE_11;
                case CLASS_END:
                    return STATE_11;
                default:
                    return -1;
            }
        }
        if (state == 1)
        {

            switch (charClass)
            {
                case CLASS_SPACE:
                    return STATE_6;
                case CLASS_PRIMARY:
                    return STATE_7;
                case CLASS_SECONDARY:
                    return STATE_7;
                case CLASS_OTHER:
                    return STATE_1;
                case CLASS_START:
                    return STATE_11;
                case CLASS_END:
                    return STATE_11;
                default:
                    return -1;
            }
        }
        if (state == 2)
        {
            switch (charClass)
            {
                case CLASS_SPACE:
                    return STATE_5;
                case CLASS_PRIMARY:
                    return STATE_2;
                case CLASS_SECONDARY:
                    return STATE_3;
                case CLASS_OTHER:
                    return STATE_7;
                case CLASS_START:
                    return STATE_11;
                case CLASS_END:
                    return STATE_11;
                default:
                    return -1;
            }
        }
        if (state == 3)
        {
            switch (charClass)
            {
                case CLASS_SPACE:
                    return STATE_9;
                case CLASS_PRIMARY:
                    return STATE_2;
                case CLASS_SECONDARY:
                    return STATE_3;
                case CLASS_OTHER:
                    return STATE_7;
                case CLASS_START:
                    return STATE_11;
                case CLASS_END:
                    return STATE_11;
                default:
                    return -1;
            }
        }
        // Leading spaces are taken as one run; the first non-space segment, or either end,
        // finishes at its own start through state 11.
        if (state == 4)
        {
            switch (charClass)
            {
                case CLASS_SPACE:
                    return STATE_4;
                case CLASS_PRIMARY:
                    return STATE_11;
                case CLASS_SECONDARY:
                    return STATE_11;
                case CLASS_OTHER:
                    return STATE_11;
                case CLASS_START:
                    return STATE_11;
                case CLASS_END:
                    return STATE_11;
                default:
                    return -1;
            }
        }
        if (state == 5)
        {
            switch (charClass)
            {
                case CLASS_SPACE:
                    return STATE_5;
                case CLASS_PRIMARY:
                    return STATE_2;
                case CLASS_SECONDARY:
                    return STATE_11;
                case CLASS_OTHER:
                    return STATE_7;
                case CLASS_START:
                    return STATE_11;
                case CLASS_END:
                    return STATE_11;
                default:
                    return -1;
            }
        }
        // After a word and spaces, an ordinary word, cannot-end punctuation or the text end leads
        // to state 10, which steps back one word boundary to the start of the segment before it.
        // Cannot-start punctuation instead joins the run through state 7.
        if (state == 6)
        {
            switch (charClass)
            {
                case CLASS_SPACE:
                    return STATE_6;
                case CLASS_PRIMARY:
                    return STATE_7;
                case CLASS_SECONDARY:
                    return STATE_10;
                case CLASS_OTHER:
                    return STATE_10;
                case CLASS_START:
                    return STATE_11;
                case CLASS_END:
                    return STATE_10;
                default:
                    return -1;
            }
        }
        // Once punctuation is joined to a word, every further non-space segment stays in the same
        // run; only a space (state 8) or an end can close it.
        if (state == 7)
        {
            switch (charClass)
            {
                case CLASS_SPACE:
                    return STATE_8;
                case CLASS_PRIMARY:
                    return STATE_7;
                case CLASS_SECONDARY:
                    return STATE_7;
                case CLASS_OTHER:
                    return STATE_7;
                case CLASS_START:
                    return STATE_11;
                case CLASS_END:
                    return STATE_11;
                default:
                    return -1;
            }
        }
        // After that run and its spaces, an ordinary word or cannot-end punctuation breaks before
        // itself (state 11), while cannot-start punctuation starts a new punctuation run.
        if (state == 8)
        {
            switch (charClass)
            {
                case CLASS_SPACE:
                    return STATE_8;
                case CLASS_PRIMARY:
                    return STATE_2;
                case CLASS_SECONDARY:
                    return STATE_11;
                case CLASS_OTHER:
                    return STATE_11;
                case CLASS_START:
                    return STATE_11;
                case CLASS_END:
                    return STATE_11;
                default:
                    return -1;
            }
        }
        if (state == 9)
        {
            switch (charClass)
            {
                case CLASS_SPACE:
                    return STATE_9;
                case CLASS_PRIMARY:
                    return STATE_2;
                case CLASS_SECONDARY:
                    return STATE_3;
                case CLASS_OTHER:
                    return STATE_7;
                case CLASS_START:
                    return STATE_11;
                case CLASS_END:
                    return STATE_11;
                default:
                    return -1;
            }
        }
        return -1;
    }

    private static final int STATE_0 = 0;
    private static final int STATE_1 = 1;
    private static final int STATE_2 = 2;
    private static final int STATE_3 = 3;
    private static final int STATE_4 = 4;
    private static final int STATE_5 = 5;

    /**
     * Returns the next boundary of the underlying word BreakIterator.
     */
    public int nextWordBoundary()
    {
        return wordBreaker.next();
    }

    /**
     * Use the transition table to determine the next word break.
     */
    public int next()
    {
        // Example on "hello world", with word boundaries 0, 5, 6 and 11, starting at 0: 'h' is
        // OTHER (state 1), boundary 5 is a space (state 6), and boundary 6 is 'w', OTHER (state
        // 10), so stepping back returns 5. If ')' is in the cannot-start set, "a) b" goes 'a' (1),
        // ')' (7), ' ' (8), 'b' (11) and returns 3.
        int state = STATE_0;
        int index = wordBreaker.current();
        boolean done = false;

        while (!done && index != BreakIterator.DONE)
        {
            switch (state)
            {
                case STATE_0:
                    index = wordBreaker.current();

                    // A breaker left at or past the text end first moves to the next boundary. At
                    // the last boundary that is DONE, which classifies as START, sets state 11 and
                    // ends the loop, so DONE is returned.
                    if (index >= text.length)
                    {
                        index = wordBreaker.next();
                    }

                    state = transition(STATE_0, classifyAt(text, index));
                    break;
                case STATE_1:
                    index = wordBreaker.next();
                    state = transition(STATE_1, classifyAt(text, index));
                    break;
                case STATE_2:
                    index = wordBreaker.next();
                    state = transition(STATE_2, classifyAt(text, index));
                    break;
                case STATE_3:
                    index = wordBreaker.next();
                    state = transition(STATE_3, classifyAt(text, index));
                    break;
                case STATE_4:
                    index = wordBreaker.next();
                    state = transition(STATE_4, classifyAt(text, index));
                    break;
                case STATE_5:
                    index = wordBreaker.next();
                    state = transition(STATE_5, classifyAt(text, index));
                    break;
                case STATE_6:
                    index = wordBreaker.next();
                    state = transition(STATE_6, classifyAt(text, index));
                    break;
                case STATE_7:
                    index = wordBreaker.next();
                    state = transition(STATE_7, classifyAt(text, index));
                    break;
                case STATE_8:
                    index = wordBreaker.next();
                    state = transition(STATE_8, classifyAt(text, index));
                    break;
                case STATE_9:
                    index = wordBreaker.next();
                    state = transition(STATE_9, classifyAt(text, index));
                    break;
                // The word iterator moves back as well, so the next call starts from the returned
                // boundary.
                case STATE_10:
                    index = wordBreaker.previous();
                    done = true;
                    break;
                case STATE_11:
                    done = true;
                    break;
            }
        }

        return index;
    }

    /**
     * previous, following and preceding, like first and last, skip the state machine and return
     * raw word boundaries, so they can stop where next would not.
     */
    public int previous()
    {
        return wordBreaker.previous();
    }

    public int following(int offset)
    {
        return wordBreaker.following(offset);
    }

    public int preceding(int offset)
    {
        return wordBreaker.preceding(offset);
    }
}
