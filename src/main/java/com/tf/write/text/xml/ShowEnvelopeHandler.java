/*
 * Reads a tag's w:val after the base start handling and writes the result as a boolean flag on the
 * document's properties.
 */
package com.tf.write.text.xml;

/**
 * Turns a property on unless the tag's value is "off".
 */
public class ShowEnvelopeHandler extends TagHandler {

    /** A reference to the XMLReader */
    private final XMLReader reader;

    /** Constructor */
    public ShowEnvelopeHandler ( XMLReader reader ) {
        super ( reader );
        this.reader = reader;
    }

    /**
     * {@inheritDoc}
     */
    public void onStart ( XML.Tag t, AttributeSet2 atts ) {
        // The base start handling runs first, before the flag is written.
        super.onStart ( t, atts );
        // The attribute table under TABLE_KEY is assumed present; if it is absent the lookup
        // returns nothing and the next line fails.
        PropertyTable attrs = (PropertyTable) atts.get ( ElementUtil.TABLE_KEY );
        String val = (String) attrs.get ( XmlAttrName.wVal );
        // Any value other than exactly "off", including a missing value, sets the flag on; the
        // comparison is case-sensitive, so "Off" counts as on.
        if ( val != null && val.equals ( "off" ) ) {
            // The flag lives on the document-wide properties, so the last such tag read decides
            // its value.
            ElementUtil.setFlag ( reader.getDocument().getProperties(), false );
        } else {
            ElementUtil.setFlag ( reader.getDocument().getProperties(), true );
        }
    }
}
