/*
 * Provides line-break positions from a word-boundary BreakIterator for the default locale. Call
 * init first to hand it the text; first, last, next, previous, following and preceding then move
 * over the word boundaries of that text and return their offsets.
 */
package com.tf.write.text.xml.view5.format.lineBreak;

import com.tf.write.text.xml.Element;

import java.text.BreakIterator;
import java.text.CharacterIterator;

/**
 * Line breaker backed by a word {@link BreakIterator}.
 */
public class WordBreakIterator implements LineBreaker{

    /**
     * Created once per instance and given new text on each init, so one breaker can be reused
     * across texts.
     */
    BreakIterator bi;
    
    public WordBreakIterator() {
        bi = BreakIterator.getWordInstance();
    }

    /**
     * Only the character iterator is used; parent, startOffset and endOffset do not change the
     * boundaries. setText also resets the scan position to the first boundary.
     */
    public void init(CharacterIterator charIter, Element parent, int startOffset, int endOffset) {
        bi.setText(charIter);
    }

    /**
     * @see com.tf.write.text.xml.view5.format.lineBreak.LineBreaker#first()
     */
    public int first() {
        return bi.first();
    }

    /**
     * @see com.tf.write.text.xml.view5.format.lineBreak.LineBreaker#last()
     */
    public int last() {
        return bi.last();
    }

    /**
     * @see com.tf.write.text.xml.view5.format.lineBreak.LineBreaker#next()
     */
    public int next() {
        return bi.next();
    }

    /**
     * @see com.tf.write.text.xml.view5.format.lineBreak.LineBreaker#previous()
     */
    public int previous() {
        return bi.previous();
    }

    /**
     * @see com.tf.write.text.xml.view5.format.lineBreak.LineBreaker#following(int)
     */
    public int following(int offset) {
        // Returns the first boundary after offset, or BreakIterator.DONE (-1) when none is left.
        return bi.following(offset);
    }

    /**
     * @see com.tf.write.text.xml.view5.format.lineBreak.LineBreaker#preceding(int)
     */
    public int preceding(int offset) {
        // Returns the last boundary before offset, or BreakIterator.DONE (-1) when none is left.
        return bi.preceding(offset);
    }

}
