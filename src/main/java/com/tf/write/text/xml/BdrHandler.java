/*
 * After the inherited process step, turns the tag's attribute list into a BorderFormat through the
 * reader and sets it on the style being defined or on the current run. The reader's getBorder does
 * the parsing; this handler only picks the target.
 */
package com.tf.write.text.xml;

import com.tf.write.text.xml.XML.Tag;

/**
 * This handler can apply border properties to the current style.
 */
class BdrHandler extends TagHandler {

    private final XMLReader reader;

    /** 
     * Constructor with XMLReader
     * 
     * @param _reader
     */
    BdrHandler(final XMLReader _reader) {
        super(_reader);
        this.reader = _reader;
    }

    /** 
     * Appends current properties to given style or context details.
     * 
     * @param t
     * @param newAttr
     */
    public void process(final Tag t, final AttributeSet2 newAttr){
        super.process(t, newAttr);

        // The style being defined takes priority; character attributes are used only inside both
        // the style tag and the paragraph style tag.
        AttributeSet2 gotStyle = null;
        if(reader.isInW_style()) {
            gotStyle = reader._styleAttr;
        } else if (reader.isInW_p() && reader.isInW_r()) {
            gotStyle = reader._charAttr;
        }
        
        // When no target applies, the tag is ignored.
        if (gotStyle != null) {
        	// The list is read only after a target is chosen, so tags outside a style or run never
        	// touch their attribute list.
        	PropertyTable xmlAttrs = (PropertyTable) newAttr.getAttribute(ElementUtil.ATTRIBUTE_LIST_KEY);
        	BorderFormat border = reader.getBorder(xmlAttrs);
        	// A null result from the border cache leaves the style unchanged.
        	if (border != null) {
        		ElementUtil.setBorder(gotStyle, border);
        	}
        }
    }
}
