/*
 * Turns the tag's w:val into an on/off flag stored in the document settings. No reader state is
 * checked, so it acts wherever the tag appears.
 */
package com.tf.write.text.xml;

public class NoTabHangIndHandler extends TagHandler
{
    
    
    private final XMLReader reader;
    
    public NoTabHangIndHandler(XMLReader xmlreader)
    {
        super(xmlreader);
        reader = xmlreader;
    }

    /**
     * Any w:val other than "off", including a missing one, turns the flag on.
     */
    public void applyAttribute(XML.Tag id, AttributeSet2 attrs)
    {
        super.applyAttribute(id, attrs);
        PropertyTable attrList = (PropertyTable) attrs.get(ElementProperties.ATTRIBUTE_LIST_KEY);
        String wVal = (String) attrList.get(XmlAttrName.wVal);
        // For example, w:val "off" stores false, while "on", "0" or "Off" stores true.
        if(wVal != null && wVal.equals("off"))  //NOI18N
        {
            ElementProperties.setOnOffFlag(reader.getDocument().getSettings(),
            		false);
        } else
        {
            ElementProperties.setOnOffFlag(reader.getDocument().getSettings(),
            		true);
        }
    }
}
