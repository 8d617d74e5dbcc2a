/*
 * Builds a ParaLevelState from the legacy on/off, space and indent attributes and stores it in the
 * list level's table under the tag.
 */
package com.tf.write.text.xml;

public class LegacyHandler extends TagHandler {

	private final XMLReader reader;
	public LegacyHandler(final XMLReader reader) {
		super(reader);
		this.reader = reader;
	}
	public void handleStart(XML.Tag t, final AttributeSet2 attrs) {
		PropertyTable atList = (PropertyTable)attrs.get(ElementUtil.ATTRIBUTE_LIST_KEY);
		String legacy = (String)atList.get(XmlAttrName.wLegacy);
		String legacySpace = (String)atList.get(XmlAttrName.wLegacySpace);
		String legacyIndent = (String)atList.get(XmlAttrName.wLegacyIndent);
		ParaLevelState pls = new ParaLevelState();
		// A missing legacy attribute throws here. A non-numeric space or indent value throws
		// NumberFormatException.
		if (legacy.equalsIgnoreCase("on")) {
			pls.setEnabled(true);
		}
		if (legacySpace != null) {
			// The space value becomes the state's level and the indent value its count.
			pls.setLevel(Integer.parseInt(legacySpace));
		}
		if (legacyIndent != null) {
			pls.setCount(Integer.parseInt(legacyIndent));
		}
		// The state is stored under the tag, so a later tag with the same key replaces it.
		reader._listLvlStyle.put(t, pls);
	}
}
