/*
 * Forwards both ends of its tag to the base handler. At the end it converts the text taken from
 * the reader with getIntValue and puts the number in the document properties keyed by the tag
 * itself, so subclasses such as the line and paragraph counts store under their own tags.
 */
package com.tf.write.text.xml;

/**
 * Stores the collected text of the tag as an integer value
 * and clears the text buffer.
 */
public class OfficePagesHandler extends TagHandler {
	/********************************* # variables # *****************************/
	private final XMLReader reader;
	
	
	/********************************* # constructor # *****************************/
	public OfficePagesHandler(XMLReader theReader) {
		super(theReader);
		reader = theReader;
	}
	
	
	/********************************* # implements # *****************************/
	public void onStart(XML.Tag tag, AttributeSet2 attrs) {
		super.onStart(tag, attrs);
	}
	
	public void onEnd(XML.Tag tag) {
		super.onEnd(tag);
		// Runs after the base end handling; text that is not a number counts as 0.
		reader.getDocument().getDocumentProperties().put(tag, reader.getIntValue(reader.takeDocText()));
		// Empties the shared buffer so the next tag's text does not append to this value.
		reader._docBuffer.delete(0, reader._docBuffer.length());		
	}
}
