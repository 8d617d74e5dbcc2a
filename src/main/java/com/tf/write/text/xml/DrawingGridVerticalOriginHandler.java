/*
 * Records each tag start as a BookmarkEntry in the reader's drawing map. The entry is named by the
 * wId attribute and keyed by the numeric id the reader derives from the shape id attribute. Tag
 * ends only pass through to TagHandler.
 */
package com.tf.write.text.xml;

/**
 * 태그 시작 시 북마크 정보를 등록하는 SAX 이벤트 처리기.
 *
 */
class DrawingGridVerticalOriginHandler extends TagHandler {
	private final XMLReader reader;

	DrawingGridVerticalOriginHandler(XMLReader reader) {
		super(reader);
		this.reader = reader;

	}



	/**
	 * Registers a bookmark under the numeric id made from the shape id, using the wId value as its
	 * name; a later entry with the same id replaces the earlier one.
	 */
	public void onStartTag(XML.Tag name, AttributeSet2 attrs) {
		super.onStartTag(name, attrs);
		PropertyTable values = (PropertyTable) attrs.get(ElementProperties.ATTRIBUTE_LIST_KEY);
		String expName = (String) values.get(XmlAttrName.wId);
		String shapeId = (String) values.get(XmlAttrName.wShapeid);
		long id = reader.getIntID(shapeId);
		BookmarkEntry bm = new BookmarkEntry(expName, id, 7);
		// The key is boxed as a Long, so a lookup in this map must use a Long of the same value.
		XMLReader.getDrawingMap(reader).put(new Long(id), bm);
	}
	public void onEndTag(XML.Tag name) {
		super.onEndTag(name);
	}

}
