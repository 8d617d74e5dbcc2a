/*
 * Tracks whether the reader is inside an endnote properties tag and, within section properties,
 * gives the section its numbering object.
 */
package com.tf.write.text.xml;

class EndnotePrHandler extends TagHandler
{
    private final XMLReader reader8;

    EndnotePrHandler(XMLReader tHandler)
    {
        super(tHandler);
        reader8 = tHandler;
    }

    /**
     * The flag is set even outside section properties; only the numbering object depends on the
     * section check.
     */
    public void handleStart(XML.Tag tag, AttributeSet2 attr)
    {
        // The section-properties flag stays set until the matching end tag.
        reader8.setInW_endnotePr(true);

        if(reader8.isInW_sectPr())
        {
            // A new numbering object is attached to the current section attributes for each
            // occurrence of the tag.
            SectionNumbering numbering = new SectionNumbering();
            ElementProperties.setSectionNumbering(reader8._sectAttr, numbering);
        }
    }

    public void handleEnd(XML.Tag tag)
    {
        reader8.setInW_endnotePr(false);
    }
}
