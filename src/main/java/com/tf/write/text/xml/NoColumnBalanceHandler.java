package com.tf.write.text.xml;

public class NoColumnBalanceHandler extends TagHandler
{

    public NoColumnBalanceHandler(XMLReader xmlreader)
    {
        super(xmlreader);
        reader = xmlreader;
    }

    public void startElement(XML.Tag xml$tag, ElementAttributes qe1)
    {
        super.startElement(xml$tag, qe1);
        TokenList tokenlist = (TokenList)qe1.getAttribute(ElementUtil.ATTRIBUTE_LIST_KEY);
        String s = (String)tokenlist.getAttribute(XmlAttrName.wVal);
        // Only the literal "off" clears the flag; a missing value or any other value sets it.
        if(s != null && s.equals("off"))
            ElementUtil.setParaFlag(reader.getDocument().getAttributes(), false);
        else
            ElementUtil.setParaFlag(reader.getDocument().getAttributes(), true);
    }

    private final XMLReader reader;
}
