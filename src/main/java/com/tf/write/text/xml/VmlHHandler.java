/*
 * Gives a VML h tag no effect on the reader or document; the only work is storing the reader at
 * construction.
 */
package com.tf.write.text.xml;

public class VmlHHandler extends TagHandler
{

    public VmlHHandler(XMLReader xmlreader)
    {
        super(xmlreader);
        reader = xmlreader;
    }

    /**
     * Ignores the element, skipping even the base class handling.
     */
    public void startElement(XML.Tag tag, ElementAttributes attrs)
    {
    }

    private final XMLReader reader;
}
