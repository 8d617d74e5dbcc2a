package com.tf.write.text.xml;

class PBdrHandler extends TagHandler
{

    PBdrHandler(XMLReader xmlreader)
    {
        super(xmlreader);
        reader = xmlreader;
    }

    public void startElement(XML.Tag xml$tag, ElementAttributes qe1)
    {
        // The scope flag is set before any attribute set is chosen and is cleared again on the
        // closing tag.
        XMLReader._access$5100(reader, true);
        PropertyTable qe2 = null;
        // Style attributes take precedence over paragraph attributes when both flags are set.
        if(XMLReader._access$800(reader))
            qe2 = reader._styleAttr;
        else
        if(XMLReader._access$2700(reader))
            qe2 = reader._paraAttr;
        if(qe2 != null)
        {
            XMLReader._access$5202(reader, new Borders());
            ElementUtil.setBorders(qe2, XMLReader._access$5200(reader));
        }
    }

    public void endElement(XML.Tag xml$tag)
    {
        XMLReader._access$5100(reader, false);
    }

    private final XMLReader reader;
}
