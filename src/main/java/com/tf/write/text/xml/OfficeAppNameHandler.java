/*
 * At the tag's end, stores the text gathered inside it as a property on the document properties,
 * then empties _docBuffer. The start only runs the base handling.
 */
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
        ElementProperties.setPropertyText(reader8.getDocument().getDocumentProperties(), reader8.takeDocText());
        reader8._docBuffer.delete(0, reader8._docBuffer.length());
    }
}
