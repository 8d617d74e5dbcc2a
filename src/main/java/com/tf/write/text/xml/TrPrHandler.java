/*
 * Constructs a plain TagHandler for this tag and keeps the reader in a field.
 */
package com.tf.write.text.xml;

/**
 * Adds no behaviour; all tag handling comes from TagHandler.
 */
class TrPrHandler extends TagHandler
{
	private final XMLReader reader;

	TrPrHandler(XMLReader reader)
	{
		super(reader);
		this.reader = reader;
	}
}
