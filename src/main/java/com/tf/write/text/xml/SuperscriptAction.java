/*
 * The toggle reads the input attributes but writes the new value to the selection; a null pane
 * does nothing.
 */
package com.tf.write.text.xml;

import java.awt.event.ActionEvent;

/**
 * Toggles superscript (vertical alignment 1) on the selection, by the input attributes.
 */
public class SuperscriptAction extends StyledEditorAction {
	public SuperscriptAction() {
		super("font-superscript");
	}

	public void actionPerformed(ActionEvent e) {
		WriteEditorPane editor = getEditorPane(e);
		if (editor != null) {
			AttributeSet2 set = getStyledEditorKit(editor).getInputAttributes();
			// An input value of 1 gives on false and writes 0; any other value, subscript 2
			// included, writes 1.
			boolean on = ElementProperties.getVerticalAlign(set) != 1;
			StyleAttributes attribs = new StyleAttributes();
			ElementProperties.setVerticalAlign(attribs, on ? 1 : 0);
			setAttributeToSelection(editor, attribs, false);
		}
	}
}
