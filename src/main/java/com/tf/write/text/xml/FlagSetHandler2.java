package com.tf.write.text.xml;

public class FlagSetHandler2 extends TagHandler{

    private final XMLReader reader;
    
    public FlagSetHandler2(final XMLReader reader) {
        super(reader);
        
        this.reader = reader;
    }
    
    /**
     * {@inheritDoc}
     */
    public void startTag(XML.Tag tag, AttributeSet2 attrs){
        // The text box flag is set for the span between this tag's start and end.
        reader.setTextBoxFlag(true);
    }
    
    /**
     * {@inheritDoc}
     */
    public void endTag(XML.Tag tag){
        reader.setTextBoxFlag(false);
    }
}
