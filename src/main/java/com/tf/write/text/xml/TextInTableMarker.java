package com.tf.write.text.xml;

/**
 * Marker for text inside a table; the private constructor means only code in this class can create
 * instances.
 */
class TextInTableMarker extends TableMarker {

    private TextInTableMarker() {
    }

    public String toString() {
        return "TEXT_IN_TBL";
    }
}
