/*
 * Marker type whose only own behavior is printing as TEXT.
 */
package com.tf.write.text.xml;

class TextTypeMarker extends ErrorMarker {

    private TextTypeMarker( ) {
    }

    /**
     * {@inheritDoc}
     */
    public String toString( ) {
        return "TEXT";
    }
}
