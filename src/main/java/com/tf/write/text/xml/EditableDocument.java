/*
 * Extends the editor model with removal and insertion calls that carry extra switches: whether
 * emptied elements go too, and the attributes, formatting and selection flags of the inserted
 * text.
 */
package com.tf.write.text.xml;

/** A document model edits go to through a filter's bypass: ranges removed, text inserted. */
public interface EditableDocument extends XMLEditorModel {
	/** Removes length characters at offset; removeEmpty removes the elements left empty too. */
	void removeRange(int offset, int length, boolean removeEmpty) throws XmlException;

	void insertString(int offset, String text, PropertyTable attrs, boolean formatted, boolean select)
			throws XmlException;
}
