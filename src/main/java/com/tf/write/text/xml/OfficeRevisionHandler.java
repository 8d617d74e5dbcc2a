/*
 * Forwards both ends of its tag to the base handler. At the end it converts the text taken from
 * the reader with getIntValue, stores it as the revision through ElementProperties, and empties
 * the reader's document buffer.
 */
package com.tf.write.text.xml;

/**
 *  Parses the collected text of the tag as an integer and stores it.
 *
 */
public class OfficeRevisionHandler extends TagHandler {

	private final XMLReader reader;
	public OfficeRevisionHandler(XMLReader reader) {
		super(reader);
		this.reader = reader;
	}

	public void startTag(XML.Tag tag, AttributeSet2 attr) {
		super.startTag(tag, attr);
	}

	public void endTag(XML.Tag tag) {
		super.endTag(tag);
		
		// A non-numeric or empty text counts as 0.
		ElementProperties.setRevision(reader.getDocument().getDocumentProperties(),
							reader.getIntValue(reader.takeDocText()));
		
		// The shared text buffer is emptied so the next tag starts with no text.
		reader._docBuffer.delete(0, reader._docBuffer.length());
	}
}
