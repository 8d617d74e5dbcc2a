/*
 * Opens and closes paragraph blocks for the reader. openBlock raises the paragraph flag, gives the
 * reader fresh paragraph, run and paragraph-mark attribute sets, and passes the paragraph set to
 * BlockHandler. closeBlock flushes pending element specs, adds a newline at a section change,
 * closes the block and may start a new section. It then drops the paragraph set and flag, so the
 * two calls must pair up.
 */
package com.tf.write.text.xml;

/**
 * Handles the paragraph block of a section for the XML reader.
 */
public class PHandler extends BlockHandler {

	private final XMLReader reader;

	public PHandler(final XMLReader reader) {
		super(reader);
		this.reader = reader;
	}

	/**
	 * @param tag XML.Tag
	 * @param a XML Attribute List
	 */
	public void openBlock(XML.Tag tag, AttributeSet2 a) {
		
		// Stays on until closeBlock resets it.
		reader.setInW_p(true);

		// Fresh sets for each paragraph, so attributes from the previous paragraph do not carry
		// over.
		reader._paraAttr = new StyleAttributes();
		reader._charAttr = new StyleAttributes();
		reader._paraBreakAttr = new StyleAttributes();

		// A paragraph resolves through its own w:pStyle only: the style the previous one named is
		// dropped.
		reader._context.setCurrentStyle(null);
		// The resolver is taken after the current style was cleared, so the paragraph starts with
		// the context's resolver until a w:pStyle puts its own under the same key.
		reader._paraAttr.putAttribute(ElementUtil.RESOLVER_KEY, reader._context
				.getResolver());

		// Collect all the attributes for the paragraph.
		if (reader.isFirstParaAfterSection()) {
			// Only the first paragraph after a section start takes the section's attributes,
			// together with their parents.
			reader._paraAttr.addAttributes(reader.getSectionStartAttr());
		}

		// BlockHandler gets the paragraph attributes in place of the tag's own set.
		super.openBlock(tag, reader._paraAttr);
	}

	/**
	 * @param tag XML.Tag Closed By
	 */
	public void closeBlock(XML.Tag tag) {

		// Move all pending elementSpecs to parseBuffer.
		if (reader._amlParseBuffer.size() > 0) {
			// Pending specs are moved in order before the block closes, so they come ahead of its
			// end in the parse buffer.
			Object[] objs = reader._amlParseBuffer.toArray();

			for (int i = 0; i < objs.length; ++i) {
				reader._parseBuffer.addElement(objs[i]);
			}

			// Emptied after copying, so the same specs are not moved again at the next close.
			reader._amlParseBuffer.removeAllElements();
		}

		/*
		 * When the document section changes, end the previous section's
		 * content with a line break.
		 */
		if (reader.isInW_body() || reader.isSectionBreak()) {
			// A section change ends the preceding content with a newline.
			reader.addContent(XMLDocument.NEWLINE, 0, 1, true);
		}

		super.closeBlock(tag);

		// Runs after super.closeBlock, so the section is closed after this paragraph's end.
		if (reader.doesSectionElemSpecExist()
				&& !reader.isInWx_sect()) {

			// Closes the current section and opens one with fresh attributes, except for the last
			// paragraph after a section.
			reader.putPendingElementSpecs();
			reader.blockClose(XML.Tag.WX_SECT);

			reader._sectAttr = reader.createSectAttr();
			reader.blockOpen(XML.Tag.WX_SECT, reader._sectAttr);
		}

		if (reader.doesSectionElemSpecExist()
				&& !reader.isInWx_sect()) {
			// Section element spec has been added.
			reader.setSectionBreak(false);
		}

		reader._paraAttr = null;

		reader.setInW_p(false);
	}

}
