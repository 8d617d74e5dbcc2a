package com.tf.write.text.xml;

/**
 * Table resize mode "TBLRSZ_LEFT".
 */
class TableResizeLeft extends TableResizeMode {
    
    /**
     * Constructor.
     */
    private TableResizeLeft() {
        // Private constructor, so only this class can create the mode.
        super(null);
    }
    
    /**
     * description.
     * @return String the description string
     */
    public String toString() {
        return "TBLRSZ_LEFT";
    }
}
