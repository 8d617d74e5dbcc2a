/*
 * Opens a header block whose attributes hold at most the header/footer type taken from w:type.
 * Closing defers to the base block handler.
 */
package com.tf.write.text.xml;

/**
 * Maps the type attribute to a header/footer type: odd→1, even→2, first→4.
 */
public class HdrHandler extends BlockHandler {

    private final XMLReader reader2;

    public HdrHandler(XMLReader reader) {
        super(reader);
        reader2 = reader;
    }

    public void openBlock(XML.Tag tag, AttributeSet2 a) {
        // Starts empty, so none of the tag's other attributes reach the block.
        StyleAttributes a2 = new StyleAttributes();

        PropertyTable table = (PropertyTable) a.getAttribute(ElementProperties.ATTRIBUTE_LIST_KEY);
        String type = (String) table.get(XmlAttrName.wType);
        if (type != null) {
            int t = -1;
            // The comparisons are exact and case-sensitive, so "Odd" leaves t at -1.
            if (type.equals("odd")) {
                t = 1;
            } else if (type.equals("even")) {
                t = 2;
            } else if (type.equals("first")) {
                t = 4;
            }
            // An unknown type or a missing type leaves the header/footer type unset.
            if (t != -1) {
                ElementProperties.setHeaderFooterType(a2, t);
            }
        }
        // The new attribute set is passed on in place of the tag's own attributes.
        super.openBlock(tag, a2);
    }

    public void closeBlock(XML.Tag tag) {
        super.closeBlock(tag);
    }

}
