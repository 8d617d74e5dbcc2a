package com.tf.write.text.xml;

/**
 * This class is a proxy for the setter methods of a TextModifier.
 */
public class RangeSetterDelegate {

	/**
	 * set an int value to the modifier.
	 * 
	 * @param modifier
	 * @param attrType
	 * @param value   new value
	 * @param logging if need, set true.
	 * 
	 * @throws XmlException
	 */
	public void applyIntAttribute(TextModifier modifier, int attrType, int value, boolean logging)
	throws XmlException {
		// Passes the value straight to insertRange. Errors come from the modifier.
		modifier.insertRange(attrType, value, logging);
	}
	
	/**
	 * set an text to the modifier.
	 * 
	 * @param modifier
	 * @param attrType
	 * @param text
	 * @param currentProps
	 * @param logging if need, set true.
	 * @throws XmlException
	 */
	public void applyStringAttribute(TextModifier modifier, int attrType, String text, PropertyTable currentProps, boolean logging) 
	throws XmlException {
		// Passes the text straight to insertText. Errors come from the modifier.
		modifier.insertText(attrType, text, currentProps, logging);
	}

	/**
	 * set an text to the modifier.
	 * 
	 * @param modifier
	 * @param attrType
	 * @param length
	 * @param text
	 * @param currentProps
	 * @param logging if need, set true.
	 * @throws XmlException
	 */
	public void applyRangeAttribute(TextModifier modifier, int attrType, int length, String text, PropertyTable currentProps, boolean logging) 
	throws XmlException {
		// Replaces length characters with text through replaceText.
		modifier.replaceText(attrType, length, text, currentProps, logging);
	}
}
