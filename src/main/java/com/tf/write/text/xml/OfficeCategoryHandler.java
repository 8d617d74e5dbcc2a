/*
 * When the tag ends, stores the text read inside it as the category on reader.xmlDoc's document
 * properties, then clears reader._attrValBuff. process only runs the base handling, so all the
 * work happens at the end tag.
 */
package com.tf.write.text.xml;

import com.tf.write.text.xml.XML.Tag;

/**
 * Text flush. This class flushes the buffered text to the reader's working element.
 */
public class OfficeCategoryHandler extends TagHandler {

    private final XMLReader reader;

    /**
     * Constructor.
     * @param _reader
     */
    public OfficeCategoryHandler(final XMLReader _reader) {
        super(_reader);
        this.reader = _reader;
    }
    
    /**
     * @param t Tag
     * @param newAttr AttributeSet
     */
    public void process(final Tag t, final AttributeSet2 newAttr) {
        super.process(t, newAttr);
    }
    
    /**
     * Runs at the end tag, after all buffered text has been collected.
     */
    public void finish(final Tag t) {
        // The base handling runs before the text is taken.
        super.finish(t);
        
        // The text is the category.
        ElementProperties.setCategory(reader.xmlDoc.getDocumentProperties(), reader.takeDocText());
        
        // Clears the buffer.
        reader._attrValBuff.delete(0, reader._attrValBuff.length());
    }
}
