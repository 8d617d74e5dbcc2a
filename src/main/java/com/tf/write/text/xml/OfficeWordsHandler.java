/*
 * Forwards both ends of its tag to the base handler. At the end it converts the text taken from
 * the reader with getIntValue, puts the number in the document properties keyed by the tag itself,
 * and empties the reader's document buffer.
 */
package com.tf.write.text.xml;

/**
 * Stores the collected text of the tag as an integer value.
 */
public class OfficeWordsHandler extends TagHandler {

    /** A reference to the XMLReader */
    private final XMLReader reader;

    /** Constructor */
    public OfficeWordsHandler ( XMLReader reader ) {
        super ( reader );
        this.reader = reader;
    }

    /**
     * {@inheritDoc}
     */
    public void onStart ( XML.Tag t, AttributeSet2 atts ) {
        super.onStart ( t, atts );
    }

    /**
     * {@inheritDoc}
     */
    public void onEnd ( XML.Tag tag ) {
        super.onEnd ( tag );
        // Blank or non-numeric text counts as 0.
        reader.getDocument().getDocumentProperties().put ( tag, reader.getIntValue ( reader.takeDocText() ) );
        // The buffer is cleared so the next tag does not append to this text.
        reader._docBuffer.delete ( 0, reader._docBuffer.length() );
    }

}
