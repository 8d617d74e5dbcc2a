package com.tf.write.text.xml;

/**
 * Marker object whose text form is always "ERROR".
 */
public class ErrorMarker {
    /**
     * Creates a new ErrorMarker object.
     */
    protected ErrorMarker() {
    }

    public String toString() {
        return "ERROR";
    }
}
