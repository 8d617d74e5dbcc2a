/*
 * Gives its tag no effect; the only work is storing the reader at construction.
 */
package com.tf.write.text.xml;

/**
 * Handles tags should be ignored.
 * 
 * 
 */
public class WAfterHandler extends TagHandler
{
	private final XMLReader reader;

	public WAfterHandler(XMLReader reader)
	{
		super(reader);
		this.reader = reader;
	}

	/**
	 * Empty, and skips super.onStart, so the tag has no effect.
	 */
	public void onStart(XML.Tag e, AttributeSet2 as)
	{
	}
}
