/*
 * Reads the attributes of a VML path tag from the PropertyTable stored under ATTRIBUTE_LIST_KEY.
 * process does not call any base handling and changes neither the reader nor the current shape, so
 * the tag leaves the document model as it was.
 */
package com.tf.write.text.xml;

import com.tf.write.text.xml.XML.Tag;

/**
 * This handler is used to get property from the XML file including VML and so on.
 */
public class VmlPathHandler extends TagHandler {

	private final XMLReader reader;

    /**
     * Constructor.
     * 
     * @param reader
     */
	public VmlPathHandler(final XMLReader reader) {
		super(reader);
		this.reader = reader;
	}
	
	/**
	 * reads the properties from the XML file including VML and so on.
	 * 
	 */
	 public void process(final Tag t, final AttributeSet2 newAttr) {

	 	// The attribute list is assumed to be present.
	 	PropertyTable xmlAttrs = (PropertyTable)newAttr.getAttribute(
	 		ElementUtil.ATTRIBUTE_LIST_KEY);
	
		// The values are read into locals only and are not stored anywhere.
		String id = (String) xmlAttrs.get(XmlAttrName.id);
		// An attribute missing from the tag just leaves its local null; nothing checks for it.
		String v = (String) xmlAttrs.get(XmlAttrName.v);
		String limo = (String) xmlAttrs.get(XmlAttrName.limo);
		String fillok = (String) xmlAttrs.get(XmlAttrName.fillok);
		String strokeok = (String) xmlAttrs.get(XmlAttrName.strokeok);
		String shadowok = (String) xmlAttrs.get(XmlAttrName.shadowok);
		String arrowok = (String) xmlAttrs.get(XmlAttrName.arrowok);
		String gradientshapeok = (String) xmlAttrs.get(XmlAttrName.gradientshapeok);
		String textpathok = (String) xmlAttrs.get(XmlAttrName.textpathok);
		String textboxrect = (String) xmlAttrs.get(XmlAttrName.textboxrect);
	}
}
