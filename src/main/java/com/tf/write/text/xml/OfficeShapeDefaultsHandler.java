/*
 * The empty onStart skips the base start handling, so nothing is read from the tag's attributes;
 * the end of the tag is inherited.
 */
package com.tf.write.text.xml;

/**
 * A tag handler that ignores the start of its tag.
 */
public class OfficeShapeDefaultsHandler extends TagHandler {

    /** A reference to the XMLReader */
    private final XMLReader reader;

    /** Constructor */
    public OfficeShapeDefaultsHandler ( XMLReader reader ) {
        super ( reader );
        this.reader = reader;
    }

    /**
     * {@inheritDoc}
     */
    public void onStart ( XML.Tag t, AttributeSet2 atts ) {
    }
}
