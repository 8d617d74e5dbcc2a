/*
 * Runs on the start element, reading val from the PropertyTable under ATTRIBUTE_LIST_KEY. It
 * writes through ElementProperties.setBooleanValue to whichever entry the reader's document
 * returns at that moment.
 */
package com.tf.write.text.xml;

/**
 * Stores an on/off value in the current entry; a missing value means true.
 */
public class EmbedTrueTypeFontsHandler extends com.tf.write.text.xml.TagHandler {

    private final com.tf.write.text.xml.XMLReader reader;
	
    public EmbedTrueTypeFontsHandler(com.tf.write.text.xml.XMLReader reader) {
        super(reader);
        this.reader = reader;
    }

    /**
     * The comparisons are case-sensitive, so a value of "On" changes nothing.
     */
    public void startElement(XML.Tag tag, AttributeSet2 att) {
        // get the attribute list
        PropertyTable tmp = (PropertyTable)att.get(ElementProperties.ATTRIBUTE_LIST_KEY);

        // get the value
        String val = (String)tmp.get(XmlAttrName.val);

        // if this is null, then the value defaults to true
        if (val != null) {
            // Any value other than "on" or "off" leaves the entry unchanged.
            if ("on".equals(val))
                ElementProperties.setBooleanValue(reader.getDocument().getEntry(), true);

            else if ("off".equals(val))
                ElementProperties.setBooleanValue(reader.getDocument().getEntry(), false);
        } else
        // default
            ElementProperties.setBooleanValue(reader.getDocument().getEntry(), true);
    }

}
