/*
 * After the base start handling, turns a tag's w:val into a flag on the document settings. Only
 * the exact string off clears it; a missing or any other value sets it.
 */
package com.tf.write.text.xml;

public class StrictFirstAndLastCharsHandler extends TagHandler {
	private final XMLReader reader;
	
	public StrictFirstAndLastCharsHandler(XMLReader rdr) {
		super(rdr);
		reader = rdr;
	}

	@Override
	public void handleStart(XML.Tag tagName, AttributeSet2 attrSet) {
		super.handleStart(tagName, attrSet);

		PropertyTable atts = (PropertyTable) attrSet.get(ElementProperties.ATTRIBUTE_LIST_KEY);
		String val = (String)atts.get(XmlAttrName.wVal);

		if(val != null && val.equals("off")) {
			ElementProperties.setRelativeFlag(reader.getDocument().getSettings(), false);
		}
		else {
			ElementProperties.setRelativeFlag(reader.getDocument().getSettings(), true);
		}
	}
}
