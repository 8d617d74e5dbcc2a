/*
 * On a tag start outside a table property exception, fetches the tag's property table and passes
 * it to the reader's setDirection with the arguments 3 and 3.
 */
package com.tf.write.text.xml;

/**
 * <p>Handles the merge cell tag.</p>
 *
 */
public class RightHandler extends TagHandler {

	private final XMLReader reader;
	public RightHandler(XMLReader reader){
		super(reader);
		this.reader = reader;
	}

	public void startTag(XML.Tag tag, AttributeSet2 attr){
		// Nothing is recorded while this reader flag is set.
		if(!reader.isInW_tblPrEx()){
			PropertyTable attrs = (PropertyTable) attr.getAttribute(ElementUtil.ATTRIBUTE_LIST_KEY);
			reader.setDirection(attrs, 3, 3);
		}
	}

}
