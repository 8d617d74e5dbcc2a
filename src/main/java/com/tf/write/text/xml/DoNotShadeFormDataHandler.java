/*
 * After the base start handling, writes the on/off value of the tag's w:val into the document
 * properties through ElementProperties.
 */
package com.tf.write.text.xml;

/**
 * onOff Tag handler.
 *
 */

public class DoNotShadeFormDataHandler extends TagHandler {

	private final XMLReader reader;

	/**
	 * TagHandler를 생성한다.
	 */
	public DoNotShadeFormDataHandler(XMLReader reader) {
		super(reader);
		this.reader = reader;
	}

	@Override
	public void onStartTag(XML.Tag name,
			AttributeSet2 attrs) {
		super.onStartTag(name, attrs);
		// Expects the attribute table under ATTRIBUTE_LIST_KEY; if it is absent, the lookup below
		// fails.
		PropertyTable props = (PropertyTable) attrs
				.get(ElementProperties.ATTRIBUTE_LIST_KEY);
		String s = (String) props.get(XmlAttrName.wVal);
		// Only the exact value "off" turns the flag off; a missing or other value turns it on.
		if ((s != null) && (s.equals("off"))) {
			// flag=false
			ElementProperties.setOnOff(reader.getDocument().getProperties(), false);
		} else {
			// flag=true
			ElementProperties.setOnOff(reader.getDocument().getProperties(), true);
		}
	}
}
