/*
 * Keeps the reader's custom-properties flag true from the tag's start to its end, so other
 * handlers can test it. Neither method calls super. Nested tags of this kind would clear the flag
 * at the first end.
 */
package com.tf.write.text.xml;

/**
 * Raises the reader flag when this tag opens and lowers it again when the tag closes.
 */
public class OfficeCustomDocumentPropertiesHandler extends TagHandler {
	private final XMLReader reader;

	public OfficeCustomDocumentPropertiesHandler(final XMLReader reader) {
		super(reader);
		this.reader = reader;
	}

	public void beginTag(final XML.Tag tag, final AttributeSet2 attr) {
		reader.setInO_CustomDocumentProperties(true);
	}
	
	public void endTag(final XML.Tag tag) {
		reader.setInO_CustomDocumentProperties(false);
	}
}
