/*
 * Reads the w:val of an effect element and stores it on the property table that the reader's
 * current nesting selects. The value is first converted by the reader's getIndexOfString with the
 * run unit.
 */
package com.tf.write.text.xml;

public class EffectHandler extends TagHandler
{

    public EffectHandler(XMLReader xmlreader)
    {
        super(xmlreader);
        reader = xmlreader;
    }

    public void startElement(XML.Tag tag, ElementAttributes attrs)
    {
        super.startElement(tag, attrs);
        PropertyTable target = null;
        // Branches are tried in order and the first match wins; a run style takes precedence over
        // a style definition, which takes precedence over character and then paragraph-break
        // attributes. With no match, the value is ignored.
        if(reader.isInW_listLvl() && reader.isInW_rPr())
            target = (Style)reader._listLvlStyle.getAttribute(XML.Tag.R_STYLE);
        else
        if(reader.isInW_style() && reader.isInW_rPr())
            target = reader._styleAttr;
        else
        if(reader.isInW_p() && reader.isInW_r())
            target = reader._charAttr;
        else
        if(reader.isInW_p() && reader.isInW_pPr() && reader.isInW_rPr())
            target = reader._paraBreakAttr;
        if(target != null)
        {
            // The raw XML attributes sit in a TokenList under ATTRIBUTE_LIST_KEY. The w:val is
            // read from it as a String, and setRunProperty receives the converted result, not the
            // string.
            TokenList tokenlist = (TokenList)attrs.getAttribute(ElementUtil.ATTRIBUTE_LIST_KEY);
            String s = (String)tokenlist.getAttribute(XmlAttrName.wVal);
            ElementUtil.setRunProperty(target, reader.getIndexOfString(s, com.tf.writefilter.xmlmodel.w.ValueUnit.RUN_UNIT));
        }
    }

    private final XMLReader reader;
}
