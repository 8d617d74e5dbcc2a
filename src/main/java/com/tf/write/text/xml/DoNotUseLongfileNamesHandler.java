/*
 * process runs the base processing, then stores the tag's w:val as the toggle flag in the document
 * settings. The settings are reached through the reader's xmlDoc field rather than through
 * getDocument.
 */
package com.tf.write.text.xml;

import com.tf.write.text.xml.XML.Tag;

/**
 * On/off flag handler for the document settings.
 */
public class DoNotUseLongfileNamesHandler extends TagHandler {

    /**
     * The reader whose xmlDoc settings receive the flag.
     */
    private final XMLReader reader;
    
    /**
     * Constructor.
     * @param _reader
     */
    public DoNotUseLongfileNamesHandler(final XMLReader _reader) {
        super(_reader);
        this.reader = _reader;
    }

    /**
     * Sets the flag from the value attribute; any value but "off" turns it on.
     * @param t Tag
     * @param newAttr AttributeSet
     */
    public void process(final Tag t, final AttributeSet2 newAttr) {
        super.process(t, newAttr);
        
        // This assumes the attribute list is always present on the tag.
        PropertyTable attributes = (PropertyTable)newAttr.getAttribute(
            ElementUtil.ATTRIBUTE_LIST_KEY);
        
        String val = (String)attributes.get(XmlAttrName.wVal);

        // Only the exact value "off" clears the toggle flag; a missing value or any other text
        // sets it.
        if(val != null && val.equals("off")){
        	// Example: w:val="off" writes false, while w:val="true", "OFF" or no w:val write true.
        	ElementUtil.setToggleFlag(reader.xmlDoc.getDocSettings(), false);
        }else{
        	ElementUtil.setToggleFlag(reader.xmlDoc.getDocSettings(), true);
        }
    }
}
