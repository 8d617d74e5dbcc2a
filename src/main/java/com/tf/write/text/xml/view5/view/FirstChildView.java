package com.tf.write.text.xml.view5.view;

import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.view5.TextDocumentView;
import com.tf.write.text.xml.view5.utils.ElementUtils;

/**
 * A field text view whose text is taken from a child element.
 * 
 */
public class FirstChildView extends FieldTextView {

	/**
	 * Constructs the view.
	 * 
	 * @param context a document context
	 * @param e an element
	 */
	public FirstChildView(ViewContext context, Element e) {
		super(context, e);
	}

	/**
	 * Loads the text.
	 * 
	 * @param e an element
	 */
	protected void loadText(Element e) {
		// The page number text comes from the first child element and this view's layout.
		e = ElementUtils.findElement(e, ElementUtils.FIRST_CHILD_KIND);
		this.text = ((TextDocumentView) context.getDocumentView()).getPageNumberText(e, findLayout());
	}
}
