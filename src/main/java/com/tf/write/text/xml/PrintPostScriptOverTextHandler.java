/*
 * Writes true or false into whatever attribute set getCurrentAttributes returns when the tag is
 * handled, so the result lands on that set rather than on a fixed settings object. The superclass
 * handleTag runs first. Because only the value "off" is tested, a null val also reaches the else
 * branch.
 */
package com.tf.write.text.xml;

/**
 * Sets a boolean flag from the tag's w:val attribute.
 * Any value other than "off", including a missing value, switches it on.
 */

public class PrintPostScriptOverTextHandler extends TagHandler {

	private final XMLReader reader;

	public PrintPostScriptOverTextHandler(XMLReader reader) {
		super(reader);
		this.reader = reader;
	}

	public void handleTag(XML.Tag key, AttributeSet2 value) {
		super.handleTag(key, value);
		// The tag's attributes are read from the list stored under ATTRIBUTE_LIST_KEY; a missing
		// list ends in a NullPointerException.
		Object val = ((PropertyTable)value.get(ElementUtil.ATTRIBUTE_LIST_KEY)).get(XmlAttrName.wVal);
		// A wVal stored as anything other than a String makes this cast throw ClassCastException.
		String booleanAtt = (String)val;
		// Only the exact lowercase "off" clears the flag; "OFF" or "false" still sets it on.
		if(booleanAtt !=null && booleanAtt.equals("off") )
			ElementUtil.setBooleanAttribute(reader.getDocument().getCurrentAttributes(),false);
		else 
			ElementUtil.setBooleanAttribute(reader.getDocument().getCurrentAttributes(),true);
	}

}
