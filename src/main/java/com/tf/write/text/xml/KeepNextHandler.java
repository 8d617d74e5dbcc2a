/*
 * Reads w:val and sets the keep-with-next flag on a style being defined or on the open paragraph
 * in the body.
 */
package com.tf.write.text.xml;

class KeepNextHandler extends TagHandler
{
    private final XMLReader reader8;

    KeepNextHandler(XMLReader aReader8)
    {
        super(aReader8);
        reader8 = aReader8;
    }

    public void handleStart(XML.Tag tag, AttributeSet2 attr)
    {
        AttributeSet2 attrib = null;
        PropertyTable list = (PropertyTable)attr.getAttribute(ElementProperties.ATTRIBUTE_LIST_KEY);
        String value = (String)list.getAttribute(XmlAttrName.wVal);

        // Style definitions take priority; paragraph attributes are used only when both reader
        // flags are set.
        if(reader8.isInW_style())
            attrib = reader8._styleAttr;
        else
        if(reader8.isInW_body() && reader8.isInW_p())
            attrib = reader8._paraAttr;
        // A missing value counts as on and "off" clears the flag; any other value leaves the flag
        // as it was.
        if(attrib != null)
            if(value == null || value.equals("on"))
                ElementProperties.setKeepWithNext(attrib, true);
            else
            if(value.equals("off"))
                ElementProperties.setKeepWithNext(attrib, false);
    }
}
