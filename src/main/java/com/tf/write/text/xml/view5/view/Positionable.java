package com.tf.write.text.xml.view5.view;

/**
 * Marks a view whose place in the text can be looked up by position (a table row).
 */
public interface Positionable {
}
