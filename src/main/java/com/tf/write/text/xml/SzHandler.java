/*
 * Reads a size tag's val attribute as an integer and stores it as the font size of the attribute
 * set the reader is filling: the run style of a list level's run properties, the style being
 * defined, or the current run of a paragraph. handleStart is the first of TagHandler's start
 * hooks, and the base call does nothing.
 */
package com.tf.write.text.xml;

class SzHandler extends TagHandler
{
    private final XMLReader reader8;

    SzHandler(XMLReader aReader8)
    {
        super(aReader8);
        reader8 = aReader8;
    }

    public void handleStart(XML.Tag tag, AttributeSet2 attr)
    {
        super.handleStart(tag, attr);

        AttributeSet2 attrib = null;
        // Target order matches BoolAttrHandler but has no paragraph-break case.
        if(reader8.isInW_listLvl() && reader8.isInW_rPr())
        {
            // The list level's R_STYLE entry must be a Style or the cast throws; when it is
            // absent, attrib stays null and the size is dropped.
            attrib = (Style)reader8._listLvlStyle.get(XML.Tag.R_STYLE);
        }
        else
        if(reader8.isInW_style())
        {
            attrib = reader8._styleAttr;
        }
        else
        if(reader8.isInW_p() && reader8.isInW_r())
        {
            attrib = reader8._charAttr;
        }

        if(attrib != null)
        {
            PropertyTable list = (PropertyTable)attr.getAttribute(ElementProperties.ATTRIBUTE_LIST_KEY);
            String sz$pt = (String)list.getAttribute(XmlAttrName.wVal);
            if(sz$pt != null)
            {
                // A non-integer value throws NumberFormatException, since nothing here catches it;
                // a missing value is skipped.
                ElementProperties.setFontSize(attrib, Integer.parseInt(sz$pt));
            }
        }
    }
}
