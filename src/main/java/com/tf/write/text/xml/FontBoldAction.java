/*
 * Toggles bold. It inverts the boolean read from the kit's input attributes and applies the new
 * attributes to the selection without replacing the others.
 */
package com.tf.write.text.xml;

import java.awt.event.ActionEvent;

public class FontBoldAction extends StyledEditorAction {

	public FontBoldAction() {
		super("font-bold");		
    }
	
    public void actionPerformed(ActionEvent e) {
		
		WriteEditorPane editor = getEditorPane(e);
		if (editor != null) {
			boolean bold = ! ElementUtil.getBooleanValue(getStyledEditorKit(editor).getInputAttributes());
			StyleAttributes attribs = new StyleAttributes();
			ElementUtil.collectWithParents(attribs, bold);
			setAttributeToSelection(editor, attribs, false);
		}
    }
}
