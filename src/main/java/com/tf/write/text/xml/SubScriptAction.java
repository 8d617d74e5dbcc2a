/*
 * The toggle reads the input attributes but writes the new value to the selection; a null pane
 * does nothing.
 */
package com.tf.write.text.xml;

import java.awt.event.ActionEvent;

/**
 * Toggles subscript (vertical alignment 2) on the selection, by the input attributes.
 */
public class SubScriptAction extends StyledEditorAction {
	public SubScriptAction() {
		super("font-subscript");
	}

	public void actionPerformed(ActionEvent e) {
		WriteEditorPane editor = getEditorPane(e);
		if (editor != null) {
			AttributeSet2 set = getStyledEditorKit(editor).getInputAttributes();
			// An input value of 2 gives on false and writes 0; any other value, superscript 1
			// included, writes 2.
			boolean on = ElementProperties.getVerticalAlign(set) != 2;
			StyleAttributes attribs = new StyleAttributes();
			ElementProperties.setVerticalAlign(attribs, on ? 2 : 0);
			setAttributeToSelection(editor, attribs, false);
		}
	}
}
