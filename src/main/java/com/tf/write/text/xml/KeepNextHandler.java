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
        if(XMLReader._access$800(reader8))
            attrib = reader8._styleAttr;
        else
        if(XMLReader._access$3300(reader8) && XMLReader._access$4500(reader8))
            attrib = reader8._paraAttr;
        if(attrib != null)
            if(value == null || value.equals("on"))
                ElementProperties.w(attrib, true);
            else
            if(value.equals("off"))
                ElementProperties.w(attrib, false);
    }
}
