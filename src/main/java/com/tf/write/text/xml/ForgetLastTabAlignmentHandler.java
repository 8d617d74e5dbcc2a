/*
 * Handles a settings tag when it starts. The element's parsed attribute list goes through
 * XMLReader.applyAttributes onto the document settings, so the tag changes settings rather than a
 * style.
 */
package com.tf.write.text.xml;

/**
 * Applies attributes to the current style.
 */
public class ForgetLastTabAlignmentHandler extends TagHandler {
	/********************************* # variables # *****************************/
	private final XMLReader reader;
	
	
	/********************************* # constructor # *****************************/
	public ForgetLastTabAlignmentHandler(XMLReader theReader) {
		super(theReader);
		// onStart reaches the document, and through it the settings, via this reader.
		reader = theReader;
	}
	
	/********************************* # implements # *****************************/
	public void onStart(XML.Tag tag, AttributeSet2 attrs) {
		// Assumes the attribute list is present under this key; a missing list reaches
		// applyAttributes as null.
		PropertyTable ptbl = (PropertyTable)attrs.get(ElementUtil.ATTRIBUTE_LIST_KEY);
		// Unlike most handlers here, the base onStart is never called.
		XMLReader.applyAttributes(reader, reader.getDocument().getSettings(), ptbl);
	}
}
