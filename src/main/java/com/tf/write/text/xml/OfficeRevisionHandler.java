package com.tf.write.text.xml;

/**
 *  Parses the collected text of the tag as an integer and stores it.
 *
 */
public class OfficeRevisionHandler extends TagHandler {

	private final XMLReader reader;
	public OfficeRevisionHandler(XMLReader reader) {
		super(reader);
		this.reader = reader;
	}

	public void startTag(XML.Tag tag, AttributeSet2 attr) {
		super.startTag(tag, attr);
	}

	public void endTag(XML.Tag tag) {
		super.endTag(tag);
		
		// A non-numeric or empty text throws NumberFormatException, and the buffer below is then
		// not cleared.
		ElementUtil.setIntValue(XMLReader._access$1600(reader).getCurrentAttributes(),
							Integer.parseInt(XMLReader._access$1700(reader).toString()));
		
		// The shared text buffer is emptied so the next tag starts with no text.
		XMLReader._access$1700(reader).delete(0, XMLReader._access$1700(reader).length());
	}
}
