/*
 * Reads the frame attributes of a paragraph's frame element into one FrameAlignment when the tag
 * starts. It attaches that object to the current paragraph attributes, then runs the base start
 * handling. The end handling only defers to the base handler.
 */
package com.tf.write.text.xml;

import com.tf.write.text.xml.XML.Tag;

/**
 * Handler that records the frame properties in the paragraph attributes.
 */
public class FramePrHandler extends TagHandler {

	private final XMLReader reader;
	public FramePrHandler(XMLReader xml) {
		super(xml);
		this.reader = xml;
	}

	/**
	 * Gathers the frame attributes of the element into one FrameAlignment and stores it on the
	 * current paragraph attributes. Absent attributes are passed on as null.
	 */
	public void startElement(Tag tag, AttributeSet2 attr) {
		// Assumes the attribute list is present; a null props throws on the first get.
		PropertyTable props = (PropertyTable) attr.get(ElementProperties.ATTRIBUTE_LIST_KEY);
		Object dropcap = props.get(XmlAttrName.wDropCap); // wDropCap
		Object drop_Line = props.get(XmlAttrName.wLines); // wLines
		Object frameWidth = props.get(XmlAttrName.wW); // wW
		Object relativeSize = props.get(XmlAttrName.wH); // wH
		Object verticalSpace = props.get(XmlAttrName.wVspace); // wVSpace
		Object horizontalSpace = props.get(XmlAttrName.wHSpace); // wHSpace
		Object wrapAround = props.get(XmlAttrName.wWrap); // wWrap
		Object horizontalPos = props.get(XmlAttrName.wHAnchor); // wHAnchor
		Object verticalPos = props.get(XmlAttrName.wVAnchor); // wVAnchor
		Object xPos = props.get(XmlAttrName.wX); // wX
		Object xpos_align = props.get(XmlAttrName.wXAlign);
		Object ypos = props.get(XmlAttrName.wY); // wY
		Object ypos_align = props.get(XmlAttrName.wYAlign);
		Object frameHeight = props.get(XmlAttrName.wHRule); // wHRule
		Object anchorLock = props.get(XmlAttrName.wAnchorLock);

		// Arguments follow the FrameAlignment constructor order. frameWidth and relativeSize fill
		// the width and height slots. frameHeight, which holds w:hRule, fills the height rule
		// slot.
		FrameAlignment frameAlignment = new FrameAlignment(dropcap, drop_Line, frameWidth,
				relativeSize, verticalSpace, horizontalSpace, wrapAround,
				horizontalPos, verticalPos, xPos, xpos_align, ypos, ypos_align,
				frameHeight, anchorLock);

		// With no paragraph attribute set open, the frame values are read but dropped.
		if (reader._paraAttr != null)
			ElementProperties.setFrameAlignment(reader._paraAttr, frameAlignment);

		// The base handler runs after the frame alignment has been stored.
		super.startElement(tag, attr);
	}

	public void endElement(Tag tag) {
		super.endElement(tag);
	}
}
