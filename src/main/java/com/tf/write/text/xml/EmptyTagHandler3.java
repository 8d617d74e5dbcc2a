package com.tf.write.text.xml;

public class EmptyTagHandler3 extends TagHandler {
	private final XMLReader reader;
	
	public EmptyTagHandler3(XMLReader rdr) {
		super(rdr);
		reader = rdr;
	}

	public void handleStart(XML.Tag tagName, AttributeSet2 attrSet) {
	}
}
