/*
 * Ignores its element: handleStart does nothing and does not call the base handler.
 */
package com.tf.write.text.xml;

public class HyphenationZoneHandler extends TagHandler {
	private final XMLReader reader;
	
	public HyphenationZoneHandler(XMLReader rdr) {
		super(rdr);
		reader = rdr;
	}

	public void handleStart(XML.Tag tagName, AttributeSet2 attrSet) {
	}
}
