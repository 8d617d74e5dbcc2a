/*
 * Overrides process so that it runs the base processing and then sets the flag on the document's
 * run attributes from w:val.
 */
package com.tf.write.text.xml;

/**
 * Handles on/off tags like <w:b w:val="on"/>, which could also be
 * stated as <w:b />. The flag is turned on unless the value is "off".
 */
public class DoNotOrganizeInFolderHandler extends TagHandler {
	/**
	 * Used only to reach the document being loaded.
	 */
	private final XMLReader reader;
	
	public DoNotOrganizeInFolderHandler(XMLReader reader) {
		super(reader);
		this.reader = reader;
	}
    /**
     * Processes a flag. <w:some_attribute w:val="on|off"/>
     * @param tag -- The actual tag to process
	 * @param as -- The xml attribute set
     */
	@Override
    public void process(XML.Tag tag, AttributeSet2 as) {
		super.process(tag, as);
		// Assumes the attribute set always carries a PropertyTable under ATTRIBUTE_LIST_KEY;
		// without one, list is null and the get throws.
		PropertyTable list = (PropertyTable) as
				.getAttribute(ElementUtil.ATTRIBUTE_LIST_KEY);
		String val = (String) list.get(XmlAttrName.wVal);
		// The match is case-sensitive: "off" gives false, while "Off", "0" or a missing val give
		// true.
		if (val != null && val.equals("off")) {
			ElementUtil.setFlag(((reader.getDocument()).getRunAttributes()), false);
		} else {
			ElementUtil.setFlag(((reader.getDocument()).getRunAttributes()), true);
		}		
    }
}
