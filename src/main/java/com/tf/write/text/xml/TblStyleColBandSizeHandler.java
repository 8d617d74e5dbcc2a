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
        PropertyTable qe2 = null;
        // Style attributes take precedence over table attributes; with neither flag set, the value
        // is dropped.
        if(reader.isInW_style())
            qe2 = reader._styleAttr;
        else
        if(reader.isInW_tbl())
            qe2 = reader._tableAttr;
        if(qe2 != null)
        {
            TokenList tokenlist = (TokenList)attrs.getAttribute(ElementUtil.ATTRIBUTE_LIST_KEY);
            String s = (String)tokenlist.getAttribute(XmlAttrName.wVal);
            ElementUtil.setTableProperty(qe2, reader.getIntValue(s));
        }
    }

    private final XMLReader reader;
}
