/*
 * Sets the outline level from its start tag without calling the base start handling; the end of
 * the tag is inherited.
 */
package com.tf.write.text.xml;

/**
 * Sets the outline level of the style or paragraph from w:val (9, body text, when it is not a
 * number); a missing w:val leaves the level unchanged.
 */
public class OutlineLvlHandler extends TagHandler {
	/********************************* # variables # *****************************/
	private final XMLReader reader;
	
	
	/********************************* # constructor # *****************************/
	public OutlineLvlHandler(XMLReader theReader) {
		super(theReader);
		reader = theReader;
	}
	
	
	/********************************* # implements # *****************************/
	public void onStart(XML.Tag tag, AttributeSet2 attrs) {
    	
    	PropertyTable ptbl = (PropertyTable)attrs.get(ElementUtil.ATTRIBUTE_LIST_KEY) ;
    	// Throws NullPointerException if the tag carries no attribute list.
    	String val = (String)ptbl.get(XmlAttrName.wVal);
    	
    	// Example: w:val="2" stores Integer 2 under OUTLINE_LEVEL_KEY, and parseValue gets 9 as
    	// its fallback. Outside a style the paragraph attributes are the target, whether or not a
    	// paragraph is open.
    	if (val != null) {
    		(reader.isInW_style() ? reader._styleAttr : reader._paraAttr).put(ElementUtil.OUTLINE_LEVEL_KEY,
    				Integer.valueOf(XMLReader.parseValue(reader, val, 9)));
    	}	
	}
}
