/*
 * Copies up to five font attributes (ascii, fareast, hAnsi, cs, hint) into one attribute set that
 * the reader holds, chosen from its parse-state flags. Inside a list or list level, the target is
 * the run style stored on _listLvlStyle under R_STYLE. Otherwise the target is _styleAttr,
 * _charAttr or _paraBreakAttr, each of which needs isInW_rPr. Each font is written only when
 * given, so a tag that gives only ascii leaves the target's other fonts as they were.
 */
package com.tf.write.text.xml;

/**
 * Handles font tags
 * 
 * 
 */
class RFontsHandler extends TagHandler
{
	private final XMLReader reader;

	RFontsHandler(XMLReader reader)
	{
		super(reader);
		this.reader = reader;
	}

	public void onStart(XML.Tag e, AttributeSet2 as)
	{
		super.onStart(e, as);

		PropertyTable attrs = (PropertyTable)as
				.getAttribute(ElementUtil.ATTRIBUTE_LIST_KEY);
		String ascii = (String)attrs.get(XmlAttrName.wAscii);
		String abc = (String)attrs.get(XmlAttrName.wFareast);
		String hAnsi = (String)attrs.get(XmlAttrName.wHAnsi);
		String cs = (String)attrs.get(XmlAttrName.wCs);
		String hint = (String)attrs.get(XmlAttrName.wHint);

		// Inside a header/footer reference or w_list, fonts go to the run style on _objRefResult.
		// That style is created on first use and stored back.
		if (reader.isInW_listLvl()
				|| reader.isInW_list())
		{
			Style rstyle = (Style)reader._listLvlStyle
					.getAttribute(XML.Tag.R_STYLE);
			if (rstyle == null)
			{
				// When _listLvlStyle has no R_STYLE yet, a style named "?" is created in the
				// context. Storing it back below means later font tags in the same list level add
				// to this style instead of creating another.
				rstyle = reader._context.addStyle(
						"?", (Style) null);
			}
			if (ascii != null)
				rstyle.putAttribute(ElementUtil.ASCII_FONT_KEY, ascii);
			if (abc != null)
				rstyle.putAttribute(ElementUtil.FAREAST_FONT_KEY, abc );
			if (hAnsi != null)
				rstyle.putAttribute(ElementUtil.HANSI_FONT_KEY, hAnsi);
			if (cs != null)
				rstyle.putAttribute(ElementUtil.CS_FONT_KEY, cs);
			if (hint != null)
				rstyle.putAttribute(ElementUtil.FONT_HINT_KEY, hint);

			reader._listLvlStyle
					.putAttribute(XML.Tag.R_STYLE, rstyle);
			return;
		}

		// Otherwise the first matching context wins: style definition, then run property
		// definition, then paragraph end in body. Each applies only inside w:rPr.
		AttributeSet2 target = null;

		// get current styles
		if (reader.isInW_style()
				&& reader.isInW_rPr())
		{
			target = reader._styleAttr;
		}
		else if (reader.isInW_r()
				&& reader.isInW_rPr())
		{
			target = reader._charAttr;
		}
		else if (reader.isInW_pPr()
				&& reader.isInW_body()
				&& reader.isInW_rPr())
		{
			target = reader._paraBreakAttr;
		}

		// With no matching context, the tag changes nothing. Below, each font and the hint are set
		// only when given.
		if (target == null)
		{
			return;
		}

		if (ascii != null)
			target.putAttribute(ElementUtil.ASCII_FONT_KEY,
					ascii);
		if (abc != null)
			target.putAttribute(ElementUtil.FAREAST_FONT_KEY,
					abc);
		if (hAnsi != null)
			target.putAttribute(ElementUtil.HANSI_FONT_KEY,
					hAnsi);
		if (cs != null)
			target.putAttribute(ElementUtil.CS_FONT_KEY,
					cs);
		if (hint != null)
			target.putAttribute(ElementUtil.FONT_HINT_KEY,
					hint);
	}
}
