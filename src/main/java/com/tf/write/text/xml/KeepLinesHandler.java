/*
 * Reads w:val and sets the keep-together flag on a style being defined or on the open paragraph.
 */
package com.tf.write.text.xml;

/**
 * Handles a paragraph flag tag.
 * 
 */
class KeepLinesHandler extends TagHandler {

	private final XMLReader reader;

	KeepLinesHandler(final XMLReader reader) {
		super(reader);
		this.reader = reader;
	}

	/**
	 * @param tag XML.Tag XML Open Tag
	 * @param a XMLAttributeList
	 */
	public void onStart(XML.Tag tag, AttributeSet2 a) {

		// Get the wVal attribute value.
		final String paraFlag = (String) ((PropertyTable) a.get(
				ElementUtil.ATTRIBUTE_LIST_KEY)).get(XmlAttrName.wVal);

		AttributeSet2 paraAttr = null;

		// A style definition takes precedence. Otherwise the flag applies only during a section
		// change with a paragraph open, and it is dropped in every other case.
		if (reader.isInW_style()) { // paragraph flag is part of a style
			// definition.
			paraAttr = reader._styleAttr;
		} else if (reader.isInW_body()
				&& reader.isInW_p()) {

			// paragraph flag is part of the open paragraph.
			paraAttr = reader._paraAttr;
		}

		if (paraAttr != null) {
			// A missing value means on. Values other than "on" and "off" leave the flag unchanged.
			if (paraFlag == null || paraFlag.equals("on")) {
				ElementUtil.setKeepTogether(paraAttr, true);
			} else if (paraFlag.equals("off")) {
				ElementUtil.setKeepTogether(paraAttr, false);
			}
		}
	}
}
