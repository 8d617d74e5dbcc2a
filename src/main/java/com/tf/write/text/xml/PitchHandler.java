/*
 * After the superclass start handling, copies the tag's wVal into the reader's shared _fontAttr
 * under the PITCH key, but only while isInW_font is set. End tags are deliberately empty, so no
 * cleanup happens when the element closes.
 */
package com.tf.write.text.xml;

/**
 * Handler for font tags, which follow a different storage
 * format than the others.
 */
class PitchHandler extends TagHandler {
    
    PitchHandler(XMLReader reader) {
        super(reader);
        this.reader = reader;
    }

    private final XMLReader reader;

    /**
     * Sets the val attribute into the font attributes while the Hangeul font
     * flag is set.
     * @param tag element
     * @param omittedAttr child nodes
     */
    public void handleStart(XML.Tag tag, AttributeSet2 omittedAttr) {
        super.handleStart(tag, omittedAttr);

        // Only recorded while the reader's Hangeul font flag is set; otherwise the val is ignored.
        if (reader.isInW_font()) {
	        // The value is passed on as the raw object from the attribute list, with no
	        // conversion. It is null when the tag has no wVal.
	        Object value = ((PropertyTable)omittedAttr.getAttribute(ElementUtil.ATTRIBUTE_LIST_KEY)).getAttribute(XmlAttrName.wVal);
	        // Stored under PITCH whatever the incoming tag is.
	        reader._fontAttr.addAttribute(XML.Tag.PITCH, value);
        }
    }

    /**
     * Does nothing.
     * @param tag element
     */
    public void handleEnd(XML.Tag tag) {
    }
}
