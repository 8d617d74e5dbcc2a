/*
 * Overrides startTag directly. It reads a spacing from the tag's attribute list through the
 * reader's getTableWidth and stores it as the table option width, in the style being defined or
 * else in the open table.
 */
package com.tf.write.text.xml;

public class TblCellSpacingHandler extends TagHandler{
	
	private final XMLReader reader;
	
	public TblCellSpacingHandler(final XMLReader reader) {
        super(reader);
        
		this.reader = reader;
    }

	/**
	 * {@inheritDoc}
	 */
	public void startTag(XML.Tag tag, AttributeSet2 attrs){
		
		// XML 리더에서 table 설정은 같은 스펙이지만 Style과 Table가 따로 있다.
		AttributeSet2 attr = null;
		// style에 대한 table 설정일 경우
		if (reader.isInW_style()) {
			attr = reader._styleAttr;
		} else if (reader.isInW_tbl()) {
			// table내의 table 설정일 경우
			attr = reader._tableAttr;
		}

		if( attr != null ){
			PropertyTable pt = (PropertyTable)attrs.getAttribute(ElementProperties.ATTRIBUTE_LIST_KEY);
			ElementProperties.setTableOptionWidth(attr, reader.getTableWidth(pt));
		}
	}
}
