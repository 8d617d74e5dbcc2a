/*
 * Reads the tag's w:val and sets a paragraph flag on the document's attributes accordingly. No
 * reader state is checked, so it acts wherever the tag appears. For example, w:val "off" stores
 * false, while "on", "0" or no w:val stores true.
 */
package com.tf.write.text.xml;

public class NoColumnBalanceHandler extends TagHandler
{

    public NoColumnBalanceHandler(XMLReader xmlreader)
    {
        super(xmlreader);
        reader = xmlreader;
    }

    public void startElement(XML.Tag tag, ElementAttributes attrs)
    {
        super.startElement(tag, attrs);
        TokenList tokenlist = (TokenList)attrs.getAttribute(ElementUtil.ATTRIBUTE_LIST_KEY);
        String s = (String)tokenlist.getAttribute(XmlAttrName.wVal);
        // Only the literal "off" clears the flag; a missing value or any other value sets it.
        if(s != null && s.equals("off"))
            ElementUtil.setParaFlag(reader.getDocument().getAttributes(), false);
        else
            ElementUtil.setParaFlag(reader.getDocument().getAttributes(), true);
    }

    private final XMLReader reader;
}
