package com.tf.write.text.xml;

/**
 * Sets the paragraph toggle depending on the value attribute, in a style or paragraph context. 
 */
class ParagraphToggleHandler extends TagHandler {
    private final XMLReader reader;

    ParagraphToggleHandler(XMLReader xmlReader) {
        super(xmlReader);
        this.reader = xmlReader;
    }

    public void handleTag(XML.Tag tagName, AttributeSet2 attrs) {
        PropertyTable st = (PropertyTable)attrs.getAttribute(ElementUtil.TAG_ATTRIBUTES);
        String s = (String) st.get(XmlAttrName.VAL);
        // Without paragraph attributes the tag is ignored.
        if (reader._paraAttr != null) {
            // A missing val means on; a value other than "on" or "off" leaves the toggle
            // unchanged.
            if (s == null) {
                ElementUtil.setParagraphToggle(reader._paraAttr, true);
            } else {
                if (s.equals("on")) {
                    ElementUtil.setParagraphToggle(reader._paraAttr, true);
                } else if (s.equals("off")) {
                    ElementUtil.setParagraphToggle(reader._paraAttr, false);
                }
            }
        }
    }

    /**
     * Unlike the other toggles, a value other than "on" or "off" leaves the attribute unchanged.
     */
    public void startElement(XML.Tag tag, AttributeSet2 att){

        AttributeSet2 attr=null;

        // get the attribute list
        String val=(String)((PropertyTable)att.get(ElementProperties.ATTRIBUTE_LIST_KEY)).get(XmlAttrName.val);
        if (reader.isInW_style()) {
            attr=reader._styleAttr;
        }
        // otherwise use the paragraph attributes when in text and paragraph mode
        else if (reader.isInW_body() && reader.isInW_p()) {
            attr=reader._paraAttr;
        }

        if (attr != null) {
            if(val==null || val.equals("on"))
                ElementProperties.setParagraphToggle(attr, true);
            else if(val.equals("off"))
                ElementProperties.setParagraphToggle(attr, false);
        }
    }
} // end of class ParagraphToggleHandler
