/*
 * Copies the wxVal attribute of its element into the reader's _styleAttr under the WX_UI_NAME key.
 * This happens after the base beginTag, and only while a style is open and the reader's context is
 * not ignoring input.
 */
package com.tf.write.text.xml;

/**
 * Stores the value attribute of the tag as a style attribute of the reader.
 */
class WxUiNameHandler extends TagHandler {
	private final XMLReader reader;

	WxUiNameHandler(final XMLReader reader) {
		super(reader);
		this.reader = reader;
	}
	
	public void beginTag(final XML.Tag tag, final AttributeSet2 attr){
		super.beginTag(tag, attr);
		
		// Stores the name only when the reader allows style attributes, a value is present and the
		// context is not ignoring content.
		if (reader.isInW_style()) {
			PropertyTable attrs = (PropertyTable)attr.get(ElementUtil.ATTRIBUTE_LIST_KEY);
			String value = (String)attrs.get(AttributeKeys.wxVal);
			if (value != null) {
				if(!reader._context.isIgnoring()){
                    reader._styleAttr.put(XML.Tag.WX_UI_NAME, value);
                }
 			}

		}
	}
}
