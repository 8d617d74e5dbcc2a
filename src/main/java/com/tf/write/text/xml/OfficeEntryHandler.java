/*
 * Ignores the start of its tag: handleStart is empty and skips the base handling.
 */
package com.tf.write.text.xml;

public class OfficeEntryHandler extends TagHandler {
	private final XMLReader reader;
	
	public OfficeEntryHandler(XMLReader rdr) {
		super(rdr);
		reader = rdr;
	}

	public void handleStart(XML.Tag tagName, AttributeSet2 attrSet) {
	}
}
