/*
 * Consumes its tag without effect: neither callback reaches the base handler, so the tag's own
 * start and end change no reader flag, buffer or document property.
 */
package com.tf.write.text.xml;

/**
 * Does nothing on either start or end element.
 */
class OfficeShapeLayoutHandler extends TagHandler {

	/********************************* # variables # *****************************/
	private final XMLReader reader;
	
	
	/********************************* # constructor # *****************************/
	OfficeShapeLayoutHandler(XMLReader theReader) {
		// Overrides both callbacks with empty bodies, so the base start and end handling never
		// run.
		super(theReader);
		reader = theReader;
	}

	/********************************* # implements # *****************************/
	public void onStart(XML.Tag tag, AttributeSet2 attrs) {
			
	}

	public void onEnd(XML.Tag tag) {
			   
	}
}
