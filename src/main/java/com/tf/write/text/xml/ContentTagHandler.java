package com.tf.write.text.xml;

/**
 * Adds no behaviour; all tag handling comes from TagHandler.
 */
class ContentTagHandler extends TagHandler
{
	private final XMLReader reader;

	ContentTagHandler(XMLReader reader)
	{
		super(reader);
		this.reader = reader;
	}
}
