/*
 * Raises the reader's document-properties flag at the start of its tag and lowers it at the end.
 * Neither callback calls the base handling, so the flag is the only state this tag changes.
 */
package com.tf.write.text.xml;

/**
 * Turns capturing on in the XML reader at the start of the tag
 * and off again at its end.
 */

public class OfficeDocumentPropertiesHandler extends TagHandler {
	/********************************* # variables # *****************************/
	private final XMLReader reader;
	
	
	/********************************* # constructor # *****************************/
	public OfficeDocumentPropertiesHandler(XMLReader theReader) {
		super(theReader);
		reader = theReader;
	}
	
	
	/********************************* # implements # *****************************/
	public void onStart(XML.Tag tag, AttributeSet2 attrs) {
		// Start and end must pair up; nested tags of this kind clear capturing at the first inner
		// end.
		reader.setInO_documentProperties(true);
	}
	
	/**
	 * Lowers the flag whatever its previous value.
	 */
	public void onEnd(XML.Tag tag) {
		reader.setInO_documentProperties(false);
	}
}
