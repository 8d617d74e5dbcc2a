package com.tf.write.text.xml;

/**
 * Sets the paragraph toggle depending on the value attribute, in a style or paragraph context. 
 */
class ParagraphToggleHandler extends com.tf.write.text.xml.TagHandler {

    private final com.tf.write.text.xml.XMLReader reader;
    
    ParagraphToggleHandler(com.tf.write.text.xml.XMLReader reader) {
        super(reader);
        this.reader = reader;
    }

    /**
     * Unlike the other toggles, a value other than "on" or "off" leaves the attribute unchanged.
     */
    public void startElement(XML.Tag tag, AttributeMap att){

        AttributeMap attr=null;

        // get the attribute list
        String val=(String)((PropertyTable)att.get(ElementProperties.ATTRIBUTE_LIST_KEY)).get(XmlAttrName.val);
        if (com.tf.write.text.xml.XMLReader.isStyleMode(reader)) {
            attr=reader._styleAttr;
        }
        // otherwise use the paragraph attributes when in text and paragraph mode
        else if (com.tf.write.text.xml.XMLReader.isTextMode(reader) && com.tf.write.text.xml.XMLReader.isParagraphMode(reader)) {
            attr=reader._paraAttr;
        }

        if (attr != null) {
            if(val==null || val.equals("on"))
                ElementProperties.setParagraphToggle(attr, true);
            else if(val.equals("off"))
                ElementProperties.setParagraphToggle(attr, false);
        }
    }
}
