/*
 * Sets the widow-control toggle from the tag's w:val. The target is the style being defined, or,
 * inside a body paragraph, the paragraph attributes.
 */
package com.tf.write.text.xml;

/**
 * <p>This class is used to handle the Paragraph specific toggle properties.</p>
 *
 */
class WidowControlHandler extends TagHandler {

	private final XMLReader reader;

	WidowControlHandler(XMLReader reader){
		super(reader);
		this.reader = reader;
	}

	public void startTag(XML.Tag tag, AttributeSet2 attr){
		AttributeSet2 currentAttr = null;
		PropertyTable parameters = (PropertyTable) attr.getAttribute(ElementUtil.ATTRIBUTE_LIST_KEY);
		String value = (String)parameters.get(XmlAttrName.wVal);
		
		// Style context is checked first, so it wins even when the reader is also inside a
		// paragraph.
		if (reader.isInW_style()){// in styles -> store to styles.
			currentAttr = reader._styleAttr;
		} else if (reader.isInW_body() && reader.isInW_p()){// in paragraph -> apply to para attr.
			currentAttr = reader._paraAttr;
		}
		// Outside both contexts the tag is ignored.
		if (currentAttr != null) {
			// "on", or a missing value, turns the toggle on; any other value leaves it unchanged.
			if(value != null) {
				// The comparison is case-sensitive, so "On" or "ON" changes nothing.
				if(value.equals("on")){
					ElementUtil.setWidowControl(currentAttr, true);
				} else if (value.equals("off")) {
					ElementUtil.setWidowControl(currentAttr, false);
				}
			} else {
				ElementUtil.setWidowControl(currentAttr, true);
			}
		}
	}


}
