/*
 * Sets the integer font size from w:val on the attribute set the reader is filling. Inside a
 * style's run properties that is the style's set; otherwise, inside a run's properties, it is the
 * run's character set.
 */
package com.tf.write.text.xml;

import com.tf.write.text.xml.XML.Tag;

/**
 * Font size tag.
 */
class SzCsHandler extends TagHandler {

		private final XMLReader reader;
    	SzCsHandler(XMLReader xml) {
		super(xml);
		this.reader = xml;
    }

    /**
     * Start element handler.
     */
    public void startElement(Tag tag, AttributeSet2 attr) {
	super.startElement(tag, attr);
		if (reader.isInW_style()) {
			AttributeSet2 styleAttr = reader._styleAttr;
			String size = (String)((PropertyTable)attr.get(ElementProperties.ATTRIBUTE_LIST_KEY)).get(XmlAttrName.wVal);

			styleAttr.put(Tag.KERN, size);
		}

	// Stays null when no branch matches, and the tag then changes no font size.
	AttributeSet2 fontRef = null;

	// The first matching branch wins, so style mode takes precedence over char mode. The
	// paragraph-break branch needs char mode too, so it is only reached when the char-mode branch
	// before it did not match.
	if (reader.isInW_style() && reader.isInW_rPr()) {
		fontRef = reader._styleAttr;
	} else if (reader.isInW_r() && reader.isInW_rPr()) {
		fontRef = reader._charAttr;
	} else if (reader.isInW_pPr() && reader.isInW_r()
		   && reader.isInW_rPr()) {
		fontRef = reader._paraBreakAttr;
	}

	if (fontRef != null) { 
	    String size = (String)((PropertyTable)attr.get(ElementProperties.ATTRIBUTE_LIST_KEY)).get(XmlAttrName.wVal);

	    // A missing w:val leaves the size unchanged; a non-numeric one throws
	    // NumberFormatException from parseInt.
	    if (size != null) {
		// The parsed value is passed on as is, so w:val "24" sets font size 24 with no unit
		// conversion here.
		ElementProperties.setFontSize(fontRef, Integer.parseInt(size));
	    }
	}
    }
}
