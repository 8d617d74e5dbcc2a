/*
 * Sets a flag on the document settings from the tag's wVal through
 * ElementProperties.setSettingFlag: a missing value sets true, and the strings "on" and "off" set
 * true and false. No superclass start handling is called, so this effect is all that happens for
 * the tag.
 */
package com.tf.write.text.xml;

public class RemovePersonalInformationHandler extends TagHandler
{
    private final XMLReader reader8;

    public RemovePersonalInformationHandler(XMLReader aReader8)
    {
        super(aReader8);
        reader8 = aReader8;
    }

    public void handleStart(XML.Tag name, AttributeSet2 attr)
    {
        // The attribute table comes from ATTRIBUTE_LIST_KEY; if that entry is missing,
        // list.getAttribute below fails.
        PropertyTable list = (PropertyTable)attr.getAttribute(ElementProperties.ATTRIBUTE_LIST_KEY);
        String value = (String)list.getAttribute(XmlAttrName.wVal);
        if(value != null)
        {
            // These are reference comparisons, so an equal but separate "on" or "off" string
            // matches neither branch and changes nothing.
            if(value == "on")
                ElementProperties.setSettingFlag(reader8.getDocument().getDocumentSettings(), true);
            else
            if(value == "off")
                ElementProperties.setSettingFlag(reader8.getDocument().getDocumentSettings(), false);
        }
        else
        {
            // A tag with no value turns the setting on.
            ElementProperties.setSettingFlag(reader8.getDocument().getDocumentSettings(), true);
        }
    }
}
