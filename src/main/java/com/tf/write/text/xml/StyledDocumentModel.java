/*
 * Adds range-wide setting and removal of attributes to the paragraph and run lookups it inherits.
 */
package com.tf.write.text.xml;

/**
 * A model whose text ranges take attributes.
 */
public interface StyledDocumentModel extends StyledEditorModel {

	void setAttributes(int offset, int length, PropertyTable attrs, boolean replace, boolean clearConvention);

	void removeAttributes(int offset, int length, PropertyTable attrs, boolean character, boolean undoable);
}
