/*
 * Reads w:val after the base start handling and turns strikethrough on or off in the attribute set
 * matching the reader's current nesting.
 */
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
        // A missing value, or any value other than the exact string off, means strikethrough on;
        // the attribute list itself must be present.
        String value = (String)list.getAttribute(XmlAttrName.wVal);

        AttributeSet2 attrib = null;
        // Targets are tried in order: run style, style definition, character run, paragraph break;
        // only the first match gets the value.
        if(reader8.isInW_listLvl() && reader8.isInW_rPr())
        {
            // A list level with no stored run style gives null, so the value is dropped.
            attrib = (Style)reader8._listLvlStyle.get(XML.Tag.R_STYLE);
        }
        else
        if(reader8.isInW_style())
        {
            attrib = reader8._styleAttr;
        }
        else
        if(reader8.isInW_p() && reader8.isInW_r())
        {
            attrib = reader8._charAttr;
        }
        else
        if(reader8.isInW_p() && reader8.isInW_pPr() && reader8.isInW_rPr())
        {
            attrib = reader8._paraBreakAttr;
        }
        // Outside all four contexts nothing is written.
        if(attrib != null)
            if(value == null || !value.equals("off"))
                ElementProperties.setStrikethrough(attrib, true);
            else
                ElementProperties.setStrikethrough(attrib, false);
    }
}
