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
        if (XMLReader._access$800(reader)) {
            currentAttr = reader._styleAttr;
        } else if (XMLReader._access$4300(reader)) {
            currentAttr = reader._tableAttr;
        }

        if (currentAttr != null) {
            PropertyTable st = (PropertyTable) attrs.getAttribute(ElementUtil.TAG_ATTRIBUTES);
            ElementUtil.setTableAttributes(currentAttr, XMLReader._access$9000(reader, st));
        }
    }

} // end of class TblWHandler
