/*
 * Inside a run, sets a character flag on the reader's run attributes and inserts one marker
 * character into the content. Outside a run only the base handling runs.
 */
package com.tf.write.text.xml;

import com.tf.write.text.xml.XML.Tag;

/**
 * Character flag tag handler
 */
class NoBreakHyphenHandler extends TagHandler {

	private final XMLReader reader;
	NoBreakHyphenHandler(XMLReader xml){
		super(xml);
		this.reader = xml;
	}

    /**
     * Start element handler.
     */
    public void startElement(Tag tag, AttributeSet2 attr) {
	super.startElement(tag, attr);
	// Outside char mode the flag and marker are skipped.
	if (reader.isInW_r()) {
	    ElementProperties.setCharFlag(reader._charAttr, true);
			
	    // Adds one marker character so the flagged run has content to attach to.
	    reader.addContent(XMLDocument.MARKER_TEXT, 0, 1);
	}
    }

}
