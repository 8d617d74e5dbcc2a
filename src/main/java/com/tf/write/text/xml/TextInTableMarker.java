package com.tf.write.text.xml;

/**
 * Marker for text inside a table: the kind ElementRun.TYPE_F of a hit on a cell's text.
 */
class TextInTableMarker extends TableMarker {

    TextInTableMarker(Object access) {
    }

    public String toString() {
        return "TEXT_IN_TBL";
    }
}
