package com.tf.write.text.xml;

public class TblStyleColBandSizeHandler extends TagHandler
{

    public TblStyleColBandSizeHandler(XMLReader xmlreader)
    {
        super(xmlreader);
        reader = xmlreader;
    }

    public void startElement(XML.Tag xml$tag, ElementAttributes qe1)
    {
        PropertyTable qe2 = null;
        // Style attributes take precedence over table attributes; with neither flag set, the value
        // is dropped.
        if(XMLReader._access$800(reader))
            qe2 = reader._styleAttr;
        else
        if(XMLReader._access$4300(reader))
            qe2 = reader._tableAttr;
        if(qe2 != null)
        {
            TokenList tokenlist = (TokenList)qe1.getAttribute(ElementUtil.ATTRIBUTE_LIST_KEY);
            String s = (String)tokenlist.getAttribute(XmlAttrName.wVal);
            ElementUtil.setTableProperty(qe2, XMLReader._access$1900(reader, s));
        }
    }

    private final XMLReader reader;
}
