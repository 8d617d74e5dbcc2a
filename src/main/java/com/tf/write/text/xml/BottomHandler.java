/*
 * Forwards each start tag's attribute table to XMLReader.setDirection with the fixed arguments 2
 * and 1.
 */
package com.tf.write.text.xml;

/** The bottom side of the borders or margins being read. */
class BottomHandler extends TagHandler {
    BottomHandler(XMLReader reader) {
        super(reader);
    }

    public void startTag(XML.Tag t, AttributeSet2 a) {
        reader.setDirection((PropertyTable) a.get(ElementProperties.ATTRIBUTE_LIST_KEY), 2, 1);
    }
}
