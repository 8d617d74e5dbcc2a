/*
 * Sets a style-or-table flag on the attribute set the reader is filling, which is the style being
 * defined or else the open table's attributes.
 */
package com.tf.write.text.xml;

/**
 * Sets a flag on the style attributes, or on the table
 * attributes when reading a table.
 */
public class SemiHiddenHandler extends TagHandler {
	/********************************* # variables # *****************************/
	private final XMLReader reader;
	
	
	/********************************* # constructor # *****************************/
	public SemiHiddenHandler(XMLReader theReader) {
		super(theReader);
		reader = theReader;
	}
	
	/********************************* # implements # *****************************/
	public void onStart(XML.Tag tag, AttributeSet2 attrs) {
		AttributeSet2 target = null;
		// Style mode wins when both modes are set; outside both modes the tag is ignored.
		if (reader.isInW_style())
			target = reader._styleAttr;
		else if (reader.isInW_tbl())
			target = reader._tableAttr;
		
		// No attribute value is read, so the tag's presence alone sets the flag to true.
		if (target != null)
			ElementUtil.setStyleOrTableFlag(target, true);		
	}
}
