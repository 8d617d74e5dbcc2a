/*
 * When its tag starts, sets ElementUtil's table flag to true on the attribute set the reader is
 * currently filling, either style or table. The tag's value is never read, so this handler cannot
 * clear the flag.
 */
package com.tf.write.text.xml;

/**
 * Sets the table flag on the current style or table attributes.
 * 
 * 
 */
public class BidiVisualHandler extends TagHandler
{
	private final XMLReader reader;

	public BidiVisualHandler(XMLReader reader)
	{
		super(reader);
		this.reader = reader;
	}

	public void onStart(XML.Tag e, AttributeSet2 as)
	{
		// target stays null unless one of the two reader flags is set.
		AttributeSet2 target = null;
		// Style definitions take precedence over row definitions; outside both, no flag is set.
		if (reader.isInW_style())
		{
			target = reader._styleAttr;
		}
		else if (reader.isInW_tbl())
		{
			target = reader._tableAttr;
		}

		if (target != null)
		{
			ElementUtil.setTableFlag(target, true);
		}
	}
}
