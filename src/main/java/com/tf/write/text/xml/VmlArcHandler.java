/*
 * Handles a v:arc start tag. It reads the angle and overlap attributes and calls
 * DebugFlags.assertConditionWithMessage with false and a note that v:arc does not occur in WordML.
 * It then builds an OutlinedShape and has the reader apply the tag's core and shape attributes;
 * endTag does nothing.
 */
package com.tf.write.text.xml;

import com.tf.drawing.OutlinedShape;
import com.tf.write.debug.DebugFlags;

public class VmlArcHandler extends TagHandler {
	private final XMLReader reader;
	
	public VmlArcHandler(XMLReader rdr) {
		super(rdr);
		reader = rdr;
	}
	
	@Override
	public void handleStart(XML.Tag tag, AttributeSet2 attrs) {
		PropertyTable atts 		= (PropertyTable) attrs.get(ElementProperties.ATTRIBUTE_LIST_KEY);
		String startangle 		= (String)atts.get(XmlAttrName.startangle);
		String endangle 		= (String)atts.get(XmlAttrName.endangle);
		String oAllowOverlap 	= (String)atts.get(XmlAttrName.oAllowOverlap);
		String oAllowInCell 	= (String)atts.get(XmlAttrName.oAllowInCell);
			
		DebugFlags.assertConditionWithMessage(false, "WordML 에서 v:arc 안나온다.");
		
		OutlinedShape arc
			= new OutlinedShape(19);
		reader.setCoreAttrs(arc, atts);
		reader.setShapeAttrs(arc, atts);
	}

	public void endTag(XML.Tag tag) {
	}
}
