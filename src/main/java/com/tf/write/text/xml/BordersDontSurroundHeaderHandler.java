/*
 * Writes an on/off doc flag into the settings of reader.xmlDoc from the tag's val attribute. The
 * superclass processes the tag first, so whatever it records is already in place when the flag is
 * written.
 */
package com.tf.write.text.xml;

import com.tf.write.text.xml.XML.Tag;

/**
 * On/off flag handler for the document settings.
 */
public class BordersDontSurroundHeaderHandler extends TagHandler {

    private final XMLReader reader;

    /**
     * Constructor.
     * @param reader
     */
    public BordersDontSurroundHeaderHandler(final XMLReader reader) {
        super(reader);
        this.reader = reader;
    }

    /**
     * Sets the flag from the value attribute; any value but "off" turns it on.
     * @param t Tag
     * @param newAttr AttributeSet
     */
    public void process(final Tag t, final AttributeSet2 newAttr) {

        super.process(t, newAttr);
        
        // The attribute list is read without a null check, so every tag routed here must carry
        // one.
        PropertyTable attributes = (PropertyTable)newAttr.getAttribute(
            ElementUtil.ATTRIBUTE_LIST_KEY);
        
        String val = (String)attributes.get(XmlAttrName.wVal);
        
        // Only the exact, case-sensitive value "off" clears the flag; a missing value or any other
        // value sets it.
        if (val != null && val.equals("off")) {
            // The settings come through the reader's xmlDoc field rather than getDocument(). The
            // footer handler, by contrast, writes into the document's own attributes.
            ElementUtil.setDocFlag(reader.xmlDoc.getDocSettings(), false);
        } else {
            ElementUtil.setDocFlag(reader.xmlDoc.getDocSettings(), true);
        }
    }
}
