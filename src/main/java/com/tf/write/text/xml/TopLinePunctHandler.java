/*
 * Tag handler for an on/off tag. It picks the attribute set being built, either the current style
 * definition or the paragraph properties inside the body, and sets the strike flag on that set
 * from w:val.
 */
package com.tf.write.text.xml;

/**
 * Handles tags with on/off switches.
 * 
 * 
 */
class TopLinePunctHandler extends TagHandler
{
	private final XMLReader reader;

	TopLinePunctHandler(XMLReader reader)
	{
		super(reader);
		this.reader = reader;
	}

	public void onStart(XML.Tag e, AttributeSet2 as)
	{
		AttributeSet2 target = null;
		PropertyTable attrs = (PropertyTable)as
				.getAttribute(ElementUtil.ATTRIBUTE_LIST_KEY);
		// The value is read before the target is chosen, so the attribute list must be present
		// even when the tag ends up ignored.
		String val = (String)attrs.get(XmlAttrName.wVal);

		// get current styles
		if (reader.isInW_style())
		{
			// A style context wins over the body paragraph context when both hold.
			target = reader._styleAttr;
		}
		else if (reader.isInW_body() && reader.isInW_pPr())
		{
			target = reader._paraAttr;
		}

		// Outside a style definition, or an opened paragraph end in body text, the tag changes
		// nothing.
		if (target == null)
		{
			return;
		}

		// A missing val means on; any value other than on or off changes nothing.
		if (val == null || val.equals("on"))
		{
			ElementUtil.setStrike(target, true);
		}
		else if (val.equals("off"))
		{
			ElementUtil.setStrike(target, false);
		}
	}
}
