/*
 * Modal form push-button dialog built from the DlgFormPushbtn.ui template; the Extended button
 * first opens an unknown-tag dialog titled from IDS_DLG_TITLE_TAG_UNKNOWN, and every action, that
 * one included, then goes on to the base ResourceDialog handling.
 */
package com.tf.write.ui.dlg;

import com.tf.write.WriteHost;
import com.tf.write.ui.WriteResources2;

import java.awt.event.ActionEvent;

public class FormPushbtnDialog extends ResourceDialog implements DialogTemplates {

	public FormPushbtnDialog(WriteHost host) {
		super(host, true, "com/tf/write/ui/dlg/template/DlgFormPushbtn.ui", WriteResources2.getDialogResource());
	}

	public static void show(WriteHost host) {
		new FormPushbtnDialog(host).show();
	}

	public void actionPerformed(ActionEvent e) {
		if (getComponentId(e.getSource()).equals("IDC_EXTENDED")) {
			InsertUnknownTagDialog.show(this, "IDS_DLG_TITLE_TAG_UNKNOWN");
		}
		super.actionPerformed(e);
	}
}
