/*
 * Turns a tag's on/off value into the other flag of the element the reader is currently building.
 * The flag is written to that element's target, so the reader must have a current element when the
 * tag starts.
 */
package com.tf.write.text.xml;

/**
 * A <code>TagHandler</code> that sets the other flag of the current element
 * from the tag's value; it is cleared only by "off".
 */
public class DefaultTableStyleHandler extends TagHandler {
	/**
	 * Kept so that startTag can reach the reader's current element.
	 */
	private final XMLReader reader;

	/**
	 * 
	 * Creates a new <code>DefaultTableStyleHandler</code> with the given <code>XMLReader</code>
	 * @param reader the reader whose current element is updated
	 */
	public DefaultTableStyleHandler(final XMLReader reader) {
		super(reader);
		this.reader = reader;
	}

	/** 
	 * @see TagHandler#startTag(XML.Tag, AttributeSet2)
	 */
	public void startTag(final XML.Tag tag, AttributeSet2 attributes) {
		// The base class reads the tag first; the flag is then set on the reader's current
		// element.
		super.startTag(tag, attributes);
		// Expects the attribute table under ATTRIBUTE_LIST_KEY; without it this line fails before
		// any flag is set.
		final String wVal = (String) ((PropertyTable) attributes.getAttribute(ElementProperties.ATTRIBUTE_LIST_KEY)).get(XmlAttrName.wVal);
		// Only the exact value "off" clears the flag; a missing value or any other value sets it.
		if (wVal != null && wVal.equals("off")) {
			ElementProperties.setOtherFlag(reader.currentElement.getTarget(), false);
		} else {
			ElementProperties.setOtherFlag(reader.currentElement.getTarget(), true);
		}
	}
}
