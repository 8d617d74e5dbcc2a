/*
 * Shows as field text the section number text the root view gives for the SECTION element
 * enclosing the given element; loadText fills the inherited text field.
 */
package com.tf.write.text.xml.view5.view;

public class TableSubtreeView extends com.tf.write.text.xml.view5.view.FieldTextView {

	public TableSubtreeView(ViewContext cn, com.tf.write.text.xml.Element e) {
		super(cn, e);
	}
	
    // Uses the number text of the enclosing section.
    protected void loadText(com.tf.write.text.xml.Element elem) {

        com.tf.write.text.xml.Element sectionElem = com.tf.write.text.xml.view5.utils.ElementUtils.findAncestor(elem, com.tf.write.text.xml.view5.utils.ElementUtils.SECTION);
        text = context.getRootView().getSectionNumberText(sectionElem);
    }
}
