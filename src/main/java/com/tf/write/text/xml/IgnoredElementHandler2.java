package com.tf.write.text.xml;

/**
 * Swallows the start of an element without calling super, so the base handler never sees it.
 */
public class IgnoredElementHandler2 extends TagHandler {
    
    private final XMLReader reader;

    public IgnoredElementHandler2(XMLReader reader) {
        super(reader);
        this.reader = reader;
    }
    
    public void startElement(XML.Tag name, AttributeSet2 attrvalues) {
        //Do nothing
    }
    
}
