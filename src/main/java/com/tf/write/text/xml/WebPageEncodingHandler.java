/*
 * Uses its tag only as a trigger: at the end tag, when reader.debug is set, it dumps the
 * document's settings table through reader.dumpAttributes between opening and closing marker lines
 * on System.out.
 */
package com.tf.write.text.xml;

/**
 * Prints the default properties when debugging.
 */
public class WebPageEncodingHandler extends TagHandler {
    /** A reference to the XMLReader */
    private final XMLReader reader;
    
    /** Constructor */
    public WebPageEncodingHandler ( XMLReader reader ) {
        super ( reader );
        this.reader = reader;
    }
    
    /**
     * {@inheritDoc}
     */
    public void onStart ( XML.Tag t, AttributeSet2 atts ) {
    }
    
    /**
     * {@inheritDoc}
     */
    public void onEnd ( XML.Tag tag ) {
        // Output happens only in debug mode and only at the end of the tag; the start of the tag
        // does nothing.
        if ( reader.debug ) {
            System.out.println ( "<Default Properties>" );
            // This is the same getSettings() table that ViewHandler writes tag values into.
            reader.dumpAttributes ( reader.getDocument().getSettings() );
            System.out.println ( "</Default Properties>" );
        }
    }
}
