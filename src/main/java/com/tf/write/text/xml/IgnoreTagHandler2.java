package com.tf.write.text.xml;

public class IgnoreTagHandler2 extends TagHandler {
	private final XMLReader reader;
	
	public IgnoreTagHandler2(XMLReader rdr) {
		super(rdr);
		reader = rdr;
	}

	public void handleStart(XML.Tag tagName, AttributeSet2 attrSet) {
	}
}
