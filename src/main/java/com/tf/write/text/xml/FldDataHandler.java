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
        if (this.reader.isInFieldChar()) {
            this.reader.setInFieldData(true);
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
        this.reader.setInFieldData(false);
        if (this.reader.getFieldData() != null) {
            String value = reader.getFieldText().toString();
            this.reader.getFieldData().setValue(value);

            reader.setFieldText(new StringBuffer());
            reader.setFieldData(null);
        } else {
            Exception ex = new Exception("fldChar가 아닌 곳에서 fldData가 나왔다...");
            ex.printStackTrace();
        }
    }
}
