/*
 * In the onStart hook, takes the tag's val attribute, converts its hex characters to decimal form
 * through the reader, and stores the result as the field instruction of the document's settings.
 */
package com.tf.write.text.xml;

/**
 * This class is used to handle the XML tag that holds the Ansi character.
 */
public class TargetScreenSzHandler extends TagHandler {

	private final XMLReader reader;

	public TargetScreenSzHandler(final XMLReader reader) {
		super(reader);
		this.reader = reader;
	}

	/**
	 * @param tag XML.Tag - XML Open Tag
	 * @param a XMLAttribute List
	 */
	public void onStart(XML.Tag tag, AttributeSet2 a) {

		// The attribute list must be present, or the lookup below throws.
		PropertyTable attrSet = (PropertyTable) a.get(ElementUtil.ATTRIBUTE_LIST_KEY);
		final String hex_ansi_value = (String) attrSet.get(XmlAttrName.wVal);

		// Without wVal nothing is set. Hex characters in the value are converted to decimal form
		// before it is stored as the field instruction.
		if (hex_ansi_value != null) {
			String fieldInstruction = reader.convertStringContainingHexCharsToDecimalFormat(hex_ansi_value);
			// The value goes to the reader's document settings, so it is not tied to the current
			// paragraph or table.
			ElementUtil.setFieldInstruction(reader.getDocument().getSettings(), fieldInstruction);
		}
	}

}
