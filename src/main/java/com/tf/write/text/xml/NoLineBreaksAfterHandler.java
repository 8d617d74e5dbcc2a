/*
 * Reads a style id from w:val and applies the character style it names to whichever attribute set
 * the reader is filling. That set is the run style of the current list level, the style being
 * defined, or the current run's attributes.
 */
package com.tf.write.text.xml;

import com.tf.write.text.xml.XML.Tag;
import com.tf.writefilter.xmlmodel.w.StyleType;

/**
 * This handler can apply the field to the character style.
 */
class NoLineBreaksAfterHandler extends TagHandler {

    private final XMLReader reader;

    /**
     * Construct with a reader.
     * @param _reader
     */
    NoLineBreaksAfterHandler(final XMLReader _reader) {
        super(_reader);
        this.reader = _reader;
    }

    /**
     * Appends current properties to given style or context details.
     */
    public void process(final Tag t, final AttributeSet2 newAttr){
        super.process(t, newAttr);

        AttributeSet2 gotStyle = null;

        // The document-level run style wins when outside a style and document styles are in use,
        // then the current style, then character attributes.
        if(reader.isInW_listLvl() && reader.isInW_rPr()) {
            // A list level with no R_STYLE entry gives null here, and then nothing is applied.
            gotStyle = (Style)reader._listLvlStyle.get(Tag.R_STYLE);
            
        } else if (reader.isInW_style()) {
        	gotStyle = reader._styleAttr; 
        } 
        else if (reader.isInW_p() && reader.isInW_r()) {
            gotStyle = reader._charAttr;
        }

        if(gotStyle != null) {
            PropertyTable xmlAttrs = (PropertyTable)
                newAttr.getAttribute(ElementUtil.ATTRIBUTE_LIST_KEY);

            String field = (String)xmlAttrs.get(XmlAttrName.wVal);
            // With no value, no character style is applied.
            if(field != null) {
                // The named style is looked up as a character style.
                AttributeSet2 fieldAttrs = reader.findStyle(field, 
                    StyleType.CHARACTER);
                ElementUtil.setCharacterStyle(gotStyle, fieldAttrs);
            }
        }
    }
}
