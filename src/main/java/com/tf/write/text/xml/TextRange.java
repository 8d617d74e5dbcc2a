package com.tf.write.text.xml;

/**
 * A selected range of text, as the editing actions get it from the editor.
 */
public interface TextRange extends Rangeable {
}
