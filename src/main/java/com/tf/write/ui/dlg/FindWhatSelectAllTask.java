/*
 * Selects all text in the editable Find What combo box of the find/replace dialog, choosing the
 * first-tab combo for tab index 0 and the second-tab combo for tab index 1, with other tabs left
 * unchanged.
 */
package com.tf.write.ui.dlg;

import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.text.JTextComponent;

class FindWhatSelectAllTask implements Runnable {

	private final FindReplaceDialog2 dialog;

	FindWhatSelectAllTask(FindReplaceDialog2 dialog) {
		this.dialog = dialog;
	}

	public void run() {
		if (FindReplaceDialog2.tabOf(dialog) == 0) {
			Component comp = ((JComboBox) dialog.findComponent("IDC_CMB_FIND_WHAT"))
					.getEditor().getEditorComponent();
			((JTextComponent) comp).selectAll();
		} else if (FindReplaceDialog2.tabOf(dialog) == 1) {
			Component comp = ((JComboBox) dialog.findComponent("IDC_CMB_FIND_WHAT2"))
					.getEditor().getEditorComponent();
			((JTextComponent) comp).selectAll();
		}
	}
}
