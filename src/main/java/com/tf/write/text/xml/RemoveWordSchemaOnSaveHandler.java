/*
 * After the superclass startElement, writes a visibility flag into the document's view settings
 * from the tag's wVal through ElementProperties.setVisibleSetting.
 */
package com.tf.write.text.xml;

import com.tf.write.text.xml.XML.Tag;

/**
 * A tag handler for toggle the visibility of a element
 *
 */
public class RemoveWordSchemaOnSaveHandler extends TagHandler {
	private final XMLReader reader;
	public RemoveWordSchemaOnSaveHandler(XMLReader xml) {
		super(xml);
		this.reader = xml;
	}

	 public void startElement(Tag tag, AttributeSet2 attr) {
		super.startElement(tag, attr);
		PropertyTable props = (PropertyTable) attr.get(ElementProperties.ATTRIBUTE_LIST_KEY);
		// Only the exact value "off" hides the element; a missing or other value makes it visible.
		String visible = (String) props.get(XmlAttrName.wVal);
		// The comparison is exact and case-sensitive, so val="Off", "false" or "0" leaves the
		// element visible.
		if (visible != null && visible.equals("off"))
			ElementProperties.setVisibleSetting(reader.getDocument().getViewSettings(), false);
		else
			ElementProperties.setVisibleSetting(reader.getDocument().getViewSettings(), true);

	   }
   }
