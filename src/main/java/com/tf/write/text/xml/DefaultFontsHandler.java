/*
 * Builds a style named \DefaultFonts\default under the context's default style, copies the given
 * font-slot names of w:defaultFonts onto it, and keeps it on the reader as defaultFontsStyle for
 * later lookups.
 */
package com.tf.write.text.xml;

/**
 * Handles &lt;w:defaultFonts /&gt; tag
 * 
 * 
 */
class DefaultFontsHandler extends TagHandler
{
	private final XMLReader reader;

	DefaultFontsHandler(XMLReader reader)
	{
		super(reader);
		this.reader = reader;
	}

	public void onStart(XML.Tag e, AttributeSet2 as)
	{
		super.onStart(e, as);

		// The attribute list must be present. Each font slot is copied only when its attribute is
		// given.
		PropertyTable attrs = (PropertyTable)as
				.getAttribute(ElementUtil.ATTRIBUTE_LIST_KEY);
		String ascii = (String)attrs.get(XmlAttrName.wAscii);
		String abc = (String)attrs.get(XmlAttrName.wFareast);
		String hAnsi = (String)attrs.get(XmlAttrName.wHAnsi);
		String cs = (String)attrs.get(XmlAttrName.wCs);

		// This output goes to standard out and only when reader.debug is set.
		if (reader.debug)
		{
			System.out.println("w-defaultfonts ------------->: " + ascii
					+ " : " + abc + " : " + hAnsi + " : " + cs);
		}

		// The style is created with the context's default style as its parent, and stored on the
		// reader after the fonts are set.
		Style rstyle = reader._context.addStyle("\\DefaultFonts\\default",
				reader._context.getDefaultStyle());
		// A missing attribute leaves that slot unset on the new style, so lookups fall back to the
		// parent default style.
		if (ascii != null)
		{
			rstyle.putAttribute(ElementUtil.ASCII_FONT_KEY, ascii);
		}
		if (abc != null)
		{
			rstyle.putAttribute(ElementUtil.FAREAST_FONT_KEY, abc );
		}
		if (hAnsi != null)
		{
			rstyle.putAttribute(ElementUtil.HANSI_FONT_KEY, hAnsi );
		}
		if (cs != null)
		{
			rstyle.putAttribute(ElementUtil.CS_FONT_KEY, cs );
		}

		reader.defaultFontsStyle = rstyle;
	}

	/**
	 * The end tag is ignored on purpose of the flow shown: the style is complete once onStart
	 * returns.
	 */
	public void onEnd(XML.Tag e)
	{
	}
}
