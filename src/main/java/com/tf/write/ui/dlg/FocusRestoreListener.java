/*
 * Window listener for the insert footnote dialog that, once the window has closed, installs as
 * current the focus manager InsertFootnoteDialog.getPreviousFocusManager returns for that dialog.
 */
package com.tf.write.ui.dlg;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.FocusManager;

class FocusRestoreListener extends WindowAdapter {

	private final InsertFootnoteDialog dialog;

	FocusRestoreListener(InsertFootnoteDialog dialog) {
		this.dialog = dialog;
	}

	public void windowClosed(WindowEvent event) {
		FocusManager.setCurrentManager(InsertFootnoteDialog
				.getPreviousFocusManager(dialog));
	}
}
