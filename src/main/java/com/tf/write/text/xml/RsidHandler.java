/*
 * Runs TagHandler's start handling for every tag. Only while the reader is inside a style, it
 * reads the tag's attribute list and records its w:val on reader._styleAttr as the rsid attribute.
 */
package com.tf.write.text.xml;

class RsidHandler extends TagHandler
{

    RsidHandler(XMLReader xmlreader)
    {
        super(xmlreader);
        reader = xmlreader;
    }

    public void startElement(XML.Tag tag, ElementAttributes attrs)
    {
        super.startElement(tag, attrs);
        // Only applies while inside a style; the value is stored under the rsid attribute name.
        if(!reader.isInW_style())
            return;
        TokenList tokenlist = (TokenList)attrs.getAttribute(ElementUtil.ATTRIBUTE_LIST_KEY);
        String s = (String)tokenlist.getAttribute(XmlAttrName.wVal);
        reader._styleAttr.addAttribute(XmlAttrName.wRsid, s);
    }

    private final XMLReader reader;
}
