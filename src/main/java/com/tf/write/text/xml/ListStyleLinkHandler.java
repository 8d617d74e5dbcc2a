/*
 * Reads w:val of a style-link tag inside a list definition, turns the style name into an id
 * through the reader, and records that id on the list definition style being built
 * (reader._listDefStyle).
 */
package com.tf.write.text.xml;

/**
 * Handles style reference tags.
 * 
 */
public class ListStyleLinkHandler extends TagHandler
{
	private final XMLReader reader;

	public ListStyleLinkHandler(XMLReader reader)
	{
		super(reader);
		this.reader = reader;
	}

	public void onStart(XML.Tag e, AttributeSet2 as)
	{
		PropertyTable attrs = (PropertyTable)as
				.getAttribute(ElementUtil.ATTRIBUTE_LIST_KEY);
		String name = (String)attrs.get(XmlAttrName.wVal);

		// Without a val attribute, the style reference is left unchanged. The name is mapped to an
		// id through the reader.
		if (name != null)
		{
			// Depends on ListDefHandler.onStart having set _listDefStyle for the open w:listDef.
			ElementUtil.setStyleRef(reader._listDefStyle, reader.getStyleId(name));
		}
	}
}
