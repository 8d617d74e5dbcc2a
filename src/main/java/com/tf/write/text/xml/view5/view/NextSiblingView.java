package com.tf.write.text.xml.view5.view;

import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.ElementUtil;
import com.tf.write.text.xml.view5.TextDocumentView;
import com.tf.write.text.xml.view5.utils.ElementUtils;

/**
 * A field text view whose text is taken from the following element.
 * 
 */
public class NextSiblingView extends FieldTextView {

	/**
	 * Constructs the view.
	 * 
	 * @param context a document context
	 * @param e an element
	 */
	public NextSiblingView(ViewContext context, Element e) {
		super(context, e);
	}

	/**
	 * Loads the text.
	 * 
	 * @param e an element
	 */
	protected void loadText(Element e) {
		// The element starting just after this one is searched, and its section number text is
		// shown.
		e = ElementUtils.findElement(e.getParent(), e.getStartOffset() + 1, ElementUtils.ENDNOTE);
		// an endnote with its own mark (suppressRef) shows no number: its mark is the text after it
		this.text = ElementUtil.isLayoutEnabled(e.getAttributes()) ? "" : context.getDocumentView().getSectionNumberText(e);
	}
}
