package com.tf.write.text.xml;

/**
 * Sets the current target's text from w:val, after lookupValue; a missing w:val leaves the text
 * unchanged.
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
    	
    	if (val != null) {
    		ElementUtil.setText(XMLReader.getCurrentTarget(reader).getTextSettings(), XMLReader.lookupValue(reader, val));
    	}	
	}
}
