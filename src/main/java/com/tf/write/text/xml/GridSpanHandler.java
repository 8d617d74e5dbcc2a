/*
 * Sets the grid span on the style or on the current cell from the element's w:val when the tag
 * starts. A parse with a default value covers a missing or bad w:val.
 */
package com.tf.write.text.xml;

/**
 * Sets an integer value on the style or the cell attributes.
 */
public class GridSpanHandler extends TagHandler {
	/********************************* # variables # *****************************/
	private final XMLReader reader;
	
	
	/********************************* # constructor # *****************************/
	public GridSpanHandler(XMLReader theReader) {
		super(theReader);
		reader = theReader;
	}
	
	
	/********************************* # implements # *****************************/
	public void onStart(XML.Tag tag, AttributeSet2 attrs) {
		// Style mode wins over cell mode; the attribute list is read only when a target exists.
		AttributeSet2 target = null;
		
		// Inside a style the cell attributes are never touched, even when the reader is also in a
		// cell.
		if (reader.isInW_style()) {
			target = reader._styleAttr;
		} else if (reader.isInW_tc()) {
			target = reader._cellAttr;
		}

		if (target != null) {
			// Assumes the attribute list is present once a target exists; a null table throws on
			// the next line.
			PropertyTable ptbl = (PropertyTable)attrs.get(ElementUtil.ATTRIBUTE_LIST_KEY);
			String valString = (String)ptbl.get(XmlAttrName.wVal);
			// Falls back to DEFAULT_CELL_VALUE when w:val is missing or cannot be parsed by
			// parseValue.
			int valInt = XMLReader.parseValue(reader, valString, com.tf.writefilter.xmlmodel.w.WordConstants.DEFAULT_CELL_VALUE);
			
			// The base onStart is not called, so the grid span is the only effect of this handler.
			ElementUtil.setGridSpan(target, valInt);
		}
	}
}
