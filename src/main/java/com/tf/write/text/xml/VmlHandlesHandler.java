/*
 * Makes a handles tag a no-op; the reader is passed to the base class and stored, but never read.
 */
package com.tf.write.text.xml;

public class VmlHandlesHandler extends TagHandler {

	private final XMLReader reader;
	public VmlHandlesHandler(final XMLReader reader) {
		super(reader);
		this.reader = reader;
	}
	/**
	 * Ignores the tag entirely and does not even call the superclass handler.
	 */
	public void handleStart(XML.Tag t, final AttributeSet2 attrs) {
		// No-op
	}
}
