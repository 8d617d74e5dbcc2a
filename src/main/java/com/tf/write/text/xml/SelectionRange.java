package com.tf.write.text.xml;

/**
 * A selected range, as the table and paste actions get it from the editor.
 */
public interface SelectionRange extends Rangeable {
}
