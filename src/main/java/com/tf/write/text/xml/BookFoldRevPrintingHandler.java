/*
 * After the base openBlock, writes the view option into the document's view attributes from the
 * tag's val attribute, so a bare tag turns it on.
 */
package com.tf.write.text.xml;

public class BookFoldRevPrintingHandler extends TagHandler {

    private final XMLReader reader;

    public BookFoldRevPrintingHandler(XMLReader reader) {
        super(reader);
        this.reader = reader;
    }

    public void openBlock(XML.Tag eTag, AttributeSet2 a) {
        super.openBlock(eTag, a);
        
        // The attribute list is cast and read without a null check, so every tag routed here must
        // carry one or a NullPointerException follows.
        PropertyTable table = (PropertyTable) a.getAttribute(ElementProperties.ATTRIBUTE_LIST_KEY);
        String nBool = (String) table.get(XmlAttrName.wVal);
        // Only "off" turns the option off; a missing value or any other value turns it on.
        if ((nBool != null && nBool.equals("off"))) {
            ElementProperties.setViewOption(reader.getDocument().getViewAttributes(), false);
        } else {
            ElementProperties.setViewOption(reader.getDocument().getViewAttributes(), true);
        }
    }
}
