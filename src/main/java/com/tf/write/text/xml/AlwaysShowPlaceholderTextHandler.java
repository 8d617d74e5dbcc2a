/*
 * When its tag starts, and after the inherited startElement, reads w:val and sets a toggle option
 * of the document's view settings.
 */
package com.tf.write.text.xml;

import com.tf.write.text.xml.XML.Tag;

/**
 * A tag handler for an on/off option of the current state; "off" clears it,
 * anything else sets it.
 */
public class AlwaysShowPlaceholderTextHandler extends TagHandler {
	private final XMLReader reader;
	public AlwaysShowPlaceholderTextHandler(XMLReader xml) {
		super(xml);
		this.reader = xml;
	}

	 public void startElement(Tag tag, AttributeSet2 attr) {
		super.startElement(tag, attr);
		// The list is looked up under ElementProperties.ATTRIBUTE_LIST_KEY with get, not under the
		// ElementUtil key. It must be present, because it is not checked for null.
		PropertyTable props = (PropertyTable) attr.get(ElementProperties.ATTRIBUTE_LIST_KEY);
		// Only the exact value "off" clears the option; a missing or other value sets it in the
		// view settings.
		String visible = (String) props.get(XmlAttrName.wVal);
		if (visible != null && visible.equals("off"))
			ElementProperties.setToggleOption(reader.getDocument().getViewSettings(), false);
		else
			ElementProperties.setToggleOption(reader.getDocument().getViewSettings(), true);

	   }
   }
