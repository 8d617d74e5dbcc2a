package com.tf.write.text.xml;

class SzHandler extends TagHandler
{
    private final XMLReader reader8;

    SzHandler(XMLReader aReader8)
    {
        super(aReader8);
        reader8 = aReader8;
    }

    public void handleStart(XML.Tag tag, AttributeSet2 attr)
    {
        super.handleStart(tag, attr);

        AttributeSet2 attrib = null;
        // Target order matches BoolAttrHandler but has no paragraph-break case.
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

        if(attrib != null)
        {
            PropertyTable list = (PropertyTable)attr.getAttribute(ElementProperties.ATTRIBUTE_LIST_KEY);
            String sz$pt = (String)list.getAttribute(XmlAttrName.wVal);
            if(sz$pt != null)
            {
                // A non-integer value throws NumberFormatException, since nothing here catches it;
                // a missing value is skipped.
                ElementProperties.setFontSize(attrib, Integer.parseInt(sz$pt));
            }
        }
    }
}
