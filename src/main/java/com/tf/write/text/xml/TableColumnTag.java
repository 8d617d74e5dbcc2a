package com.tf.write.text.xml;

/**
   A placeholder for a table formatting tag.
*/
class TableColumnTag extends TableMarker {

    /**
     * Private constructor, so no instances are created outside this class.
     */
    private TableColumnTag() {
    }
    
    public String toString() {
        return "TBLCOL";
    }

}
