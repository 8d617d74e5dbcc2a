/*
 * Adds paragraph lookup by offset to the inherited run lookup.
 */
package com.tf.write.text.xml;

/**
 * A model with paragraphs and character runs.
 */
public interface StyledEditorModel extends StyledModel {

	Element getParagraphElement(int offset);
}
