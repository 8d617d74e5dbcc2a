/*
 * Collects a section's properties while its tag is open. openBlock prepares the reader's section
 * attributes and a temporary PageSetup, flags the reader as inside a sectPr, and pushes the
 * character and paragraph styles. closeBlock merges the recorded page setup into _sectAttr, clears
 * the flags and the temporary setup, and pops the styles. The two calls must pair up.
 */
package com.tf.write.text.xml;

/**
 * Handles section property tags.
 * 
 * 
 */
public class SectPrHandler extends BlockHandler
{
	private final XMLReader reader;

	public SectPrHandler(XMLReader reader)
	{
		super(reader);
		this.reader = reader;
	}

	public void openBlock(XML.Tag tag, AttributeSet2 attrs)
	{
		// ensure sectionAttr is created
		if (reader._sectAttr == null)
			reader._sectAttr = new StyleAttributes();

		// tell the parser that it should record pagesetup
		reader.setInW_sectPr(true);

		// record into a temporary pagesetup
		reader.tmpPageSetup = new PageSetup();

		// a section break when the sectPr is in a paragraph's properties
		if (reader.isInW_pPr())
		{
			reader.setSectionBreak(true);
			// Set only here and cleared only in closeBlock, this flag marks a sectPr nested in
			// paragraph properties for the reader.
			reader.setInPprSectPr(true);
		}

		// closeBlock pops both styles, so every open must be paired with a close.
		reader.pushCharacterStyle();
		reader.pushParagraphStyle();

		super.openBlock(tag, attrs);
	}

	public void closeBlock(XML.Tag tag)
	{
		// super.closeBlock runs before the merge, while tmpPageSetup is still set.
		super.closeBlock(tag);

		// merge pagesetup into sectionAttr
		ElementUtil.mergePageSetup(reader._sectAttr, reader.tmpPageSetup);

		// recording pagesetup is finished
		reader.setInW_sectPr(false);
		// Cleared after the merge so later tags outside a sectPr record no page setup.
		reader.tmpPageSetup = null;

		reader.popCharacterStyle();
		// Pops in the same character-then-paragraph order as the pushes in openBlock.
		reader.popParagraphStyle();

		// sectionbreak is finished, so reset tabstops flag
		if (reader.isInPprSectPr())
			reader.setInPprSectPr(false);
	}
}
