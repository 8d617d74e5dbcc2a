/*
 * Stores the text gathered between the tag's start and end as the author on the document
 * properties reached through reader.objEff, then empties reader.textBuffer. onStart only runs the
 * base handling.
 */
package com.tf.write.text.xml;

/**
 * Handles text tags: stores the collected text when the tag closes.
 * 
 * 
 */
public class OfficeAuthorHandler extends TagHandler
{
	private final XMLReader reader;

	public OfficeAuthorHandler(XMLReader reader)
	{
		super(reader);
		this.reader = reader;
	}

	public void onStart(XML.Tag e, AttributeSet2 as)
	{
		super.onStart(e, as);
	}

	public void onEnd(XML.Tag e)
	{
		super.onEnd(e);

		// Stores the collected text as the author, then empties the buffer so the next text tag
		// starts fresh.
		ElementProperties.setAuthor(reader.objEff.getDocumentProperties(), reader.takeDocText());
		reader.textBuffer.delete(0, reader.textBuffer.length());
	}
}
