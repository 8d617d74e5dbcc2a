/*
 * Modal dialog loaded from the DlgInsertUnknownTag.ui template that can be opened from a parent
 * dialog or from the write host. The parent-dialog path sets the title from a resource string id
 * before showing, and showTitled simply forwards to it, while the host path shows the dialog
 * without setting a title.
 */
package com.tf.write.ui.dlg;

import com.tf.write.WriteHost;
import com.tf.write.ui.WriteResources2;

import java.awt.Dialog;

public class InsertUnknownTagDialog extends ResourceDialog implements DialogTemplates {

	/**
	 * Insert unknown tag dialog constructor
	 */
	public InsertUnknownTagDialog(Dialog parent) {
		super(parent, true, "com/tf/write/ui/dlg/template/DlgInsertUnknownTag.ui", WriteResources2.getDialogResource());
	}

	/**
	 * Insert unknown tag dialog constructor
	 */
	public InsertUnknownTagDialog(WriteHost host) {
		super(host, true, "com/tf/write/ui/dlg/template/DlgInsertUnknownTag.ui", WriteResources2.getDialogResource());
	}

	public static void show(Dialog parent, String titleid) {
		InsertUnknownTagDialog infoDlg = new InsertUnknownTagDialog(parent);
		// The id is resolved through WriteResources2, so callers pass a resource key, not display
		// text.
		infoDlg.setTitle(WriteResources2.getString(titleid));
		infoDlg.show();
	}

	/** The document properties dialog opens it under this name. */
	static void showTitled(Dialog parent, String titleid) {
		show(parent, titleid);
	}

	public static void show(WriteHost host) {
		new InsertUnknownTagDialog(host).show();
	}
}
