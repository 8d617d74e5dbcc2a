/*
 * Tells the reader the content is unsupported on startTag and supported again on endTag, passing
 * the tag both times; subclasses reuse this behaviour.
 */
package com.tf.write.text.xml;

/**
 * <p>Marks the content as unsupported while the tag is open.</p>
 *
 */
public class DocSuppDataHandler extends TagHandler {

	private final XMLReader reader;
	public DocSuppDataHandler(XMLReader reader){
		super(reader);
		this.reader = reader;
	}

	public void startTag(XML.Tag tag, AttributeSet2 attr){
		// The unsupported state lasts only until the matching end tag.
		reader.setSupported(false, tag);
	}

	public void endTag(XML.Tag tag){
		reader.setSupported(true, tag);
	}

}
