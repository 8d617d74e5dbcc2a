package com.tf.write.text.xml;

public class EffectHandler extends TagHandler
{

    public EffectHandler(XMLReader xmlreader)
    {
        super(xmlreader);
        reader = xmlreader;
    }

    public void startElement(XML.Tag xml$tag, ElementAttributes qe1)
    {
        super.startElement(xml$tag, qe1);
        PropertyTable qe2 = null;
        // Branches are tried in order and the first match wins; a run style takes precedence over
        // a style definition, which takes precedence over character and then paragraph-break
        // attributes. With no match, the value is ignored.
        if(XMLReader._access$6200(reader) && XMLReader._access$1100(reader))
            qe2 = (Style)XMLReader._access$4800(reader).getAttribute(XML.Tag.R_STYLE);
        else
        if(XMLReader._access$800(reader) && XMLReader._access$1100(reader))
            qe2 = reader._styleAttr;
        else
        if(XMLReader._access$4500(reader) && XMLReader._access$4700(reader))
            qe2 = reader._charAttr;
        else
        if(XMLReader._access$4500(reader) && XMLReader._access$2700(reader) && XMLReader._access$1100(reader))
            qe2 = reader._paraBreakAttr;
        if(qe2 != null)
        {
            TokenList tokenlist = (TokenList)qe1.getAttribute(ElementUtil.ATTRIBUTE_LIST_KEY);
            String s = (String)tokenlist.getAttribute(XmlAttrName.wVal);
            ElementUtil.setRunProperty(qe2, XMLReader._access$1400(reader, s, com.tf.writefilter.xmlmodel.w.ValueUnit.RUN_UNIT));
        }
    }

    private final XMLReader reader;
}
