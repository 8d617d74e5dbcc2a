/*
 * Keeps the reader and overrides onStart with an empty body, so a tag start routed there records
 * nothing. Every other callback is inherited from TagHandler unchanged.
 */
package com.tf.write.text.xml;

/**
 * This is a NULL implementation, this just does ignoring of the tags for which
 * no implementation is available.
 */
public class RevisionViewHandler extends TagHandler {

	/**
	 * onStart overrides the base handling with nothing, so the tag's start is ignored.
	 */
	private final XMLReader reader;

	public RevisionViewHandler(final XMLReader reader) {
		super(reader);
		this.reader = reader;
	}

	/**
	 * @param tag XML.Tag Opening Tag
	 * @param a XMLAttribute List
     * 
	 * This is a NULL implementation
	 */
	public void onStart(XML.Tag tag, AttributeSet2 a) {
	}
}
