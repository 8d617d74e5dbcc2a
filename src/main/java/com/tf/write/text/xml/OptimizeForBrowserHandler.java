/*
 * After the base start handling, turns the w:val attribute of its start tag into the protect flag
 * of the document's settings; the end of the tag is inherited.
 */
package com.tf.write.text.xml;

public class OptimizeForBrowserHandler extends TagHandler {

	private final XMLReader reader;
	public OptimizeForBrowserHandler(final XMLReader reader) {
		super(reader);
		this.reader = reader;
	}
	public void handleStart(XML.Tag t, final AttributeSet2 attrs) {
		super.handleStart(t, attrs);
		// A tag without an attribute list throws NullPointerException on the next line.
		PropertyTable atList = (PropertyTable)attrs.get(ElementUtil.ATTRIBUTE_LIST_KEY);
		// The value is compared case-sensitively below, so "Off" or "OFF" set the flag.
		String val = (String)atList.get(XmlAttrName.wVal);
		// Only an explicit "off" clears the protect flag. Any other value, including a missing
		// one, sets it.
		if (val != null && val.equals("off")) {
			ElementUtil.setProtectFlag(reader.getDocument().getSettings(), false);
		} else {
			ElementUtil.setProtectFlag(reader.getDocument().getSettings(), true);
		}
	}
}
