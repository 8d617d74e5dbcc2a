/*
 * On the start of the tag, copies one attribute onto the list style the reader is building, so
 * reader8._listStyle must be set before the tag arrives.
 */
package com.tf.write.text.xml;

public class LvlOverrideHandler extends TagHandler
{
    private final XMLReader reader8;

    public LvlOverrideHandler(XMLReader aReader8)
    {
        super(aReader8);
        reader8 = aReader8;
    }

    public void handleStart(XML.Tag type, AttributeSet2 attr)
    {
        super.handleStart(type, attr);
        // This table is read under ElementProperties.ATTRIBUTE_LIST_KEY and must be present, or
        // the next line throws.
        PropertyTable list = (PropertyTable)attr.getAttribute(ElementProperties.ATTRIBUTE_LIST_KEY);
        String oddEven = (String)list.getAttribute(XmlAttrName.wVal);
        // The raw value, which may be null, is stored for this tag on the list being read.
        reader8._listStyle.setTagValue(type, oddEven);
    }
}
