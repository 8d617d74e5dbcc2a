/*
 * Turns a shading tag into a border style made of a pattern number and three optional colours. The
 * style is stored as a run, paragraph, table or cell border, depending on which property block the
 * reader is inside.
 */
package com.tf.write.text.xml;

class ShdHandler extends TagHandler {

	private final XMLReader reader;
	ShdHandler(final XMLReader reader) {
		super(reader);
		this.reader = reader;
	}
	public void handleStart(XML.Tag t, final AttributeSet2 attrs) {
		super.handleStart(t, attrs);
		// The attribute list must be present, but each of its four values is optional.
		PropertyTable atList = (PropertyTable)attrs.get(ElementUtil.ATTRIBUTE_LIST_KEY);
		String val = (String)atList.get(XmlAttrName.wVal);
		String col = (String)atList.get(XmlAttrName.wColor);
		String fcol = (String)atList.get(XmlAttrName.wFill);
		String bgcol =
			(String)atList.get(XmlAttrName.wxBgcolor);

		int lineStyle = 0;
		if (val != null) {
			// A "pct-" value is converted from its suffix, so "pct-25" passes "25" to the reader.
			if (val.startsWith("pct-")) {
				String s = val.substring("pct-".length());
				lineStyle = reader.getIntValue(s);
			} else {
				// named values map to 100 plus their index in the table
				for (int i = 0; i < com.tf.writefilter.xmlmodel.w.LineStyles.NAMES.length; i++) {
					if (val.equals(com.tf.writefilter.xmlmodel.w.LineStyles.NAMES[i])) {
						// For example, the third entry of NAMES gives 102. An unknown name or a
						// missing value leaves lineStyle at 0.
						lineStyle = 100 + i;
						// The break keeps the first matching index if NAMES holds the same name
						// twice.
						break;
					}
				}
			}
		}
		// Each colour is parsed only when present; an absent one is passed as null.
		BorderStyle border1 = new BorderStyle(lineStyle,
				col != null ? com.tf.writefilter.xmlmodel.vml.ColorUtil.parseColor(col) : null,
				fcol != null ? com.tf.writefilter.xmlmodel.vml.ColorUtil.parseColor(fcol) : null,
				bgcol != null ? com.tf.writefilter.xmlmodel.vml.ColorUtil.parseColor(bgcol) : null);
		// Only the first matching context receives the border. Inside a style definition the
		// border always goes to the style attributes. Otherwise it goes to the current run,
		// paragraph, table or cell, and it is dropped when that target is absent.
		if (reader.isInW_rPr()) {
			AttributeSet2 target=null;
			if (reader.isInW_style()) {
				target = reader._styleAttr;
			} else {
				// Outside a style, the run and paragraph branches take the reader's current sets
				// without testing for an open run or paragraph, unlike the table and cell
				// branches.
				target = reader._charAttr;
			}
			if (target != null) {
				ElementUtil.setCharBorder(target, border1);
			}
		} else if (reader.isInW_pPr()) {
			AttributeSet2 target=null;
			if (reader.isInW_style()) {
				target = reader._styleAttr;
			} else {
				target = reader._paraAttr;
			}
			if (target != null) {
				ElementUtil.setParaBorder(target, border1);
			}
		} else if (reader.isInW_tblPr()) {
			// This branch is reached only when neither rPr nor pPr is open; tblPr is tested before
			// tcPr, so with both open the table gets the border.
			AttributeSet2 target=null;
			if (reader.isInW_style()) {
				target = reader._styleAttr;
			} else if (reader.isInW_tbl()) {
				target = reader._tableAttr;
			}
			if (target != null) {
				ElementUtil.setTableBorder(target, border1);
			}
		} else if (reader.isInW_tcPr()) {
			AttributeSet2 target=null;
			if (reader.isInW_style()) {
				target = reader._styleAttr;
			} else if (reader.isInW_tc()) {
				target = reader._cellAttr;
			}
			if (target != null) {
				ElementUtil.setCellBorder(target, border1);
			}
		}
	}
}
