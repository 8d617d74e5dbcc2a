/*
 * Each processed tag rewrites the setting on the document's run attributes after the base
 * processing. The value comes from w:val in the tag's attribute table.
 */
package com.tf.write.text.xml;

/**
 * Handles on/off tags like <w:b w:val="on"/>, which could also be
 * stated as <w:b />. The setting is turned on unless the value is "off".
 */
public class DoNotUnderlineInvalidXmlHandler extends TagHandler 
{
	/**
	 * Used only to reach the document.
	 */
	private final XMLReader reader;
	
	public DoNotUnderlineInvalidXmlHandler(XMLReader reader) 
	{
		super(reader);
		this.reader = reader;
	}

    /**
     * Processes a setting. <w:some_attribute w:val="on|off"/>
     * @param tag -- The actual tag to process
	 * @param as -- The xml attribute set
     */
	public void process(XML.Tag tag, AttributeSet2 as) 
	{
		super.process (tag, as);
		// Assumes the attribute set always carries a PropertyTable under ATTRIBUTE_LIST_KEY; the
		// match on "off" is case-sensitive.
		PropertyTable list = (PropertyTable) as.getAttribute (ElementUtil.ATTRIBUTE_LIST_KEY);
	    String val = (String) list.get(XmlAttrName.wVal);
	    // Example: <w:tag w:val="off"/> gives false, while <w:tag/> and <w:tag w:val="Off"/> give
	    // true.
	    if (val != null && val.equals("off")) 
	    	ElementUtil.setSetting(((reader.getDocument()).getRunAttributes()), false);
		else
			ElementUtil.setSetting(((reader.getDocument()).getRunAttributes()), true);
    }
}
