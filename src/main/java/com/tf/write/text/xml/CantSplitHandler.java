/*
 * When its tag opens inside a style or table row, sets the cant-split property on the attributes
 * being read. The property is on for every val except the first OnOffValues name.
 */
package com.tf.write.text.xml;

import com.tf.writefilter.xmlmodel.w.OnOffValues;

public class CantSplitHandler extends TagHandler {

    private final XMLReader reader;

    public CantSplitHandler(XMLReader reader) {
        super(reader);
        this.reader = reader;
    }

    /**
     * Applies to style attributes first, then the row's (a row that may not break across pages,
     * as the Table Properties dialog sets it); in any other context the tag is ignored.
     */
    public void openBlock(XML.Tag eTag, AttributeSet2 a) {
        AttributeSet2 attr = null;
        if (reader.isInW_style()) {
            attr = reader._styleAttr;
        } else if (reader.isInW_tr()) {
            attr = reader._rowAttr;
        }
        // Outside a style and a row, attr stays null and the tag's attributes are never read.
        if (attr != null) {
            PropertyTable table = (PropertyTable) a.getAttribute(ElementProperties.ATTRIBUTE_LIST_KEY);
            String val = (String) table.get(XmlAttrName.wVal);
            // On unless its value is the first OnOffValues name (off).
            ElementProperties.setCantSplit(attr, !OnOffValues.NAMES[0].equals(val));
        }
    }
}
