package com.tf.write.text.xml;

public class OfficeAppNameHandler extends TagHandler
{
    private final XMLReader reader8; 

    public OfficeAppNameHandler(XMLReader aReader8)
    {
        super(aReader8);
        reader8 = aReader8;
    }

    public void handleStart(XML.Tag tag, AttributeSet2 attr)
    {
        super.handleStart(tag, attr);
    }

    public void handleEnd(XML.Tag tag)
    {
        super.handleEnd(tag);
        // The collected text is stored as a document property, then the buffer is emptied so the
        // next element starts fresh.
        ElementProperties.setPropertyText(XMLReader._access$1600(reader8).getDocumentProperties(), reader8.takeDocText());
        XMLReader._access$1700(reader8).delete(0, XMLReader._access$1700(reader8).length());
    }
}
