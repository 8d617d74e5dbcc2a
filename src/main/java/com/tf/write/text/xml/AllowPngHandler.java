/*
 * Applies the tag's w:val as an on/off toggle of the reader's current run attributes, after the
 * inherited handleTag has processed the tag.
 */
package com.tf.write.text.xml;

/**
 * XMLTextReader 에서 w:val 값이 "off" 이면 false, 그 외에는 true 로 현재 문자 속성을 설정하는 핸들러.
 * 
 */
public class AllowPngHandler extends TagHandler {
	/** 현재의 리더 */
	private final XMLReader reader;

	/**
	 * 생성자..
	 * 
	 * @param reader 해당 핸들러를 소유한 리더.
	 */
	public AllowPngHandler(XMLReader reader) {
		super(reader);
		this.reader = reader;
	}

	/**
	 * @see com.tf.write.text.xml.TagHandler#handleTag(com.tf.write.text.xml.XML.Tag,
	 *      AttributeSet2)
	 */
	public void handleTag(XML.Tag tag, AttributeSet2 attr) {
		super.handleTag(tag, attr);

		// The list is fetched with getAttribute and cast without a null check, so every tag routed
		// here must carry it.
		PropertyTable attrs = (PropertyTable) attr.getAttribute(ElementUtil.ATTRIBUTE_LIST_KEY);

		String value = (String) attrs.get(XmlAttrName.wVal);

		// Only the exact, case-sensitive value "off" turns the attribute off; a missing or any
		// other value turns it on.
		if (value != null && value.equals("off")) { // only off.
			ElementUtil.setToggleAttr(reader.getDocument().getRunAttributes(), false);

		} else {
			ElementUtil.setToggleAttr(reader.getDocument().getRunAttributes(), true);
		}

	}

}
