/*
 * When its tag starts, and after the inherited handleStart, reads w:val and sets or clears the
 * lock flag of the document's settings.
 */
package com.tf.write.text.xml;

public class AutoHyphenationHandler extends TagHandler {

	private final XMLReader reader;
	public AutoHyphenationHandler(final XMLReader reader) {
		super(reader);
		this.reader = reader;
	}
	public void handleStart(XML.Tag t, final AttributeSet2 attrs) {
		super.handleStart(t, attrs);
		// The list must be present, since it is used without a null check.
		PropertyTable atList = (PropertyTable)attrs.get(ElementUtil.ATTRIBUTE_LIST_KEY);
		String val = (String)atList.get(XmlAttrName.wVal);
		// Only an explicit "off" clears the flag. A missing or any other value sets it.
		if (val != null && val.equals("off")) {
			ElementUtil.setLockFlag(reader.getDocument().getSettings(), false);
		} else {
			ElementUtil.setLockFlag(reader.getDocument().getSettings(), true);
		}
	}
}
