/*
 * Sets the page-break-before flag of the style or paragraph being read from the w:val of its start
 * tag, without the base start handling; outside both, the tag is ignored.
 */
package com.tf.write.text.xml;

/**
 * This class is used to handle the page break tag.
 */
public class PageBreakBeforeHandler extends TagHandler {

	private final XMLReader reader;

	public PageBreakBeforeHandler(final XMLReader reader) {
		super(reader);
		this.reader = reader;
	}

	/**
	 * @param tag XML.Tag - XML Open Tag
	 * @param a XMLAttribute List
	 */
	public void onStart(XML.Tag tag, AttributeSet2 a) {

		// The attribute list is read before the target check, so a tag without one throws
		// NullPointerException even outside a style or paragraph.
		String val = (String) ((PropertyTable) a.get(ElementUtil.ATTRIBUTE_LIST_KEY)).get(XmlAttrName.wVal);

		// The flag goes to the style or the paragraph being read, as the other paragraph flags do.
		AttributeSet2 target = reader.isInW_style() ? reader._styleAttr : reader.isInW_p() ? reader._paraAttr : null;
		if (target == null) return;

		// A missing wVal means a page break. Values other than "on" and "off" leave the current
		// setting unchanged.
		if(val != null){
			if("on".equals(val)){
				ElementUtil.setPageBreak(target, true);
			}else if("off".equals(val)){
				ElementUtil.setPageBreak(target, false);
			}
		}else{
			ElementUtil.setPageBreak(target, true);
		}

	}

}
