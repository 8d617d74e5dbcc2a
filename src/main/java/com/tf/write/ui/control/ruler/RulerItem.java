/*
 * Holds a start and a length; the end is derived as start plus length, and setEnd moves only the
 * end, so start never changes.
 */
package com.tf.write.ui.control.ruler;

/** A span of the ruler (a column, a table cell or the text between the margins), in twips. */
public class RulerItem {
    private final int start;
    private int length;

    public RulerItem(int start, int length) {
        this.start = start;
        this.length = length;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return start + length;
    }

    void setEnd(int end) {
        // Example: start 1440 and setEnd(2880) gives length 1440; an end before the start leaves a
        // negative length.
        length = end - start;
    }
}
