package com.tf.write.text.xml;

/**
 * Table marker with a fixed string form; the private constructor keeps instances inside this
 * class.
 */
class TableResizeRight extends TableMarker {

    private TableResizeRight() {
    } // end of TableResizeRight()


    public String toString() {
        return "TBLRSZ_RIGHT";
    } // end of toString()


} // end of class TableResizeRight
