/*
 * Converts the element's w:val to an int through the reader and stores it as the style reference.
 * It writes to the style attributes or the row attributes, chosen from the reader state.
 */
package com.tf.write.text.xml;

public class GridBeforeHandler extends TagHandler
{
    private final XMLReader reader8;

    public GridBeforeHandler(XMLReader aReader8)
    {
        super(aReader8);
        reader8 = aReader8;
    }

    public void handleStart(XML.Tag tag, AttributeSet2 attr)
    {
        AttributeSet2 attrib = null;
        // Style definitions take priority over table rows, and outside both contexts the tag is
        // ignored.
        if(reader8.isInW_style())
            attrib = reader8._styleAttr;
        else
        if(reader8.isInW_tr())
            attrib = reader8._rowAttr;
        if(attrib != null)
        {
            PropertyTable list = (PropertyTable)attr.getAttribute(ElementProperties.ATTRIBUTE_LIST_KEY);
            // Assumes the attribute list is present; a missing w:val passes null on to
            // getIntValue.
            String styleName = (String)list.getAttribute(XmlAttrName.wVal);
            // The name from the value attribute is resolved through the reader before being stored
            // as a style reference.
            ElementProperties.setStyleReference(attrib, reader8.getIntValue(styleName));
        }
    }
}
