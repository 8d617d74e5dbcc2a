/*
 * Sets the cell flag on whichever attribute set the reader is filling, style or cell, when this
 * tag starts. It keeps no state besides the reader.
 */
package com.tf.write.text.xml;

import com.tf.write.text.xml.XML.Tag;

/**
 * Handler for a cell flag tag.
 */
public class TcFitTextHandler extends TagHandler {
	private final XMLReader reader;
	public TcFitTextHandler(XMLReader xml) {
		super(xml);
		this.reader = xml;
	}
	/**
	 * Do processing for tag.
	 */
	public void startElement(Tag tag, AttributeSet2 attr) {
	// This is an indicator only.  It sets the flag in the appropriate
	// attribute set, then returns.
	AttributeSet2 cell = null;
	// Style mode takes precedence over cell mode; outside both modes the flag is ignored.
	if (reader.isInW_style())
		cell = reader._styleAttr;
	else if (reader.isInW_tc())
		cell = reader._cellAttr;
	else
	    cell = null;

	    // Only true is ever set, and the tag's attributes are not read, so the tag's presence
	    // alone sets the flag.
	    if (cell != null) {
		ElementProperties.setCellFlag(cell, true);
	    }
    }
}
