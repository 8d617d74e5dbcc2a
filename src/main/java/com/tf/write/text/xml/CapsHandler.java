/*
 * Applies an all-caps flag, taken from the tag's val, to whichever attribute set the reader's
 * current nesting selects. The same flag logic therefore serves styles, runs, paragraph marks and
 * list levels.
 */
package com.tf.write.text.xml;

/**
 * Handles a character flag tag.
 * 
 */
class CapsHandler extends TagHandler {

	private final XMLReader reader;

	CapsHandler(final XMLReader reader) {
		super(reader);
		this.reader = reader;
	}

	/**
	 * @param tag XML.Tag XML Open Tag
	 * @param a XMLAttributeList
	 */
	public void onStart(XML.Tag tag, AttributeSet2 a) {
		super.onStart(tag, a);

		// Get the wVal attribute value.
		final String charFlag = (String) ((PropertyTable) a.get(
				ElementUtil.ATTRIBUTE_LIST_KEY)).get(XmlAttrName.wVal);

		AttributeSet2 target = null;

		// Targets are tried in this order: the frame's run style during V2 conversion of the main
		// document, the style being defined, the run attributes inside valid runs, then the
		// paragraph-break attributes. In any other case the flag is dropped.
		if (reader.isInW_listLvl()
				&& reader.isInW_rPr()) { // for V2 conversion
			// The list-level check comes first, so it wins even inside a style. The object stored
			// under R_STYLE in _listLvlStyle must be a Style or the cast fails; a missing entry
			// leaves target null.
			target = (Style) reader._listLvlStyle.get(
					XML.Tag.R_STYLE);
		} else if (reader.isInW_style()) { // character flag is part of a
												// style definition.
			target = reader._styleAttr;
		} else if (reader.isInW_p()
				&& reader.isInW_r()) {
			// character flag is part of the paragraph character attribute.
			target = reader._charAttr;
		} else if (reader.isInW_p()
				&& reader.isInW_pPr()
				&& reader.isInW_rPr()) {
			// character flag is part of the paragraph break attribute.
			target = reader._paraBreakAttr;
		}

		if (target != null) {
			// A missing value means on. Values other than "on" and "off" change nothing.
			if (charFlag == null || charFlag.equals("on")) {
				// A value such as "1" or "true" matches neither branch, so the earlier setting is
				// kept.
				ElementUtil.setAllCaps(target, true);
			} else if (charFlag.equals("off")) {
				ElementUtil.setAllCaps(target, false);
			}
		}
	}
}
