/*
 * Gives an anchor-lock tag no effect. onStart has an empty body and does not call the base method,
 * so neither the reader nor the document changes.
 */
package com.tf.write.text.xml;

/**
 * <p>Does nothing on a start element.</p>
 */

public class W10AnchorlockHandler extends TagHandler {
	/********************************* # variables # *****************************/
	private final XMLReader reader;
	
	
	/********************************* # constructor # *****************************/
	public W10AnchorlockHandler(XMLReader theReader) {
		// Keeps the reader even though onStart does nothing and never calls the base handler.
		super(theReader);
		reader = theReader;
	}
	
	/********************************* # implements # *****************************/
	public void onStart(XML.Tag tag, AttributeSet2 attrs) {
		// Do nothing.
	}
}
