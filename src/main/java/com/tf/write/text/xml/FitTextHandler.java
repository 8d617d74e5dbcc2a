package com.tf.write.text.xml;

/**
 * <p>Ignores the tag on its start element.</p>
 */
public class FitTextHandler extends TagHandler {
	/********************************* # variables # *****************************/
	private final XMLReader reader;
	
	
	/********************************* # constructor # *****************************/
	public FitTextHandler(XMLReader theReader) {
		// Only onStart is overridden; the end element still goes through the base handler.
		super(theReader);
		reader = theReader;
	}
	
	/********************************* # implements # *****************************/
	public void onStart(XML.Tag tag, AttributeSet2 attrs) {
		// Do nothing!
	}
	
}
