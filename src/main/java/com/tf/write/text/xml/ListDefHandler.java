/*
 * Tracks the reader's state while a w:listDef element is open. The start creates a "\LISTDEF\id"
 * style and records it and the id on the reader, so nested handlers such as ListStyleLinkHandler
 * can write into it; the end clears both again. In paste mode an id the context already defines is
 * not created again: the element is marked unsupported instead, and the end handler lifts that
 * mark.
 */
package com.tf.write.text.xml;

/**
 * Handles &lt;w:listDef /&gt; tags.
 * 
 * 
 */
public class ListDefHandler extends TagHandler
{
	private final XMLReader reader;

	public ListDefHandler(XMLReader reader)
	{
		super(reader);
		this.reader = reader;
	}

	public void onStart(XML.Tag e, AttributeSet2 as)
	{
		super.onStart(e, as);

		PropertyTable attrs = (PropertyTable)as
				.getAttribute(ElementUtil.ATTRIBUTE_LIST_KEY);
		String listDefId = (String)attrs.get(XmlAttrName.wListDefId);
		Object rstyle = null;

		// In paste mode we do not overwrite the list with the imported list id
		if (reader.isPasteMode()
				&& reader._context.getStyle("\\LISTDEF\\" + listDefId) != null)
		{
			// onEnd sees the unsupported state, re-enables support and skips the reset of the list
			// fields.
			reader.setSupported(false, e);
			return;
		}

		// Set only after the paste check, so a skipped definition leaves the in-listDef flag,
		// _listDefStyle and _listDefId as they were.
		reader.setInW_listDef(true);
		// The list definition style is created with no parent style.
		reader._listDefStyle = reader._context.addStyle("\\LISTDEF\\"
				+ listDefId, (Style) null);
		reader._listDefId = listDefId;
	}

	public void onEnd(XML.Tag e)
	{
		// The unsupported flag is read only in paste mode, the one case where onStart sets it.
		if (reader.isPasteMode())
		{
			if (reader.isSupported() == false)
			{
				reader.setSupported(true, e);
				return;
			}
		}

		// After this, _listDefStyle is null, so a style-link tag outside an open w:listDef finds
		// no definition style.
		reader.setInW_listDef(false);
		reader._listDefStyle = null;
		reader._listDefId = null;
	}
}
