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
		// The note the mark is in: a footnote shows its number, an endnote its endnote number.
		e = ElementUtils.findAncestor(e, ElementUtils.FIRST_CHILD_KIND);
		TextDocumentView view = context.getDocumentView();
		this.text = ElementUtils.isOfType(e, ElementUtils.FOOTNOTE) ? view.getPageNumberText(e, findLayout()) : view.getSectionNumberText(e);
	}
}
