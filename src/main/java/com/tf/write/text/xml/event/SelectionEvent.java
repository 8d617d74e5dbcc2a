/*
 * Both values are stored as given and unchecked, so nothing here orders them; a caret is start
 * equal to end.
 */
package com.tf.write.text.xml.event;

import java.util.EventObject;

/**
 * The selection of an editor (the source) after it moved; start equals end for a caret.
 */
public class SelectionEvent extends EventObject {
    private final int start;
    private final int end;

    public SelectionEvent(Object source, int start, int end) {
        super(source);
        this.start = start;
        this.end = end;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }
}
