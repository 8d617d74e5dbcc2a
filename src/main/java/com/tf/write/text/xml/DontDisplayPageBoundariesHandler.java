/*
 * process writes the boolean flag of the document properties, reached through the reader's xmlDoc,
 * from the tag's w:val. It does not call the base processing.
 */
package com.tf.write.text.xml;

import com.tf.write.text.xml.XML.Tag;

/**
 * On/off handler; a missing value counts as on.
 */
public class DontDisplayPageBoundariesHandler extends TagHandler {

    private final XMLReader reader;
    
    /**
     * Default constructor.
     * @param _reader
     */
    public DontDisplayPageBoundariesHandler(final XMLReader _reader) {
        super(_reader);
        this.reader = _reader;
    }

    /**
     * Sets the flag from the value attribute.
     * @param t Tag
     * @param newAttr AttributeSet
     */
    public void process(final Tag t, final AttributeSet2 newAttr) {
    	
    	// The attribute table must be present; a null table fails at the get.
    	PropertyTable attributes = (PropertyTable)newAttr.getAttribute(
            ElementUtil.ATTRIBUTE_LIST_KEY);
        
        String val = (String)attributes.get(XmlAttrName.wVal);
        
        // With no value the flag is set; a value other than "on" or "off" leaves the flag
        // untouched.
        if (val != null) {
        	if (val == "on") {
        		ElementUtil.setBooleanFlag(reader.xmlDoc.getDocProperties(), true);
        	} else if (val == "off") {
        		ElementUtil.setBooleanFlag(reader.xmlDoc.getDocProperties(), false);
        	}
        } else {
        	// A tag written with no w:val, for example <w:tag/>, sets the flag.
        	ElementUtil.setBooleanFlag(reader.xmlDoc.getDocProperties(), true);
        }
    }
}
