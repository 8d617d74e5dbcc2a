/*
 * Forwards the start of its tag to the base handler. At the end it runs the base end handling,
 * stores the text taken from the reader as the document subject through ElementProperties, and
 * empties the reader's text buffer.
 */
package com.tf.write.text.xml;

/**
 * Stores the collected text buffer on the current element when the tag ends.
 */
public class OfficeSubjectHandler extends TagHandler {

	private final XMLReader reader;

	public OfficeSubjectHandler(final XMLReader reader) {
		super(reader);
		this.reader = reader;
	}

	/**
	 * @param tag XML.Tag 
	 */
	public void onStart(XML.Tag tag, AttributeSet2 a) {
		super.onStart(tag, a);
	}

	/**
	 * @param tag XML.Tag Closed By
	 */
	public void onEnd(XML.Tag tag) {

		super.onEnd(tag);

		// After the base end handling, stores the buffered text as the subject.
		// The buffer is then emptied so the next tag starts with no text.
		ElementProperties.setSubject(reader.getDocument().getDocumentProperties(), reader.takeDocText());

		reader._textBuf.delete(0, reader._textBuf.length());
	}
}
