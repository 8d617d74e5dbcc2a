package com.tf.write.text.xml;

class ShadowHandler extends TagHandler
{
    private final XMLReader reader;


	ShadowHandler(XMLReader reader)
	{
        super(reader);
        this.reader = reader;
	}

    public void start(XML.Tag h, AttributeSet2 bitField)
    {
        super.start(h, bitField);
        PropertyTable atts = (PropertyTable)bitField.getAttribute(ElementUtil.ATTRIBUTE_LIST_KEY);
        String val = (String)atts.get(XmlAttrName.wVal);

        AttributeSet2 temp = null;
        // Targets are tried in priority order: run style, style attributes, character attributes,
        // then paragraph-break attributes.
        if(XMLReader._access$6200(reader) && XMLReader._access$1100(reader))// Style
        {
            Style style = (Style)XMLReader._access$4800(reader).get(XML.Tag.R_STYLE);
            temp = style;
        }
        else if(XMLReader._access$800(reader))
        {
            temp = reader._styleAttr;
        }
        else
        if(XMLReader._access$4500(reader) && XMLReader._access$4700(reader))
            temp = reader._charAttr;
        else
        if(XMLReader._access$4500(reader) && XMLReader._access$2700(reader) && XMLReader._access$1100(reader))
            temp = reader._paraBreakAttr;

        // If no reader state matches, the toggle tag is ignored.
        if (temp != null)
        {
            // Only the exact value "off" turns the toggle off; a missing value or any other value
            // turns it on.
            if (val != null && val.equals("off"))
            {
                ElementUtil.setShadow(temp, false);
            }
            else
            {
                ElementUtil.setShadow(temp, true);
                // clear toggle overrided.
                ElementUtil.clearToggleOverride(temp, false);
            }
        }
    }

}
