/*
 * Tracks the paragraph-border block. The start raises the reader's pBdr flag and, inside a style
 * or paragraph properties, attaches a new Borders to that attribute set and keeps it in
 * reader._paraBorder; the end lowers the flag.
 */
package com.tf.write.text.xml;

class PBdrHandler extends TagHandler
{

    PBdrHandler(XMLReader xmlreader)
    {
        super(xmlreader);
        reader = xmlreader;
    }

    public void startElement(XML.Tag tag, ElementAttributes attrs)
    {
        // The scope flag is set before any attribute set is chosen and is cleared again on the
        // closing tag.
        reader.setInW_pBdr(true);
        PropertyTable target = null;
        // Style attributes take precedence over paragraph attributes when both flags are set.
        if(reader.isInW_style())
            target = reader._styleAttr;
        else
        if(reader.isInW_pPr())
            target = reader._paraAttr;
        if(target != null)
        {
            // A new Borders for each block, so an earlier block's borders are not reused.
            reader._paraBorder = new Borders();
            ElementUtil.setBorders(target, reader._paraBorder);
        }
    }

    public void endElement(XML.Tag tag)
    {
        reader.setInW_pBdr(false);
    }

    private final XMLReader reader;
}
