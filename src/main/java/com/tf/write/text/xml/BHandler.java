/*
 * Sets or clears bold from w:val on whichever attribute set the reader's nesting selects. The
 * choices are the list level's run style, the style being defined, the current run, or the
 * paragraph mark's run properties. Outside all four the tag has no effect.
 */
package com.tf.write.text.xml;

/**
 * <p>The class is used to handle the toggle.</p>
 */
class BHandler extends TagHandler
{

	private final XMLReader reader;

	BHandler(XMLReader reader){
		super(reader);
		this.reader = reader;
	}

	public void startTag(XML.Tag tag, AttributeSet2 attr){
		super.startTag(tag, attr);

		PropertyTable parameters = (PropertyTable) attr.getAttribute(ElementUtil.ATTRIBUTE_LIST_KEY);
		String value = (String)parameters.get(XmlAttrName.wVal);

		AttributeSet2 currentAttr = null;
		// The checks run in the same order as in CharToggleHandler, but field instructions get no
		// special case here.
		if(reader.isInW_listLvl() && reader.isInW_rPr()){// in styles -> store to styles.
			// The cast requires the list-level map to hold a Style under R_STYLE.
			currentAttr = (Style) reader._listLvlStyle.get(XML.Tag.R_STYLE);
		} else if (reader.isInW_style()){
			currentAttr = reader._styleAttr;
		} else if (reader.isInW_p() && reader.isInW_r()){// in char -> apply to char attr.
			currentAttr = reader._charAttr;
		}else if (reader.isInW_p() && reader.isInW_pPr() && reader.isInW_rPr()){// in para break -> apply to para break attr.
			currentAttr = reader._paraBreakAttr;
		}
		if (currentAttr != null) {
			
			// A missing value counts as on.
			if(value != null && value.equals("off")){
				ElementUtil.setBold(currentAttr, false);
			} else {
				ElementUtil.setBold(currentAttr, true);
			}
		}
	}
}
