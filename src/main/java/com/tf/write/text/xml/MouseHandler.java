package com.tf.write.text.xml;

/**
 * Marks the handlers the editor's mouse dispatcher hands presses to.
 */
public interface MouseHandler {
}
