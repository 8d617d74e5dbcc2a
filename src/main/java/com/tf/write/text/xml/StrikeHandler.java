package com.tf.write.text.xml;

class StrikeHandler extends TagHandler
{
    private final XMLReader reader8;

    StrikeHandler(XMLReader aReader8)
    {
        super(aReader8);
        reader8 = aReader8;
    }

    public void handleStart(XML.Tag tag, AttributeSet2 attr)
    {
        super.handleStart(tag, attr);

        PropertyTable list = (PropertyTable)attr.getAttribute(ElementProperties.ATTRIBUTE_LIST_KEY);
        String value = (String)list.getAttribute(XmlAttrName.wVal);

        AttributeSet2 attrib = null;
        // Targets are tried in order: run style, style definition, character run, paragraph break;
        // only the first match gets the value.
        if(XMLReader._access$6200(reader8) && XMLReader._access$1100(reader8))
        {
            attrib = (Style)XMLReader._access$4800(reader8).get(XML.Tag.R_STYLE);
        }
        else
        if(XMLReader._access$800(reader8))
        {
            attrib = reader8._styleAttr;
        }
        else
        if(XMLReader._access$4500(reader8) && XMLReader._access$4700(reader8))
        {
            attrib = reader8._charAttr;
        }
        else
        if(XMLReader._access$4500(reader8) && XMLReader._access$2700(reader8) && XMLReader._access$1100(reader8))
        {
            attrib = reader8._paraBreakAttr;
        }
        if(attrib != null)
            if(value == null || !value.equals("off"))
                ElementProperties.setStrikethrough(attrib, true);
            else
                ElementProperties.setStrikethrough(attrib, false);
    }
}
