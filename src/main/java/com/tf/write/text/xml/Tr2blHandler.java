/*
 * Forwards the tag's attribute list to reader.setCellBorder with index 7, without calling the
 * superclass handler or checking reader state.
 */
package com.tf.write.text.xml;

/** A cell's diagonal border from top right to bottom left: cell border slot 7, after tl2br's 6. */
class Tr2blHandler extends TagHandler {
    Tr2blHandler(XMLReader reader) {
        super(reader);
    }

    public void handleStart(XML.Tag t, AttributeSet2 a) {
        reader.setCellBorder((PropertyTable) a.get(ElementUtil.ATTRIBUTE_LIST_KEY), 7);
    }
}
