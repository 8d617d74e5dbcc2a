/*
 * After the base handleTag runs, looks up w:val in the attribute table and writes the toggle
 * attribute of the document's current attributes.
 */
package com.tf.write.text.xml;

/**
 * Sets a toggle flag from w:val: only "off" switches it off, and any other or missing value
 * switches it on.
 */
public class DoNotSaveWebPagesAsSingleFileHandler extends TagHandler {

	private final XMLReader reader;

	public DoNotSaveWebPagesAsSingleFileHandler(XMLReader reader) {
		super(reader);
		this.reader = reader;
	}

	public void handleTag(XML.Tag key, AttributeSet2 value) {
		super.handleTag(key, value);
		// A missing table under ATTRIBUTE_LIST_KEY throws here; a missing w:val just yields null,
		// which turns the toggle on.
		Object val = ((PropertyTable)value.get(ElementUtil.ATTRIBUTE_LIST_KEY)).get(XmlAttrName.wVal);
		String booleanAtt = (String)val;
		if(booleanAtt !=null && booleanAtt.equals("off") )
			ElementUtil.setToggleAttribute(reader.getDocument().getCurrentAttributes(),false);
		else 
			ElementUtil.setToggleAttribute(reader.getDocument().getCurrentAttributes(),true);
	}

}
