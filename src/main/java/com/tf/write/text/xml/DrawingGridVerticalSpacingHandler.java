/*
 * Stores a tag's val attribute as the fill of the document's current attributes, converted by the
 * reader into its index among ElementUtil.FILL_VALUES.
 */
package com.tf.write.text.xml;

public class DrawingGridVerticalSpacingHandler extends TagHandler {
    private final XMLReader reader;

    public DrawingGridVerticalSpacingHandler(XMLReader xmlReader) {
        super(xmlReader);
        this.reader = xmlReader;
    }

    public void handleTag(XML.Tag tagName, AttributeSet2 attrs) {
        // The tag attributes must be a PropertyTable under TAG_ATTRIBUTES; anything else stored
        // there makes the cast throw ClassCastException.
        PropertyTable st = (PropertyTable) attrs.getAttribute(ElementUtil.TAG_ATTRIBUTES);
        String fill = (String) st.get(XmlAttrName.VAL);
        // The fill is set only when val is present, translated through FILL_VALUES.
        if (fill != null) {
            ElementUtil.setFill(reader.getDocument().getCurrentAttributes(), reader.getIndexOfString(fill, ElementUtil.FILL_VALUES));
        }
        // The superclass runs after the fill is stored.
        super.handleTag(tagName, attrs);
    }

} // end of class DrawingGridVerticalSpacingHandler
