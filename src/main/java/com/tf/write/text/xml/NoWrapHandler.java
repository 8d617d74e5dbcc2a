/*
 * Sets a cell flag on the style being defined or, outside a style, on the current table cell's
 * attributes. The tag's own attributes are never read.
 */
package com.tf.write.text.xml;

public class NoWrapHandler extends TagHandler
{
    private final XMLReader reader8;

    public NoWrapHandler(XMLReader aReader8)
    {
        super(aReader8);
        reader8 = aReader8;
    }

    /**
     * super.handleStart is not called, so the base handling never runs for this tag.
     */
    public void handleStart(XML.Tag tag, AttributeSet2 attr)
    {
        AttributeSet2 attrib = null;
        // The flag is always set to true; with no style or cell context the tag is ignored.
        if(reader8.isInW_style())
            attrib = reader8._styleAttr;
        else
        if(reader8.isInW_tc())
            attrib = reader8._cellAttr;
        if(attrib != null)
            ElementProperties.setCellFlag(attrib, true);
    }
}
