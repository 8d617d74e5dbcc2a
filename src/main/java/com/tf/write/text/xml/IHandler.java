/*
 * Sets or clears italic on the attribute set the reader state points to. That set is the list
 * level's run style, the style, the current run, or the paragraph break attributes.
 */
package com.tf.write.text.xml;

/**
 * <p>This class is used to handle the character specific toggle handler.</p>
 *
 */
class IHandler extends TagHandler {

	private final XMLReader reader;
	
	IHandler(XMLReader reader){
		super(reader);
		this.reader = reader;
	}

	public void startTag(XML.Tag tag, AttributeSet2 attr){
		super.startTag(tag, attr);

		// Assumes the attribute list is present; a null list throws on the next line.
		PropertyTable parameters = (PropertyTable) attr.getAttribute(ElementUtil.ATTRIBUTE_LIST_KEY);
		String value = (String)parameters.get(XmlAttrName.wVal);

		AttributeSet2 currentAttr = null;
		// The branches are checked in order; the first that matches wins.
		if(reader.isInW_listLvl() && reader.isInW_rPr()){// in styles -> store to styles.
			// The R_STYLE entry is cast to Style. If it is missing, currentAttr is null and
			// nothing is set unless field info is present.
			currentAttr = (Style) reader._listLvlStyle.get(XML.Tag.R_STYLE);
		} else if (reader.isInW_style()){
			currentAttr = reader._styleAttr;
		} else if (reader.isInW_p() && reader.isInW_r()){// in char -> apply to char attr.
			currentAttr = reader._charAttr;
		}else if (reader.isInW_p() && reader.isInW_pPr() && reader.isInW_rPr()){// in para break -> apply to para break attr.
			currentAttr = reader._paraBreakAttr;
		}
		
		// if the current tag is within the field instruction.
		if (reader._fieldInfo != null) {
			// Inside a field instruction the run attributes override every branch above, including
			// a style.
			currentAttr = reader._charAttr;
		}
		if (currentAttr != null) {
			// Any value other than "off", including a missing value, turns the toggle on.
			if(value != null && value.equals("off")){
				ElementUtil.setItalic(currentAttr, false);
			} else {
				ElementUtil.setItalic(currentAttr, true);
			}
		}
	}

}
