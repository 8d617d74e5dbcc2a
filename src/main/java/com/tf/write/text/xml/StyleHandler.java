/*
 * Brackets one style definition while reading. onStart turns on the reader's in-style flag and
 * creates a fresh _styleAttr seeded with the style key, the raw w:type and any w:default, so
 * property handlers met in between write into it. onEnd fills a missing UI name and drops the set.
 * onEnd depends on onStart having run for the same element, since it reads _styleAttr without a
 * null check.
 */
package com.tf.write.text.xml;

/**
 * This class handles the style definition start and end handling.
 */

class StyleHandler extends TagHandler {

	private final XMLReader reader;

	StyleHandler(final XMLReader reader) {
		super(reader);
		this.reader = reader;
	}
	
	/**
	 * @param tag XML.Tag
	 * @param a XMLAttributeList
	 */
	public void onStart(XML.Tag tag, AttributeSet2 a) {
		super.onStart(tag, a);

		// A style definition is starting, hence set the flag.
		reader.setInW_style(true);
		reader._context.reset();
		// The attribute list is used without a null check, so a style start tag must carry one;
		// type and styleId may be null and go into getStyleKey as read.
		PropertyTable attrSet = (PropertyTable) a
				.get(ElementUtil.ATTRIBUTE_LIST_KEY);

		String type = (String) attrSet.get(XmlAttrName.wType);
		String def = (String) attrSet.get(XmlAttrName.wDefault);
		String styleId = (String) attrSet.get(XmlAttrName.wStyleId);

		// A new set is created for each style. onEnd nulls it, so flag handlers can write into it
		// only between start and end.
		reader._styleAttr = new StyleAttributes();

		// Style key built from the type and the style id.
		reader._styleAttr.putAttribute(ElementUtil.NAME_KEY, ElementUtil
				.getStyleKey(type, styleId));
		
		// NAME_KEY above holds the key built from the type and styleId. The raw type is stored
		// here as well.
		reader._styleAttr.putAttribute(XmlAttrName.wType, type);

		// Set the default attribute to the style.
		if (def != null) {
			reader._styleAttr.putAttribute(XmlAttrName.wDefault, def);
		}
	}

	public void onEnd(XML.Tag tag) {

		// The defining flag is cleared first. A missing WX_UI_NAME then defaults to NAME, which
		// may itself be null.
		reader.setInW_style(false);

		// Fall back to the style name when no UI name was given.
		if (reader._styleAttr.containsKey(XML.Tag.WX_UI_NAME) == false) {
			reader._styleAttr.putAttribute(XML.Tag.WX_UI_NAME, reader._styleAttr
					.get(XML.Tag.NAME));
		}

		// After this, flag handlers no longer see a style being defined.
		reader._styleAttr = null;
	}

}
