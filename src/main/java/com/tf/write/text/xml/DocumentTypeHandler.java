/*
 * Swallows the start tag: the empty startTag override does nothing with the tag or its attributes.
 */
package com.tf.write.text.xml;

/**
 * <p>Ignores the start tag.</p>
 */
public class DocumentTypeHandler extends TagHandler{

	private final XMLReader reader;
	public DocumentTypeHandler(XMLReader reader){
		super(reader);
		this.reader = reader;
	}

	/**
	 * The override does nothing, so the base handler's start processing is never run.
	 */
	public void startTag(XML.Tag tag, AttributeSet2 attr){
	}

}
