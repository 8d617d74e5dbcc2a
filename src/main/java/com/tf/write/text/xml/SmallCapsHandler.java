/*
 * Records a small-caps flag from the tag's w:val on the attribute set the reader is filling: a
 * list level's run style, a style, a run, or a paragraph break.
 */
package com.tf.write.text.xml;

/**
 *  Handles an on/off flag element:
 *          <w:x w:val="on"/>
 *  Any w:val value other than "off" sets the flag.
 */
class SmallCapsHandler extends TagHandler {
	/********************************* # variables # *****************************/
	private final XMLReader reader;
	
	
	/********************************* # constructor # *****************************/
	SmallCapsHandler(XMLReader theReader) {
		super(theReader);
		reader = theReader;
	}
	
	/********************************* # implements # *****************************/
	public void onStart(XML.Tag tag, AttributeSet2 attrs) {
		// The base start handling runs before the target is chosen.
		super.onStart(tag, attrs);
		// The attribute list must be present, since this lookup is not null-checked.
		PropertyTable ptbl = (PropertyTable)attrs.get(ElementUtil.ATTRIBUTE_LIST_KEY);
		String onOff = (String)ptbl.get(XmlAttrName.wVal);
		
		AttributeSet2 target = null;;
		// Checked in order, so the first matching context wins; with none matching, the flag is
		// dropped.
		if (reader.isInW_listLvl() && reader.isInW_body())
			target = (Style)reader._listLvlStyle.get(XML.Tag.R_STYLE);
		else if (reader.isInW_style())
			target = reader._styleAttr;
		else if (reader.isInW_p() && reader.isInW_r())
			target = reader._charAttr;
		else if (reader.isInW_p() && reader.isInW_pPr() && reader.isInW_body())
			target = reader._paraBreakAttr;
		
		
	    if (target != null) {
	    	// A missing w:val counts as on, the same as any value other than "off".
	    	if (onOff != null && onOff.equals("off"))
	    		ElementUtil.setSmallCaps(target, false);
	    	else
	    		ElementUtil.setSmallCaps(target, true);
	    }
	}
}
