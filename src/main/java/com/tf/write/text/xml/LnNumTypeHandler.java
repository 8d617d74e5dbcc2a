/*
 * Reads four attributes of a line numbering tag when it starts inside section properties. It
 * stores them on the section attributes the reader is building, reader._sectAttr. Each of countBy,
 * start and distance goes through XMLReader.lookupValue before it is stored, while restart is
 * parsed to an int. An attribute missing from the tag leaves the matching section value as it was.
 */
package com.tf.write.text.xml;

public class LnNumTypeHandler extends TagHandler {
	/********************************* # variables # *****************************/
	private final XMLReader reader;
	
	
	/********************************* # constructor # *****************************/
	public LnNumTypeHandler(XMLReader theReader) {
		super(theReader);
		reader = theReader;
	}
    
    
    /********************************* # implements # *****************************/
	public void onStart(XML.Tag tag, AttributeSet2 attrs) {
		super.onStart(tag, attrs);
		// Outside section mode the whole tag is ignored, attributes included.
		if (reader.isInW_sectPr()) {  
			// The tag's attributes must be present as a PropertyTable under ATTRIBUTE_LIST_KEY, or
			// the first get throws.
			PropertyTable ptbl = (PropertyTable)attrs.get(ElementUtil.ATTRIBUTE_LIST_KEY);    
	    	String countBy = (String)ptbl.get(XmlAttrName.wCountBy);
	    	String start = (String)ptbl.get(XmlAttrName.wStart);
	    	String distance = (String)ptbl.get(XmlAttrName.wDistance);
	    	String restart = (String)ptbl.get(XmlAttrName.wRestart);
	    	
	    	if (countBy != null) {
	    	    // The looked-up value replaces the raw one, so the section stores what lookupValue
	    	    // returns.
	    	    countBy = XMLReader.lookupValue(reader, countBy);
	    	    ElementUtil.setCountBy(reader._sectAttr, countBy);
	    	}
	    	
	    	if (start != null) {
	    	    start = XMLReader.lookupValue(reader, start);
	    	    ElementUtil.setStart(reader._sectAttr, start);
	    	}
	    	
	    	if (distance != null) {
	    	    distance = XMLReader.lookupValue(reader, distance);
	    	    ElementUtil.setDistance(reader._sectAttr, distance);
	    	}
	    	
	    	if (restart != null) {
	    		// Unlike the other three attributes, restart is parsed to an int, with
	    		// DEFAULT_RESTART as the fallback value.
	    		int val = XMLReader.parseValue(reader, restart, ElementUtil.DEFAULT_RESTART);
	    		ElementUtil.setRestart(reader._sectAttr, val);
	    	}
		}
	}		
}
