/*
 * Reads a spacing tag in one of two ways. Inside paragraph properties it sets the space before,
 * the space after and the line spacing with its rule. Anywhere else it sets character spacing from
 * w:val on a list-level run style, a style, a paragraph break or a run.
 */
package com.tf.write.text.xml;

/**
 * XMLTextReader 에서 태그의 w:val 값을 현재 위치에 맞는 속성에 채워주는 핸들러.
 * 
 */
class SpacingHandler extends TagHandler {
	/** 현재의 리더 */
	private final XMLReader reader;

	/**
	 * 생성자..
	 * 
	 * @param reader 해당 핸들러를 소유한 리더.
	 */
	SpacingHandler(XMLReader reader) {
		super(reader);
		this.reader = reader;
	}

	/**
	 * @see com.tf.write.text.xml.TagHandler#handleTag(com.tf.write.text.xml.XML.Tag,
	 *      AttributeSet2)
	 */
	public void handleTag(XML.Tag tag, AttributeSet2 attr) {
		// The base handling runs first, before the target attribute set is chosen and written.
		super.handleTag(tag, attr);

		// In paragraph properties (not their run properties) w:spacing is the space before and
		// after the paragraph and its line spacing, set on the style or paragraph being read.
		if (reader.isInW_pPr() && !reader.isInW_rPr()) {
			// Within a style definition the style is written, so paragraph spacing in a style
			// never reaches the paragraph being read.
			AttributeSet2 p = reader.isInW_style() ? reader._styleAttr : reader._paraAttr;
			String before = XMLReader.attr(attr, XmlAttrName.wBefore), after = XMLReader.attr(attr, XmlAttrName.wAfter);
			String line = XMLReader.attr(attr, XmlAttrName.wLine), rule = XMLReader.attr(attr, XmlAttrName.wLineRule);
			// Each value is applied only when present, so a tag with only w:after leaves the space
			// before untouched.
			if (p != null && before != null) {
				ElementUtil.setSpacingBefore(p, reader.getIntValue(before));
			}
			if (p != null && after != null) {
				ElementUtil.setSpacingAfter(p, reader.getIntValue(after));
			}
			if (p != null && line != null) {
				ElementUtil.setLineSpacing(p, reader.getIntValue(line));
				// The rule maps exact to 1, at-least to 2, and anything else, including a missing
				// w:lineRule, to 0; the rule is set only together with a line value.
				ElementUtil.setLineSpacingRule(p, "exact".equals(rule) ? 1 : "at-least".equals(rule) ? 2 : 0);
			}
			// Returning here keeps paragraph spacing from also being read as character spacing.
			return;
		}

		AttributeSet2 addTo = null;

		// Picks one target in this order; the first branch whose two flags both hold wins, so
		// reordering would change which set gets the value.
		if (reader.isInW_listLvl() && reader.isInW_rPr()) {
			addTo = (Style) reader._listLvlStyle.getAttribute(XML.Tag.R_STYLE);

		} else if (reader.isInW_style() && reader.isInW_rPr()) {
			addTo = reader._styleAttr;

		} else if (reader.isInW_p() && reader.isInW_pPr()) {
			// 문단 블럭의 구분자의 속성을 업데이트 해준다.
			addTo = reader._paraBreakAttr;

		} else if (reader.isInW_p() && reader.isInW_r()) {
			// 문자 속성을 업데이트 해준다.
			addTo = reader._charAttr;

		}

		// An open field overrides every branch above and always sends the value to the character
		// attributes.
		if (reader._fieldInfo != null) {
			addTo = reader._charAttr;
		}

		/* apply */
		if (addTo != null) {
			// Reads the w:val value from the tag's attribute list, which must be present or the
			// cast and get fail.
			String value = (String) ((PropertyTable) attr.getAttribute(ElementUtil.ATTRIBUTE_LIST_KEY)).get(XmlAttrName.wVal);
			ElementUtil.setCharSpacing(addTo, reader.getIntValue(value));
		}
	}
}
