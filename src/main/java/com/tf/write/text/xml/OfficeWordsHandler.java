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
        // The collected text must be a plain integer; blank or non-numeric text makes parseInt
        // throw, and the buffer is then not cleared.
        ElementUtil.setIntValue ( reader.getCt().getAttributes(), Integer.parseInt ( reader.getBuffer().toString() ) );
        // The buffer is cleared so the next tag does not append to this text.
        reader.getBuffer().delete ( 0, reader.getBuffer().length() );
    }

}
