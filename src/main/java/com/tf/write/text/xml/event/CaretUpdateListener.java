/*
 * A single callback with no arguments; listeners query the caret themselves.
 */
package com.tf.write.text.xml.event;

import java.util.EventListener;

/**
 * Told when the caret of an editor kit's pane moves.
 */
public interface CaretUpdateListener extends EventListener {
    void caretUpdate();
}
