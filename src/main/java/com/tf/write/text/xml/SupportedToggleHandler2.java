package com.tf.write.text.xml;

public class SupportedToggleHandler2 extends TagHandler
{
    private final XMLReader reader8;

    public SupportedToggleHandler2(XMLReader aReader8)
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
