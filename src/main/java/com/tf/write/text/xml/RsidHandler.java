package com.tf.write.text.xml;

class RsidHandler extends TagHandler
{

    RsidHandler(XMLReader xmlreader)
    {
        super(xmlreader);
        reader = xmlreader;
    }

    public void startElement(XML.Tag xml$tag, ElementAttributes qe1)
    {
        super.startElement(xml$tag, qe1);
        // Only applies while inside a style; the value is stored under the rsid attribute name.
        if(!reader.isInW_style())
            return;
        TokenList tokenlist = (TokenList)qe1.getAttribute(ElementUtil.ATTRIBUTE_LIST_KEY);
        String s = (String)tokenlist.getAttribute(XmlAttrName.wVal);
        reader._styleAttr.addAttribute(XmlAttrName.wRsid, s);
    }

    private final XMLReader reader;
}
