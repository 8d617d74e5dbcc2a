package com.tf.write.text.xml;

/**
 * Handles tags which should be ignored.
 * 
 * 
 */
public class NoopTagHandler2 extends TagHandler
{
	private final XMLReader reader;

	public NoopTagHandler2(XMLReader reader)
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
