/*
 * Reads wVal and writes an on/off value into the document's current attributes through
 * ElementUtil.setOnOffValue: an absent value or "on" gives true, and "off" gives false. No
 * superclass call is made, so this method's work is all that happens for the tag.
 */
package com.tf.write.text.xml;

public class PrintTwoOnOneHandler extends TagHandler {

    private final XMLReader reader;

    public PrintTwoOnOneHandler(final XMLReader reader) {
        super(reader);
        this.reader = reader;
    }

    public void handleTag(final XML.Tag tag, final AttributeSet2 attrSet) {
        // The attribute table is taken from ATTRIBUTE_LIST_KEY; if it is missing, the get below
        // fails.
        final PropertyTable bamp = (PropertyTable) attrSet.getAttribute(ElementUtil.ATTRIBUTE_LIST_KEY);
        final String value = (String) bamp.get(XmlAttrName.wVal);
        
        // a missing value means "on"
        if (value != null) {
            // These compare references, not contents, so only interned "on" or "off" strings
            // match. Any other value changes nothing.
            if (value == "on") {
            	ElementUtil.setOnOffValue(reader.getDocument().getCurrentAttributes(), true);
            } else if (value == "off") {
            	ElementUtil.setOnOffValue(reader.getDocument().getCurrentAttributes(), false);
            }                            
        } else {
        	ElementUtil.setOnOffValue(reader.getDocument().getCurrentAttributes(), true);
        }
    }
}
