/*
 * In the startElement hook, converts the tag's attribute list with the reader's getTableWidth and
 * stores the result as table properties on the style or the open table.
 */
package com.tf.write.text.xml;

import com.tf.write.text.xml.XML.Tag;

/**
 * Handle table attribute tags.
 */
public class TblIndHandler extends TagHandler {

	private final XMLReader reader;
	public TblIndHandler(XMLReader xml) {
		super(xml);
		this.reader = xml;
	}

	public void startElement(Tag tag, AttributeSet2 attr) {
		AttributeSet2 table = null;
		
		// Style mode takes precedence over table mode; outside both modes the table properties are
		// ignored.
		if (reader.isInW_style())
			table = reader._styleAttr;
		else if (reader.isInW_tbl())
			table = reader._tableAttr;
		else
		    table = null;

		if (table != null) {
			// The attribute list must be present whenever a target exists; it is read only after
			// the target check.
			PropertyTable properties = (PropertyTable)attr.get(ElementProperties.ATTRIBUTE_LIST_KEY);
			ElementProperties.setTableProperties(table, reader.getTableWidth(properties));
		}
	}
}
