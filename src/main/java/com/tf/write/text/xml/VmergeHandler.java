/*
 * Stores a vertical-merge value in the attribute set that the reader's context selects: style,
 * table cell or section properties. For style and cell, "restart" becomes 1 and any other value
 * becomes 0. In a section the raw value is mapped through the SIZE_VALUES table instead.
 */
package com.tf.write.text.xml;

public class VmergeHandler extends com.tf.write.text.xml.TagHandler {

    private final com.tf.write.text.xml.XMLReader reader;
    
    public VmergeHandler(com.tf.write.text.xml.XMLReader reader) {
        super(reader);
        this.reader = reader;
    }

    /**
     * Style mode wins over cell mode, and section mode is used only when neither applies.
     */
    public void startElement(XML.Tag tag, AttributeSet2 att) {
        // Stays null in section mode, so the merge flag below is set only for a style or a cell.
        AttributeSet2 tmp = null;

        if (reader.isInW_style()) {
            tmp = reader._styleAttr;
        } else if (reader.isInW_tc()) {
            tmp = reader._cellAttr;
        } else if (reader.isInW_sectPr()) {
            String val = (String)((PropertyTable)att.get(ElementProperties.ATTRIBUTE_LIST_KEY)).get(XmlAttrName.val);
            // In section mode the value is stored as the numbering value instead of the document
            // part.
            ElementProperties.setNumberingValue(reader._sectAttr,reader.getIndexOfString(val,com.tf.writefilter.xmlmodel.w.ValueTable.SIZE_VALUES));
           
        }
        if (tmp != null) {
            String val = (String) ((PropertyTable) att.get(ElementProperties.ATTRIBUTE_LIST_KEY)).get(XmlAttrName.val);

            // e.g. val "continue" gives 0, the same as a missing attribute.
            ElementProperties.setVerticalMerge(tmp, "restart".equals(val) ? 1 : 0);
        }
    }
}
