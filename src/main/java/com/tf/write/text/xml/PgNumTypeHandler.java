/*
 * Reads the page-number format, start value, chapter style and chapter separator from a tag's
 * attributes into the reader's shared _sectAttr through ElementProperties setters. The superclass
 * start handling always runs first. The rest is gated on isInW_sectPr, so the same tag outside
 * that state changes nothing.
 */
package com.tf.write.text.xml;

public class PgNumTypeHandler extends TagHandler
{
    private final XMLReader reader8;

    public PgNumTypeHandler(XMLReader aReader8)
    {
        super(aReader8);
        reader8 = aReader8;
    }

    public void handleStart(XML.Tag type, AttributeSet2 attr)
    {
        super.handleStart(type, attr);
        // Only applies while the reader's flag is set; each attribute is written only when
        // present.
        if(reader8.isInW_sectPr())
        {
            // The attributes are read from the PropertyTable stored under ATTRIBUTE_LIST_KEY.
            PropertyTable list = (PropertyTable)attr.getAttribute(ElementProperties.ATTRIBUTE_LIST_KEY);
            String numFmt = (String)list.getAttribute(XmlAttrName.wFmt);
            String iniNum = (String)list.getAttribute(XmlAttrName.wStart);
            String chapCnt = (String)list.getAttribute(XmlAttrName.wChapStyle);
            String splitter = (String)list.getAttribute(XmlAttrName.wChapSep);
            // Each attribute is applied independently; for example, wFmt present with wStart
            // absent sets only the format and leaves any earlier start value in place.
            if(numFmt != null)
                ElementProperties.setPageNumberFormat(reader8._sectAttr, numFmt);
            if(iniNum != null)
                try
                {
                    // A non-numeric start value is reported and skipped, and the other attributes
                    // are still applied.
                    int num = Integer.parseInt(iniNum);
                    // Integer.parseInt accepts only plain digits with an optional sign: "3" stores
                    // 3, while "3.0" or " 3" throws and stores nothing.
                    ElementProperties.setPageNumberStart(reader8._sectAttr, num);
                }
                catch(NumberFormatException nfe)
                {
                    nfe.printStackTrace();
                }
            if(chapCnt != null)
                ElementProperties.setChapterStyle(reader8._sectAttr, chapCnt);
            if(splitter != null)
                ElementProperties.setChapterSeparator(reader8._sectAttr, splitter);
        }
    }
}
