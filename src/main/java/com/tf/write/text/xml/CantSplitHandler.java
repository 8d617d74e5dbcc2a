package com.tf.write.text.xml;

import com.tf.writefilter.xmlmodel.w.OnOffValues;

public class CantSplitHandler extends TagHandler {

    private final XMLReader reader;

    public CantSplitHandler(XMLReader reader) {
        super(reader);
        this.reader = reader;
    }

    /**
     * Applies to style attributes first, then table attributes; in any other context the tag is
     * ignored.
     */
    public void openBlock(XML.Tag eTag, AttributeSet2 a) {
        AttributeSet2 attr = null;
        if (XMLReader._access$800(reader)) {
            attr = reader._styleAttr;
        } else if (XMLReader._access$4300(reader)) {
            attr = reader._tableAttr;
        }
        if (attr != null) {
            PropertyTable table = (PropertyTable) a.getAttribute(ElementProperties.ATTRIBUTE_LIST_KEY);
            String val = (String) table.get(XmlAttrName.wVal);
            // Only the second OnOffValues name sets the flag; any other value leaves it as it was.
            if (val != null && val.equals(OnOffValues.NAMES[1])) {
                ElementProperties.setStyleFlag(attr, true);
            }
        }
    }
}
