/*
 * After the base beginTag, calls setFcOn on the document properties with true or false, chosen by
 * the element's w:val.
 */
package com.tf.write.text.xml;

public class HideSpellingErrorsHandler extends TagHandler {
	private final XMLReader reader;

	public HideSpellingErrorsHandler(final XMLReader reader) {
		super(reader);
		this.reader = reader;
	}
	
	public void beginTag(final XML.Tag tag, final AttributeSet2 attr) {
		super.beginTag(tag, attr);

        // Assumes the attribute list is present; without it the following get throws.
        PropertyTable attrs = (PropertyTable)attr.get(
        	ElementUtil.ATTRIBUTE_LIST_KEY);
        String fcwVal = (String)attrs.get(
        	AttributeKeys.wVal);
        
        // Only the exact value "off" turns it off; a missing value or any other text turns it on.
        if (fcwVal != null && fcwVal.equals("off")) {
        	ElementUtil.setFcOn(reader.getDocument().getProperties(), false);
        } else {
        	ElementUtil.setFcOn(reader.getDocument().getProperties(), true);
        }
		
	}
}
