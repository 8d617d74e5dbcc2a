/*
 * Brackets a paragraph border group. On start it marks the reader as inside the group and gives it
 * new StyleSlots in _groupBorder; on end it clears both after the base end handling has run.
 */
package com.tf.write.text.xml;

import com.tf.write.text.xml.XML.Tag;

/**
 * Section tag.
 */
class WxPBdrGroupHandler extends TagHandler {
		private final XMLReader reader;
    	WxPBdrGroupHandler(XMLReader xml) {
			super(xml);
			this.reader = xml;
    }

    /**
     * Start element handler.
     */
    public void startElement(Tag tag, AttributeSet2 attr) {
		// A fresh StyleSlots is made for each section and dropped on end, so section styles never
		// leak from one section into the next.
		reader.setInWx_pBdrGroup(true);
		// Assigned before super.startElement, so the base handling and the child elements see the
		// new slots; slots left from an earlier group are replaced, not merged.
		reader._groupBorder = new StyleSlots();
		super.startElement(tag, attr);
    }

    /**
     * End element handler.
     */
    public void endElement(Tag tag) {
		super.endElement(tag);
		// The flag is cleared only after the base end handler has run, so the handler still sees
		// the element as inside a section.
		reader.setInWx_pBdrGroup(false);
		reader._groupBorder = null;
    }
}
