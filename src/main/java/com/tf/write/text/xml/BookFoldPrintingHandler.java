/*
 * After the base start handling, switches the shading value in the document settings on or off
 * from the tag's val attribute.
 */
package com.tf.write.text.xml;

public class BookFoldPrintingHandler extends TagHandler {
	private final XMLReader reader;
	
	public BookFoldPrintingHandler(XMLReader rdr) {
		super(rdr);
		reader = rdr;
	}

	public void handleStart(XML.Tag tagName, AttributeSet2 attrSet) {
		super.handleStart(tagName, attrSet);

		PropertyTable atts = (PropertyTable) attrSet.get(ElementProperties.ATTRIBUTE_LIST_KEY);
		// The attribute list is dereferenced directly, so it must be present. Only the exact
		// string "off" turns the value off; null or any other value turns it on.
		String val = (String)atts.get(XmlAttrName.wVal);

		if(val != null && val.equals("off")) {
			ElementProperties.setShadingValue(reader.getDocument().getSettings(), false);
		}
		else {	// just specifying the name of the tag is enough to turn on the format
			ElementProperties.setShadingValue(reader.getDocument().getSettings(), true);
		}
	}
}
