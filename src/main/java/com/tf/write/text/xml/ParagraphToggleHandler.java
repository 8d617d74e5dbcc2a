package com.tf.write.text.xml;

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

} // end of class ParagraphToggleHandler
