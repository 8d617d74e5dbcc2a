/*
 * Collects a field character's data. The start tag checks that it sits inside a field character
 * and sets the reader's data flag; the end tag moves the text gathered in reader._fldDataBuffer
 * into the pending FieldCharInfo.
 */
package com.tf.write.text.xml;

class FldDataHandler extends TagHandler {

    private final XMLReader reader;

    FldDataHandler(XMLReader reader) {
        super(reader);
        this.reader = reader;
    }

    /**
     * Field data is only valid inside a fldChar; elsewhere a trace is printed and the flag stays
     * unset.
     */
    public void processTag(XML.Tag tag, AttributeSet2 attrs) {
        // The check relies on FldCharHandler having set the flag for the enclosing tag.
        if (this.reader.isInW_fldChar()) {
            this.reader.setInW_fldData(true);
        } else {
            Exception ex = new Exception("fldChar가 아닌 곳에서 fldData가 나왔다...");
            ex.printStackTrace();
        }
    }

    /**
     * Hands the accumulated field text to the pending field data, then resets the text buffer and
     * clears the field so the next field starts empty.
     */
    public void endTag(XML.Tag tag) {
        // The flag is cleared first, even when no pending info exists.
        this.reader.setInW_fldData(false);
        if (this.reader._fldChar != null) {
            String value = reader._fldDataBuffer.toString();
            this.reader._fldChar.setValue(value);

            reader._fldDataBuffer = new StringBuffer();
            reader._fldChar = null;
        } else {
            Exception ex = new Exception("fldChar가 아닌 곳에서 fldData가 나왔다...");
            ex.printStackTrace();
        }
    }
}
