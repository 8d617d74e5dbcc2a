package com.tf.write.text.xml.view5.format.lineBreak;

import com.tf.write.text.xml.Element;

import java.text.CharacterIterator;

/**
 * An interface for determining line breaks within text, modelled on
 * {@link java.text.BreakIterator}.
 *
 */
public interface LineBreaker
{
    /**
     * Used to initialize the line breaking process with a particular portion of a CharacterIterator.
     * @param iter the text to be scanned
     * @param context the element the text belongs to
     */
    void init(CharacterIterator iter, Element context, int offset, int length);

    /**
     * The same as {@link java.text.BreakIterator#first()}
     * @see java.text.BreakIterator#first()
     * @return the first boundary
     */
    int first();

    /**
     *
     * @see java.text.BreakIterator#last()
     */
    int last();

    /**
     *
     * @see java.text.BreakIterator#next()
     */
    int next();

    /**
     *
     * @see java.text.BreakIterator#previous()
     */
    int previous();

    /**
     *
     * @see java.text.BreakIterator#following(int)
     * @param offset the offset to start from
     */
    int following(int offset);

    /**
     *
     * @see java.text.BreakIterator#preceding(int)
     * @param offset the offset to start from
     */
    int preceding(int offset);

    public static final int NONE = -1;
}
