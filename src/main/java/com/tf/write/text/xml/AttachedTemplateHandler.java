/*
 * Keeps a reference to the reader it is built with and discards the opening tag together with its
 * attribute list.
 */
package com.tf.write.text.xml;

/**
 * This is a NULL implementation, this just does ignoring of the tags for which
 * no implementation is available.
 */
public class AttachedTemplateHandler extends TagHandler {

	/**
	 * Only onStart is overridden, with nothing. End handling is inherited unchanged.
	 */
	private final XMLReader reader;

	public AttachedTemplateHandler(final XMLReader reader) {
		super(reader);
		this.reader = reader;
	}

	/**
	 * @param tag XML.Tag Opening Tag
     * @param a XMLAttribute List
     * 
	 * This is a NULL implementation
	 */
	public void onStart(XML.Tag tag, AttributeSet2 a){
	}
}
