/*
 * Reads val from the TAG_ATTRIBUTES table and stores its getIntValue conversion as a position on
 * the reader's current style through ElementUtil. Unlike several sibling handlers, it never calls
 * the superclass handleTag, so nothing inherited runs for this tag.
 */
package com.tf.write.text.xml;

public class PositionHandler extends TagHandler {
    private final XMLReader reader;


    public PositionHandler(XMLReader xmlReader) {
        super(xmlReader);
        this.reader = xmlReader;
    }


    public void handleTag(XML.Tag tagName, AttributeSet2 attrs) {
        PropertyTable st = (PropertyTable) attrs.getAttribute(ElementUtil.TAG_ATTRIBUTES);
        String val = (String) st.get(XmlAttrName.VAL);
        // Without a val attribute, the current attributes are left untouched; otherwise the
        // converted value is stored.
        if (val != null) {
            ElementUtil.setPosition(reader.getCurrentStyle(), reader.getIntValue(val));
        }
    } // end of handleTag()

} // end of class PositionHandler
