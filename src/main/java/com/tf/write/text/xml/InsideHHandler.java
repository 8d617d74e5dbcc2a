/*
 * Passes the tag's attribute list to the reader's setDirection with the values 4 and 0.
 */
package com.tf.write.text.xml;

/** The inside horizontal side of the borders or margins being read. */
class InsideHHandler extends TagHandler {
    InsideHHandler(XMLReader reader) {
        super(reader);
    }

    public void startTag(XML.Tag t, AttributeSet2 a) {
        reader.setDirection((PropertyTable) a.get(ElementProperties.ATTRIBUTE_LIST_KEY), 4, 0);
    }
}
