/*
 * Toggles double underline on the selection, applying the new attributes without replacing the
 * others.
 */
package com.tf.write.text.xml;

import java.awt.event.ActionEvent;

/**
 * Sets the double underline state on the selection.
 */
public class FontDoubleUnderlineAction extends StyledEditorAction {

	public FontDoubleUnderlineAction() {
		super("font-double-underline");		
    }
	
    public void actionPerformed(ActionEvent e) {
		
		WriteEditorPane editor = getEditorPane(e);
		if (editor != null) {
			AttributeSet2 set = getStyledEditorKit(editor).getInputAttributes();
			int currentUnderlineType = ElementUtil.getUnderlineType(set);
			// 3 is the double underline type, 0 is none
			boolean isOffOn = !ElementUtil.isUnderlined(set) || currentUnderlineType != 3;
			int offOrValue = (isOffOn ? 3 : 0);
			StyleAttributes attribs = new StyleAttributes();
			ElementUtil.setUnderlined(attribs, isOffOn);
			ElementUtil.setUnderlineType(attribs, offOrValue);
			setAttributeToSelection(editor, attribs, false);
		}
    }
}
