/*
 * Inserts a tab at the caret. An editor that cannot edit or is disabled gets error feedback
 * instead. TextEditActions.handleTab can stop the insert; otherwise the kit's input attributes are
 * marked as a tab run, the tab is inserted, and autocorrect runs.
 */
package com.tf.write.text.xml;

import java.awt.event.ActionEvent;

import javax.swing.UIManager;

public class InsertTabAction extends StyledEditorAction {

	public InsertTabAction() {
		super("insert-tab");
	}

	public void actionPerformed(ActionEvent ae) {
		EditorComponent editor = getEditorComponent(ae);

		if (editor != null) {
			// No text is changed in a read-only or disabled editor; only the look and feel's error
			// feedback is given.
			if (!editor.canEdit() || !editor.isEnabled()) {
				UIManager.getLookAndFeel().provideErrorFeedback(editor);
				return;
			}

			WriteEditorPane pane = this.getEditorPane(ae);
			AttributeSet2 attr = this.getStyledEditorKit(pane).getInputAttributes();

			if (!TextEditActions.handleTab(ae, pane)) {
				return;
			}

			// Run type 3 and BorderSpec(180, "none", 2) are written into the kit's input
			// attributes before insertText is called.
			ElementUtil.setRunType(attr, 3);
			ElementUtil.setBorderSpec(attr, new BorderSpec(180, "none", 2));

			editor.insertText("\t");

			// Autocorrect is asked to look two characters before the selection start read after
			// the insert.
			AutoCorrectHandler.autoCorrect(pane, pane.getSelStart() - 2, "\t");
		}
	}

}
