/*
 * startElement reads neither the reader nor the attributes, so nothing is recorded for this tag's
 * start.
 */
package com.tf.write.text.xml;

/**
 * Swallows the start of an element without calling super, so the base handler never sees it.
 */
public class OcxHandler extends TagHandler {
    
    private final XMLReader reader;

    public OcxHandler(XMLReader reader) {
        super(reader);
        this.reader = reader;
    }
    
    public void startElement(XML.Tag name, AttributeSet2 attrvalues) {
        //Do nothing
    }
    
}
