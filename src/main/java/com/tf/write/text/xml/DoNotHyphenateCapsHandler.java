/*
 * Each start tag sets the highlighted flag of the document properties from the tag's w:val, after
 * the base onStart has run.
 */
package com.tf.write.text.xml;

/**
 * Turns highlighting on unless the tag's value is "off".
 */
public class DoNotHyphenateCapsHandler extends TagHandler {

    /** A reference to the XMLReader */
    private final XMLReader reader;

    /** Constructor */
    public DoNotHyphenateCapsHandler ( XMLReader reader ) {
        // The reader is kept to reach the document properties on each start tag.
        super ( reader );
        this.reader = reader;
    }

    /**
     * {@inheritDoc}
     */
    public void onStart ( XML.Tag t, AttributeSet2 atts ) {
        super.onStart ( t, atts );
        // The tag's attributes are read from the table stored under TABLE_KEY, which must exist
        // for this handler to work.
        PropertyTable attrs = (PropertyTable) atts.get ( ElementUtil.TABLE_KEY );
        String val = (String) attrs.get ( XmlAttrName.wVal );
        // A missing value or anything but the exact, case-sensitive string "off" turns
        // highlighting on.
        if ( val != null && val.equals ( "off" ) ) {
            // Example: w:val="off" gives false, while w:val="Off" or no w:val at all gives true.
            ElementUtil.setHighlighted ( reader.getDocument().getProperties(), false );
        } else {
            ElementUtil.setHighlighted ( reader.getDocument().getProperties(), true );
        }
    }
}
