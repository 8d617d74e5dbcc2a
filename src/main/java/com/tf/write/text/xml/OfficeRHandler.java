/*
 * Only the start callback is overridden, with an empty body; the end of the tag keeps the
 * inherited handling.
 */
package com.tf.write.text.xml;

/**
 * Handles tags which should be ignored.
 * 
 * 
 */
public class OfficeRHandler extends TagHandler
{
	private final XMLReader reader;

	public OfficeRHandler(XMLReader reader)
	{
		super(reader);
		this.reader = reader;
	}

	/**
	 * Does not call super.onStart, so this tag changes no state.
	 */
	public void onStart(XML.Tag e, AttributeSet2 as)
	{
	}
}
