/*
 * Turns each VML formula tag into a ShapeFormula holding its eqn text and appends it to the
 * reader's formula list in the order the tags are read.
 */
package com.tf.write.text.xml;

import com.tf.drawing.ShapeFormula;

public class VmlFHandler extends TagHandler {

    private final XMLReader reader;

    public VmlFHandler(XMLReader reader) {
        super(reader);
        this.reader = reader;
    }

    /**
     * Adds a formula to the reader's list; when eqn is absent the formula's equation is left
     * unset.
     */
    public void openBlock(XML.Tag eTag, AttributeSet2 a) {
        PropertyTable table = (PropertyTable) a.getAttribute(ElementProperties.ATTRIBUTE_LIST_KEY);
        String str = (String) table.get(XmlAttrName.eqn);
        ShapeFormula item = new ShapeFormula();
        if (str != null) {
            item.setEquation(str);
        }
        // Every tag adds exactly one entry, even a tag with no eqn.
        reader.getFormulas().add(item);
    }
}
