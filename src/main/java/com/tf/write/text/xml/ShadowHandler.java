/*
 * Reads the w:val of a shadow toggle tag from the tag's attribute list and records it on the run
 * style, style, character or paragraph-break attribute set that the reader is currently filling.
 */
package com.tf.write.text.xml;

class ShadowHandler extends TagHandler
{
    /**
     * Kept so the handler can query the reader's nesting flags and reach its current attribute
     * sets.
     */
    private final XMLReader reader;


	ShadowHandler(XMLReader reader)
	{
        super(reader);
        this.reader = reader;
	}

    public void start(XML.Tag h, AttributeSet2 bitField)
    {
        super.start(h, bitField);
        // The attribute list is cast without a check; if it is missing, atts is null and the next
        // lookup throws.
        PropertyTable atts = (PropertyTable)bitField.getAttribute(ElementUtil.ATTRIBUTE_LIST_KEY);
        String val = (String)atts.get(XmlAttrName.wVal);

        AttributeSet2 temp = null;
        // Targets are tried in priority order: run style, style attributes, character attributes,
        // then paragraph-break attributes.
        if(reader.isInW_listLvl() && reader.isInW_rPr())// Style
        {
            // The run style comes from the list-level map; when none is stored it is null and the
            // tag is dropped.
            Style style = (Style)reader._listLvlStyle.get(XML.Tag.R_STYLE);
            temp = style;
        }
        else if(reader.isInW_style())
        {
            temp = reader._styleAttr;
        }
        else
        if(reader.isInW_p() && reader.isInW_r())
            temp = reader._charAttr;
        else
        if(reader.isInW_p() && reader.isInW_pPr() && reader.isInW_rPr())
            temp = reader._paraBreakAttr;

        // If no reader state matches, the toggle tag is ignored.
        if (temp != null)
        {
            // Only the exact value "off" turns the toggle off; a missing value or any other value
            // turns it on.
            if (val != null && val.equals("off"))
            {
                // Turning the shadow off leaves any toggle override in place; only turning it on
                // clears it.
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
