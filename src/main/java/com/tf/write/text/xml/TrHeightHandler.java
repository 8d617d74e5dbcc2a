/*
 * Tag handler for row height. It chooses the style or current row attribute set from reader state,
 * then stores on that set an integer height from w:val and a rule from w:hRule converted through
 * XMLReader.convertRowValue.
 */
package com.tf.write.text.xml;

import com.tf.write.text.xml.XML.Tag;

/**
 * Handle row attribute tags.
 */
public class TrHeightHandler extends TagHandler {

	private final XMLReader reader;
	public TrHeightHandler(XMLReader xml) {
		super(xml);
		this.reader = xml;
	}

	public void startElement(Tag tag, AttributeSet2 attr) {
		AttributeSet2 row = null;
		// Style mode takes precedence over row mode; outside both modes the row height is ignored.
		if (reader.isInW_style())
			row = reader._styleAttr;
		else if (reader.isInW_tr())
			row = reader._rowAttr;
		else
			row = null;

		if (row != null) {
			PropertyTable props = (PropertyTable)attr.get(ElementProperties.ATTRIBUTE_LIST_KEY);
			String wHeight = (String)props.get(XmlAttrName.wVal);
			String wHRule = (String)props.get(XmlAttrName.wHRule);
			// How a missing or non-numeric height is turned into an int is left to
			// reader.getIntValue.
			int height = reader.getIntValue(wHeight);

			ElementProperties.setRowHeight(row, height);
			// If w:h-rule does not convert, HRULE_ALT_DEFAULT is passed as the fallback.
			ElementProperties.setRowHeightRule(row, XMLReader.convertRowValue(reader, wHRule,
					com.tf.writefilter.xmlmodel.w.HeightRule.HRULE_ALT_DEFAULT));
		}
	}
}
