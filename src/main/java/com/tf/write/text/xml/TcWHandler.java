/*
 * Turns a cell width tag's attribute list into a cell style through the reader's getTableWidth. It
 * stores that style in the style or cell attributes the reader is filling.
 */
package com.tf.write.text.xml;

/**
 * XMLTextReader 테이블 안의 셀 스타일을 처리하는 핸들러. 적당한 곳에 속성을 채워준다.
 * 
 */
public class TcWHandler extends TagHandler {
	/** 현재의 리더 */
	private final XMLReader reader;

	/**
	 * 생성자..
	 * 
	 * @param reader 핸들러를 소유한 리더.
	 */
	public TcWHandler(XMLReader reader) {
		super(reader);
		this.reader = reader;
	}

	/**
	 * @see com.tf.write.text.xml.TagHandler#handleTag(com.tf.write.text.xml.XML.Tag,
	 *      AttributeSet2)
	 */
	public void handleTag(XML.Tag tag, AttributeSet2 attr) {
		// The style attributes take priority over the cell attributes when both flags are set; if
		// neither is set, the tag is dropped.
		AttributeSet2 addTo = null;
		/* applyTo */
		if (reader.isInW_style()) {
			addTo = reader._styleAttr;

		} else if (reader.isInW_tc()) {
			addTo = reader._cellAttr;
		}

		if (addTo != null) {
			// The cast requires a PropertyTable under ATTRIBUTE_LIST_KEY: another value there
			// throws ClassCastException, and null reaches getTableWidth as it is.
			PropertyTable attrs = (PropertyTable) attr.getAttribute(ElementUtil.ATTRIBUTE_LIST_KEY);
			ElementUtil.setCellStyle(addTo, reader.getTableWidth(attrs));
		}
	}
}
