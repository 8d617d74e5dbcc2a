package com.tf.write.text.xml;

/**
 * <p>Ignores the start tag.</p>
 *
 */
public class NoOpHandler2 extends TagHandler{

	private final XMLReader reader;
	public NoOpHandler2(XMLReader reader){
		super(reader);
		this.reader = reader;
	}

	/**
	 * Doing nothing here also skips the base handler's start processing.
	 */
	public void startTag(XML.Tag tag, AttributeSet2 attr){
	}

}
