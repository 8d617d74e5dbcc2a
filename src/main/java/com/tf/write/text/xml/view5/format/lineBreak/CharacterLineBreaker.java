/*
 * Finds line-break positions by walking a CharacterIterator in runs of character classes, without
 * delegating to a BreakIterator. init stores the iterator, and every navigation call moves that
 * iterator's index, so next and previous continue from wherever the last call left off. findBreak
 * classifies up to three consecutive runs in the chosen direction and records where each run ends.
 * It then matches the three classes against the rows of the rules table to return one of those
 * positions or to search again from one of them.
 */
package com.tf.write.text.xml.view5.format.lineBreak;

import com.tf.write.WriteOptions;
import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.XMLDocument;

import java.lang.Character.UnicodeBlock;
import java.text.BreakIterator;
import java.text.CharacterIterator;

/**
 * A {@link LineBreaker} implementation that classifies characters and matches the
 * classes against a set of rules to determine where to break lines.
 *
 */
public class CharacterLineBreaker implements LineBreaker
{
    private BreakIterator breakIterator;
    /**
     * Its current index is the cursor that next, previous, following and preceding all share.
     */
    private CharacterIterator iterator;
    private Element element;
    private int startOffset;
    private int endOffset;

    /**
     * Stores the text to be scanned.
     */
    public void init(CharacterIterator iterator, Element element, int startOffset, int endOffset)
    {
        this.iterator = iterator;
        this.element = element;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
    }

    public int first()
    {
        iterator.setIndex(iterator.getBeginIndex());

        return iterator.getIndex();
    }

    public int last()
    {
        iterator.setIndex(iterator.getEndIndex());
        return iterator.getIndex();
    }

    public int next()
    {
        // At the end of the text, the index is pinned to the end and NONE is returned; otherwise
        // the break found from the current index becomes the new position.
        if (iterator.getIndex() < iterator.getEndIndex())
        {
            int position = nextBreak();
            iterator.setIndex(position);

            return position;
        }
        else
        {
            iterator.setIndex(iterator.getEndIndex());

            return NONE;
        }
    }

    public int previous()
    {
        // Mirrors next: at the beginning NONE is returned; otherwise findBreak searches backward
        // from the character before the current index.
        if (iterator.getIndex() > iterator.getBeginIndex())
        {
            int position = previousBreak();
            iterator.setIndex(position);

            return position;
        }
        else
        {
            iterator.setIndex(iterator.getBeginIndex());

            return NONE;
        }
    }

    public int following(int offset)
    {
        // CharacterIterator.setIndex throws IllegalArgumentException for an offset outside begin
        // to end, so callers must pass an offset within the text.
        iterator.setIndex(offset);

        return next();
    }

    public int preceding(int offset)
    {
        iterator.setIndex(offset);

        return previous();
    }

    private int nextBreak()
    {
        return findBreak(true);
    }

    private int previousBreak()
    {
        return findBreak(false);
    }

    private int findBreak(boolean forward)
    {
        // search holds the classes of up to three consecutive runs and index holds where each run
        // ends; once a scan reaches the text boundary, the later classes are SENTINEL and the
        // later indices repeat that boundary.
        char[] search = new char[3];
        int[] index = new int[3];

        // Example, forward from 0 over two Latin letters followed by two Han characters: search[0]
        // is LATIN and its run ends at 2; search[1] is CJK, but CJK runs are one character long,
        // so index[1] is 3; search[2] is CJK and index[2] is 4, the end. Backward, the iterator
        // first steps onto the previous character.
        if (forward)
        {
            // the end index of the text
            int iEnd = iterator.getEndIndex();

            // classify the character at the index
            search[0] = classify(iterator.current(), forward, iterator.getIndex());

            // find where this same character class stops appearing
            index[0] = scanForward(search[0]);

            // classify the 2nd character class
            search[1] = index[0] == iEnd ? SENTINEL : classify(iterator.current(), forward,
                    iterator.getIndex());

            // find where this same character class stops appearing
            index[1] = index[0] == iEnd ? index[0] : scanForward(search[1]);

            // classify the 3rd character class
            search[2] = index[1] == iEnd ? SENTINEL : classify(iterator.current(), forward,
                    iterator.getIndex());

            // find where this same character class stops appearing
            index[2] = index[1] == iEnd ? index[1] : scanForward(search[2]);
        }
        else
        {
            // move to the previous index
            iterator.previous();

            // the begin index of the text
            int iBegin = iterator.getBeginIndex();

            // classify the character at the index
            search[0] = classify(iterator.current(), forward, iterator.getIndex());

            // find where this same character class stops appearing
            index[0] = scanBackward(search[0]);

            // classify the 2nd character class
            search[1] = index[0] == iBegin ? SENTINEL : classify(iterator.current(), forward,
                    iterator.getIndex());

            // find where this same character class stops appearing
            index[1] = index[0] == iBegin ? index[0] : scanBackward(search[1]);

            // classify the 3rd character class
            search[2] = index[1] == iBegin ? SENTINEL : classify(iterator.current(), forward,
                    iterator.getIndex());

            // find where this same character class stops appearing
            index[2] = index[1] == iBegin ? index[1] : scanBackward(search[2]);
        }

        // Rows are tried in order and the first match decides. A result of 0 to 2 returns
        // index[result]. A result of 3 or more moves the iterator to index[result % 3] and
        // searches again, so 3, 4 and 5 restart at the end of the first, second and third run. -1
        // means no match; with no match the position left by the scans is returned, which going
        // forward is index[2].
        for (int i = 0; i < rules.length; i++)
        {
            int result = matchRule(search, i);

            if (result >= 3)
            {
                iterator.setIndex(index[result % 3]);

                // recursive call
                return findBreak(forward);
            }
            else if (result == -1)
            {
                // keep going
            }
            else
            {
                // this index meets the rules requirements, keep it
                return index[result];
            }
        }

        // no rule applied; return the current index
        return iterator.getIndex();
    }

    private static int matchRule(char[] search, int rule)
    {
        char[] rules = CharacterLineBreaker.rules[rule];

        // A row that is not exactly four characters long never matches.
        if (search.length != 3 || rules.length != 4)
        {
            return -1;
        }

        boolean matched = true;

        matched &= (rules[0] == '?' || search[0] == rules[0]);
        matched &= (rules[1] == '?' || search[1] == rules[1]);
        matched &= (rules[2] == '?' || search[2] == rules[2]);

        // Each of the first three row characters must equal the run class in that place, with '?'
        // matching any class; the fourth character, widened to int, is the result.
        return matched ? rules[3] : -1;
    }

    private int scanForward(char state)
    {
        char c = iterator.next();

        while (c != CharacterIterator.DONE)
        {
            char check = classify(c, true, iterator.getIndex());

            // IGNORE characters are stepped over inside any run, and other characters extend a run
            // of their own class. CJK and STOP are the exception: their runs are always one
            // character long, so each such character is a break candidate on its own.
            if (check == IGNORE || (check == state && state != CJK && state != STOP))
            {
                c = iterator.next();
            }
            else
            {
                break;
            }
        }

        return iterator.getIndex();
    }

    private int scanBackward(char state)
    {
        char c = iterator.previous();

        while (c != CharacterIterator.DONE)
        {
            char check = classify(c, false, iterator.getIndex());

            if (check == IGNORE || (check == state && state != CJK && state != STOP))
            {
                c = iterator.previous();
            }
            else
            {
                break;
            }
        }

        int start = iterator.getIndex();
        // Stopping on a character of a different class leaves the iterator on it, for the next
        // scan to classify, and start + 1 is where the run begins. Running off the beginning
        // (previous returned DONE) gives the begin index.
        return c == CharacterIterator.DONE ? iterator.getBeginIndex() : start + 1;
    }

    private char classify(char c, boolean forward, int index)
    {
        if (contains(EMPTY, c))
        {
            return 'W';
        }
        if (contains(TAB_CHARS, c) || contains(SPECIAL_CHARS, c))
        {
            return STOP;
        }
        if (contains(FULLWIDTH_BACKSLASH, c))
        {
            return STOP;
        }
        // Cannot-end characters become OPEN when reading forward and CLOSE when reading backward,
        // and cannot-start characters the reverse, so the two classes swap when the direction is
        // reversed; either static cache may be null.
        if (WriteOptions.cantEndTextCache != null
                && WriteOptions.cantEndTextCache.indexOf(c) != -1)
        {
            return forward ? OPEN : CLOSE;
        }
        if (WriteOptions.cantStartTextCache != null
                && WriteOptions.cantStartTextCache.indexOf(c) != -1)
        {
            return forward ? CLOSE : OPEN;
        }
        if (isLatinBlock(c))
        {
            return LATIN;
        }
        // Any character outside the five Latin blocks is CJK, including each half of a surrogate
        // pair, because the block is looked up per char.
        return CJK; // 기본 값은 Look Ahead값을 "CJK"로 지정.
    }

    private static boolean isLatinBlock(char c)
    {
        UnicodeBlock ub = UnicodeBlock.of(c);
        if (ub == UnicodeBlock.BASIC_LATIN
                || ub == UnicodeBlock.LATIN_1_SUPPLEMENT
                || ub == UnicodeBlock.LATIN_EXTENDED_A
                || ub == UnicodeBlock.LATIN_EXTENDED_B
                || ub == UnicodeBlock.LATIN_EXTENDED_ADDITIONAL)
        {
            return true;
        }
        return false;
    }

    private static boolean contains(char[] array, char c)
    {
        for (int i = 0; i < array.length; i++)
        {
            if (c == array[i])
            {
                return true;
            }
        }

        return false;
    }

    private static final char[] EMPTY = new char[] {};

    private static final char[] TAB_CHARS = new char[] { '\t' };

    // fullwidth reverse solidus
    private static final char[] FULLWIDTH_BACKSLASH = new char[] { 0xFF3C };

    private static final char[] SPECIAL_CHARS = new char[] { XMLDocument.PARAGRAPH_MARK[0], XMLDocument.LINE_BREAK_MARK[0] };

    private static char[][] rules = new char[][] {};

    // special values used in the rules
    private static final char IGNORE = '/';
    private static final char LATIN = 'L';
    private static final char CJK = 'C';
    private static final char STOP = 'T';
    private static final char OPEN = '(';
    private static final char CLOSE = ')';
    /**
     * Stands for a run that does not exist because a scan reached the text boundary first;
     * classify never returns it.
     */
    private static final char SENTINEL = 'E';
}
