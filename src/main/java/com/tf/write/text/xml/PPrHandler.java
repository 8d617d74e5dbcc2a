/*
 * Marks the paragraph properties block. The start runs the base handling and sets the reader's pPr
 * flag, and for a paragraph outside a style but inside a table it links the table's resolver
 * style. The end clears the flag without the base end handling.
 */
package com.tf.write.text.xml;

class PPrHandler extends TagHandler {

	private final XMLReader reader;
	PPrHandler(final XMLReader reader) {
		super(reader);
		this.reader = reader;
	}
	public void handleStart(XML.Tag t, final AttributeSet2 attrs) {
		super.handleStart(t, attrs);
		// The flag is set on every start, even when the rest of the method does nothing, and
		// handleEnd clears it.
		reader.setInW_pPr(true);
		if (! reader.isInW_style() && reader.isInW_p()) {
			// Debug output only; no state changes in this branch.
			if (reader.debug) {
				System.out.println("pPrAction Start------------------------------->" + reader._paraAttr);
			}
			if (reader.isInW_tbl()) {
				// Inside a table, the table's resolver style is attached to the paragraph
				// attributes under "resolveTable".
				Style tableStyle = (Style)reader._tableAttr.get(ElementUtil.RESOLVER_KEY);
				if (tableStyle != null) {
					reader._paraAttr.put("resolveTable", tableStyle);
				} else if (reader.debug) {
					System.out.println("테이블 스타일로 없는것 :  " + reader._tableAttr);
					System.out.println("ParaAttr : " + reader._paraAttr);
					System.out.println("Attr : " + attrs);
				}
			}
		}
	}
	public void handleEnd(XML.Tag t) {
		reader.setInW_pPr(false);
	}
}
