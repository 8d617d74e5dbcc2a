/*
 * Reads a tag's w:val and sets a paragraph flag on the style being defined or, for a paragraph
 * inside a table, on that paragraph's attributes; anywhere else the tag is ignored.
 */
package com.tf.write.text.xml;

/**
 * Sets an on/off flag on the style, or on the paragraph
 * attributes of a paragraph within a table.
 */
class SnapToGridHandler extends TagHandler {
	/********************************* # variables # *****************************/
	private final XMLReader reader;
	
	
	/********************************* # constructor # *****************************/
	SnapToGridHandler(XMLReader theReader) {
		super(theReader);
		reader = theReader;
	}
	
	
	/********************************* # implements # *****************************/
	public void onStart(XML.Tag tag, AttributeSet2 attrs) {
	    String onOff;
  
	    // Unlike the other toggle handlers, this one skips the base start handling and reads the
	    // attribute list directly, so the list must be present.
	    PropertyTable ptbl = (PropertyTable)attrs.get(ElementUtil.ATTRIBUTE_LIST_KEY);
	    onOff = (String)ptbl.get(XmlAttrName.wVal);
	    
	    AttributeSet2 target = null;
	    // The style is tested first, so a paragraph inside a table style writes to the style.
	    if (reader.isInW_style())
	        target = reader._styleAttr;
	    else if (reader.isInW_tbl() && reader.isInW_p())
	        target = reader._paraAttr;
	    
	    	    
	    if (target != null) {
	        // Only "on", "off" or a missing value count; any other w:val leaves the flag
	        // unchanged.
	        if (onOff == null || onOff.equals("on")) {
	            ElementUtil.setParaFlag(target, true);
	        } else if (onOff.equals("off")) {
	        	ElementUtil.setParaFlag(target, false);
	        }
	    }
	}
}
