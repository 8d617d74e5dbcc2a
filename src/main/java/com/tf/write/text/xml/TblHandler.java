/*
 * Opens a table block: it sets the reader's table flag and a new _tableAttr, which other table
 * handlers write into while the block is open, and passes that set to BlockHandler in place of the
 * tag's attributes. closeBlock lets the base close first, then clears both.
 */
package com.tf.write.text.xml;

public class TblHandler extends BlockHandler {
	
	private final XMLReader reader4;

	public TblHandler(XMLReader reader) {
		super(reader);
		reader4 = reader;
	}
	
	public void openBlock(XML.Tag tag, AttributeSet2 attrs) {
		// The flag is set before the attribute set is created and is cleared again in closeBlock.
		reader4.setInW_tbl(true);
		
		// save attr
		reader4._tableAttr = new StyleAttributes();
		// The new table attributes carry the reader's resolver, so lookups in them go through it.
		reader4._tableAttr.addAttribute(ElementUtil.RESOLVER_KEY, 
											reader4.getDefaultTableStyle());
		
		super.openBlock(tag, reader4._tableAttr);
	}

	public void closeBlock(XML.Tag tag) {
		super.closeBlock(tag);
		
		reader4.setInW_tbl(false);
		// The field is cleared after the block closes, so the attributes exist only while the
		// block is open.
		reader4._tableAttr = null;
	}

}
