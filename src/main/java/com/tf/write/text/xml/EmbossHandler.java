/*
 * Turns the emboss character property on or off on one attribute set, chosen from the reader's
 * current nesting flags after the base handler has seen the start element.
 */
package com.tf.write.text.xml;

/**
 * Sets the character toggle depending on the value attribute. The toggle
 * property could occur in a style, paragraph and/or character context.
 */
class EmbossHandler extends com.tf.write.text.xml.TagHandler {

    private final com.tf.write.text.xml.XMLReader reader;
    
    EmbossHandler(com.tf.write.text.xml.XMLReader reader) {
        super(reader);
        this.reader = reader;
    }

    /**
     * Picks the target attribute set by context priority: style run in body, then style, then
     * character run, then paragraph break in body.
     */
    public void startElement(XML.Tag tag, AttributeSet2 atrs) {
        super.startElement(tag, atrs);

        String val = (String)((PropertyTable)atrs.get(ElementProperties.ATTRIBUTE_LIST_KEY)).get(XmlAttrName.val);
        AttributeSet2 attr = null;

        // A list level's run properties take priority over every other context; their target is
        // the run style stored in the list level style under R_STYLE.
        if (reader.isInW_listLvl() && reader.isInW_rPr()) {
            attr = (Style)reader._listLvlStyle.get(
                    XML.Tag.R_STYLE);
        } else if (reader.isInW_style()) {
            attr = reader._styleAttr;
        } else if (reader.isInW_p() && reader.isInW_r()) {
            attr = reader._charAttr;
        } else if (reader.isInW_p() && reader.isInW_pPr() && reader.isInW_rPr()) {
            attr = reader._paraBreakAttr;
        }        
        // When no context matches, the tag is dropped without error.
        if (attr != null) {
            // Only "off" disables; a missing or any other value enables.
            if (val != null && val.equals("off")) {
                ElementProperties.setEmboss(attr, false);
            } else {
                ElementProperties.setEmboss(attr, true);
            }
        }
    }
}
