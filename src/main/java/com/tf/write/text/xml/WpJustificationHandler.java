/*
 * Turns a compatibility element into one on/off option of the document being read. applyAttribute
 * lets TagHandler handle the attribute first, then reads w:val from the attribute list and sets
 * the option in the reader's document settings to false or true.
 */
package com.tf.write.text.xml;

public class WpJustificationHandler extends TagHandler
{
    
    private final XMLReader reader;
    
    public WpJustificationHandler(XMLReader xmlreader)
    {
        super(xmlreader);
        reader = xmlreader;
    }

    /**
     * Any w:val other than "off", including a missing one, turns the option on.
     */
    public void applyAttribute(XML.Tag id, AttributeSet2 attrs)
    {
        super.applyAttribute(id, attrs);
        PropertyTable attrList = (PropertyTable) attrs.get(ElementProperties.ATTRIBUTE_LIST_KEY);
        String wVal = (String) attrList.get(XmlAttrName.wVal);
        // The equals check is case-sensitive, so a value such as "Off" or "false" still turns the
        // option on.
        if(wVal != null && wVal.equals("off"))  //NOI18N
        {
            ElementProperties.setOnOffOption(reader.getDocument().getSettings(), 
            		false);	
        } else
        {
            ElementProperties.setOnOffOption(reader.getDocument().getSettings(), 
            		true);
        }
    }
}
