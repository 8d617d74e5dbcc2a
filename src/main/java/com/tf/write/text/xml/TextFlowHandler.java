/*
 * Registers a handler whose handleTag is empty, so tags routed here are consumed without touching
 * the document; the constructor hands the reader to TagHandler and also keeps it.
 */
package com.tf.write.text.xml;

/**
 * XMLTextReader 의 처리할 필요가 없는 XML 태그를 처리하는 핸들러.
 * 
 */
public class TextFlowHandler extends TagHandler {
	/** 현재의 리더 */
	private final XMLReader reader;

	/**
	 * 생성자..
	 * 
	 * @param reader 해당 핸들러를 소유한 리더.
	 */
	public TextFlowHandler(XMLReader reader) {
		// Handles a tag by doing nothing; the tag is recognised, yet it changes no reader state.
		super(reader);
		this.reader = reader;
	}

	/**
	 * @see com.tf.write.text.xml.TagHandler#handleTag(com.tf.write.text.xml.XML.Tag,
	 *      AttributeSet2)
	 */
	public void handleTag(XML.Tag tag, AttributeSet2 attr) {
	}
}
