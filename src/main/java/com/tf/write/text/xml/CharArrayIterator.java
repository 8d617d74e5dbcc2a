/*
 * Presents a slice of a char array, count characters from start, through the
 * java.text.CharacterIterator protocol, keeping position within start to start + count and
 * returning DONE outside the slice. The public fields can be reassigned to point at another slice.
 * The changed flag is only read and written through its accessors.
 */
package com.tf.write.text.xml;

import java.text.CharacterIterator;

public class CharArrayIterator implements Cloneable, CharacterIterator {
    /**
     * Logical array for which an iterator is
     * desired. Offset and length will be used to determine
     * limits of the CharacterIterator.
     */
    public char[] text;
    /**
     * Starting offset in array
     */
    public int start;
    /**
     * Number of valid array elements
     */
    public int count;
    /**
     * Current iterator position
     */
    private int position;

    private boolean changed;

    public CharArrayIterator() {
        // With a null array and a count of zero, every move returns DONE.
        this(null, 0, 0);
    }

    public CharArrayIterator(char[] text, int start, int count) {
        this.text = text;
        this.start = start;
        this.count = count;
        changed = false;
    }

    public void setChanged(boolean b) {
        changed = b;
    }

    public boolean isChanged() {
        return changed;
    }

    public String toString() {
        if(text != null) {
            // A null array gives an empty string instead of failing.
            return new String(text, start, count);
        }
        return new String();
    }

    /**
     * Implements CharacterIterator.first().
     */
    public char first() {
        position = start;
        // On an empty slice the position still moves to start.
        return count != 0 ? text[position] : DONE;
    }

    /**
     * Implements CharacterIterator.last().
     */
    public char last() {
        // This starts at end and steps back one; an empty slice leaves the position at start.
        position = start + count;
        if(count != 0) {
            --position;
            return text[position];
        }
        return DONE;
    }

    /**
     * Implements CharacterIterator.current().
     */
    public char current() {
        // A position equal to the end index yields DONE.
        return count == 0 || position >= start + count ? DONE : text[position];
    }

    /**
     * Implements CharacterIterator.next().
     */
    public char next() {
        ++position;
        int end = start + count;
        // Example: with start 2 and count 3, moving from 4 goes to 5, which equals the end, so the
        // result is DONE and the position stays at 5.
        if(position >= end) {
            position = end;
            return DONE;
        }
        return current();
    }

    /**
     * Implements CharacterIterator.previous().
     */
    public char previous() {
        // At the first index this returns DONE without moving.
        if(position == start) {
            return DONE;
        }
        --position;
        return current();
    }

    /**
     * Implements CharacterIterator.setIndex().
     */
    public char setIndex(int position) {
        int end = start + count;
        // The end index itself is accepted and yields DONE; anything outside start to start +
        // count throws.
        if(position < start || position > end)
            throw new IllegalArgumentException("bad position: " + position);
        this.position = position;
        return position != end && count != 0 ? text[this.position] : DONE;
    }

    /**
     * Implements CharacterIterator.getBeginIndex().
     */
    public int getBeginIndex() {
        return start;
    }

    /**
     * Implements CharacterIterator.getEndIndex().
     */
    public int getEndIndex() {
        return start + count;
    }

    /**
     * Implements CharacterIterator.getIndex().
     */
    public int getIndex() {
        return position;
    }

    /**
     * Implements CharacterIterator.clone().
     */
    public Object clone() {
        Object result;
        try {
            // Object.clone is shallow, so the copy shares the text array but keeps its own
            // position.
            result = super.clone();
        }
        catch(CloneNotSupportedException ex) {
            result = null;
        }
        return result;
    }

}
