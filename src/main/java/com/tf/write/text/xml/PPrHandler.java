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
		XMLReader._access$4900(reader, true);
		if (! XMLReader._access$800(reader) && XMLReader._access$4500(reader)) {
			if (XMLReader._access$100(reader)) {
				System.out.println("pPrAction Start------------------------------->" + XMLReader._access$5000(reader));
			}
			if (XMLReader._access$4300(reader)) {
				// Inside a table, the table's resolver style is attached to the paragraph
				// attributes under "resolveTable".
				Style tableStyle = (Style)reader._tableAttr.get(ElementUtil.RESOLVER_KEY);
				if (tableStyle != null) {
					reader._paraAttr.put("resolveTable", tableStyle);
				} else if (XMLReader._access$100(reader)) {
					System.out.println("테이블 스타일로 없는것 :  " + reader._tableAttr);
					System.out.println("ParaAttr : " + reader._paraAttr);
					System.out.println("Attr : " + attrs);
				}
			}
		}
	}
	public void handleEnd(XML.Tag t) {
		XMLReader._access$4900(reader, false);
	}
}
