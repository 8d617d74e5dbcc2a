/*
 * Tag handler that forwards the tag's attribute list to reader.setCellBorder with index 6;
 * Tr2blHandler does the same with 7.
 */
package com.tf.write.text.xml;

public class Tl2brHandler extends TagHandler {

	private final XMLReader reader;
	public Tl2brHandler(final XMLReader reader) {
		super(reader);
		this.reader = reader;
	}
	public void handleStart(XML.Tag t, final AttributeSet2 attrs) {
		PropertyTable atList = (PropertyTable)attrs.get(ElementUtil.ATTRIBUTE_LIST_KEY);
		// Passes the attribute list with the fixed argument 6 to the reader, and does not call the
		// superclass handler.
		reader.setCellBorder(atList, 6);
	}
}
