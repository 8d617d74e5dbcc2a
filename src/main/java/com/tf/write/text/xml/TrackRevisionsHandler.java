/*
 * Tag handler that runs base startTag processing first, then writes the revision flag into the
 * settings of the reader's document.
 */
package com.tf.write.text.xml;

/**
 * Sets the document's revision flag from the tag's w:val attribute.
 */
public class TrackRevisionsHandler extends TagHandler {

    private final XMLReader myReader;
    
    /**
     * @param reader
     */
    public TrackRevisionsHandler(XMLReader reader) {
        super(reader);
        this.myReader = reader;
    }

    public void startTag(XML.Tag t, AttributeSet2 attr) {
        super.startTag(t, attr);
        PropertyTable propertyTable = (PropertyTable)attr.getAttribute(ElementUtil.ATTRIBUTE_LIST_KEY);
        String value = (String) propertyTable.get(XmlAttrName.wVal);
        // Only the exact value "off" clears the flag; a missing or any other value sets it.
        if (value != null && value.equals("off")) {
            // Both branches write the same settings object, so the last occurrence of the tag
            // decides the flag.
            ElementUtil.setRevisionFlag(myReader.getDocument().getSettings(), false);
        } else {
            ElementUtil.setRevisionFlag(myReader.getDocument().getSettings(), true);
        }
    }

}
