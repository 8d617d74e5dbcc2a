/*
 * Handles a tag start while XML is read by marking the reader's open paragraph attributes as
 * flushed; the tag's own attributes are never read.
 */
package com.tf.write.text.xml;

public class DrawingGridHorizontalSpacingHandler extends TagHandler {

	private final XMLReader reader;
	public DrawingGridHorizontalSpacingHandler(final XMLReader reader) {
		super(reader);
		this.reader = reader;
	}
	public void handleStart(XML.Tag t, final AttributeSet2 attrs) {
		// Marks the current paragraph attributes as flushed, and does nothing when no paragraph is
		// open.
		if (reader._paraAttr != null) {
			ElementUtil.setFlushed(reader._paraAttr, true);
		}
	}
}
