/*
 * Marks the tag's content as unsupported: the reader is told false on the start tag and true on
 * the matching end tag, with the tag passed each time.
 */
package com.tf.write.text.xml;

public class DocGridHandler extends TagHandler
{
    private final XMLReader reader8;

    public DocGridHandler(XMLReader aReader8)
    {
        super(aReader8);
        reader8 = aReader8;
    }

    public void handleStart(XML.Tag tag, AttributeSet2 attr)
    {
        // Marks content as unsupported from the start tag until its matching end tag turns support
        // back on.
        reader8.setSupported(false, tag);
    }

    public void handleEnd(XML.Tag tag)
    {
        reader8.setSupported(true, tag);
    }
}
