/*
 * In the handleTag hook, converts the tag's attributes with the reader's getTableWidth and stores
 * the result through setTableAttributes on the style or the open table.
 */
package com.tf.write.text.xml;

public class TblWHandler extends TagHandler {
    private final XMLReader reader;

    public TblWHandler(XMLReader xmlReader) {
        super(xmlReader);
        this.reader = xmlReader;
    }

    public void handleTag(XML.Tag tagName, AttributeSet2 attrs) {
        AttributeSet2 currentAttr = null;
        // A style definition takes precedence over a table; outside both, nothing is written.
        if (reader.isInW_style()) {
            currentAttr = reader._styleAttr;
        } else if (reader.isInW_tbl()) {
            currentAttr = reader._tableAttr;
        }

        if (currentAttr != null) {
            // The attributes are taken under TAG_ATTRIBUTES, and that table must be present
            // whenever a target exists.
            PropertyTable st = (PropertyTable) attrs.getAttribute(ElementUtil.TAG_ATTRIBUTES);
            ElementUtil.setTableAttributes(currentAttr, reader.getTableWidth(st));
        }
    }

} // end of class TblWHandler
