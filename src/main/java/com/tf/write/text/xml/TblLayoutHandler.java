/*
 * In the handleTag hook, maps the tag's val to an index and stores it as a style value on the
 * style being defined or on the current table cell; it checks the cell context rather than the
 * table context.
 */
package com.tf.write.text.xml;

import com.tf.writefilter.xmlmodel.w.ValueMaps;

public class TblLayoutHandler extends TagHandler {
    private final XMLReader reader;


    public TblLayoutHandler(XMLReader xmlReader) {
        super(xmlReader);
        this.reader = xmlReader;
    }


    public void handleTag(XML.Tag tagName, AttributeSet2 attrs) {
        AttributeSet2 currentAttr = null;
        // A style definition takes precedence over a table cell. Outside both, nothing is written.
        if (reader.isInW_style()) {
            currentAttr = reader._styleAttr;
        } else if (reader.isInW_tc()) {
            currentAttr = reader._cellAttr;
        }

        if (currentAttr != null) {
            // These attributes are found under TAG_ATTRIBUTES and VAL, not under the
            // ATTRIBUTE_LIST_KEY and wVal keys most handlers here use.
            PropertyTable st = (PropertyTable) attrs.getAttribute(ElementUtil.TAG_ATTRIBUTES);
            String val = (String) st.get(XmlAttrName.VAL);
            // val is translated through the STYLE_VALUES map before it is stored.
            ElementUtil.setStyleValue(currentAttr, reader.getIndexOfString(val, ValueMaps.STYLE_VALUES));
        }
    }

} // end of class
