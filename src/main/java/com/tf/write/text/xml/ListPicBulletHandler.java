/*
 * Gives the picture bullet tag a handler that overrides startTag with an empty body, so opening
 * the tag changes no reader state here.
 */
package com.tf.write.text.xml;

/**
 * <p>Ignores the start tag.</p>
 *
 */
public class ListPicBulletHandler extends TagHandler{

	private final XMLReader reader;
	public ListPicBulletHandler(XMLReader reader){
		super(reader);
		this.reader = reader;
	}

	/**
	 * Doing nothing here also skips the base handler's start processing.
	 */
	public void startTag(XML.Tag tag, AttributeSet2 attr){
	}

}
