/*
 * Overrides the ElementAttributes overload of startElement, which startTag reaches through its
 * cast, and stores the val attribute as an integer table property on the style or the open table.
 */
package com.tf.write.text.xml;

public class TblStyleColBandSizeHandler extends TagHandler
{

    public TblStyleColBandSizeHandler(XMLReader xmlreader)
    {
        super(xmlreader);
        reader = xmlreader;
    }

    public void startElement(XML.Tag tag, ElementAttributes attrs)
    {
        PropertyTable target = null;
        // Style attributes take precedence over table attributes; with neither flag set, the value
        // is dropped.
        if(reader.isInW_style())
            target = reader._styleAttr;
        else
        if(reader.isInW_tbl())
            target = reader._tableAttr;
        if(target != null)
        {
            // Here the list must be a TokenList, not the PropertyTable the other handlers expect.
            TokenList tokenlist = (TokenList)attrs.getAttribute(ElementUtil.ATTRIBUTE_LIST_KEY);
            String s = (String)tokenlist.getAttribute(XmlAttrName.wVal);
            ElementUtil.setTableProperty(target, reader.getIntValue(s));
        }
    }

    private final XMLReader reader;
}
