package com.tf.write.text.xml;

/**
 * Handles tags should be ignored.
 * 
 * 
 */
public class IgnoredTagHandler5 extends TagHandler
{
	private final XMLReader reader;

	public IgnoredTagHandler5(XMLReader reader)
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
