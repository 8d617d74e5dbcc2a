/*
 * Tag handler that sets the on/off setting on the document settings taken from the reader's
 * document, based on the tag's w:val attribute. No reader-state check is made, so the tag takes
 * effect wherever it appears.
 */
package com.tf.write.text.xml;

import com.tf.write.text.xml.XML.Tag;

/**
 * A tag handler for elements with onoff setting values.
 */
public class UseMarginsForDrawingGridOriginHandler  extends TagHandler {

	private final XMLReader reader;
	public UseMarginsForDrawingGridOriginHandler(XMLReader xml) {
		super(xml);
		this.reader = xml;
	}

	 /**
	  * Only the literal values "on" and "off" change the setting; a missing w:val turns it on, and
	  * any other value leaves the document settings untouched.
	  */
	 public void startElement(Tag tag, AttributeSet2 attr) {
		// startElement does not call the superclass version, so only this handler's logic runs for
		// the tag.
		PropertyTable properties = (PropertyTable)attr.get(ElementProperties.ATTRIBUTE_LIST_KEY);
			String onOff = (String)properties.get(XmlAttrName.wVal);
			if (onOff != null) {
				// The == test compares references, not contents, so a match depends on the parsed
				// value being the same string instance as the literal.
				if (onOff == "on") {
					// set element property flag on
					ElementProperties.setOnOffSetting(reader.getDocument().getDocSettings(), true);
				} else if (onOff == "off") {
					// set element property flag off
					ElementProperties.setOnOffSetting(reader.getDocument().getDocSettings(), false);
				}
			} else {
				// set element property flag on (No value means on)
				ElementProperties.setOnOffSetting(reader.getDocument().getDocSettings(), true);
			}
	   }
   }
