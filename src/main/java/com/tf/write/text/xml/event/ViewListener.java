/*
 * One callback per move, carrying the new selection in a SelectionEvent.
 */
package com.tf.write.text.xml.event;

import java.util.EventListener;

/**
 * Told when the caret or the selection of an editor moves.
 */
public interface ViewListener extends EventListener {
    void selectionChanged(SelectionEvent e);
}
