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

		String val = (String) ((PropertyTable) a.get(ElementUtil.ATTRIBUTE_LIST_KEY)).get(XmlAttrName.wVal);

		// A missing wVal means a page break. Values other than "on" and "off" leave the current
		// setting unchanged.
		if(val != null){
			if("on".equals(val)){
				ElementUtil.setPageBreak(reader.getCurrentContext().getCurrentAttributes() , true);
			}else if("off".equals(val)){
				ElementUtil.setPageBreak(reader.getCurrentContext().getCurrentAttributes() , false);
			}
		}else{
			ElementUtil.setPageBreak(reader.getCurrentContext().getCurrentAttributes() , true);
		}

	}

}
