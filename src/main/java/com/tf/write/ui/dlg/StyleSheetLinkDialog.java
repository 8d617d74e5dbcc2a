/*
 * Modal dialog loaded from its template; the IDC_LINK button opens LinkStyleSheetDialog with this
 * dialog as its parent, and every action event then reaches the base dialog.
 */
package com.tf.write.ui.dlg;

import com.tf.write.WriteHost;

import java.awt.event.ActionEvent;

/**
 * [문서 링크] 대화상자 프레임
 */
public class StyleSheetLinkDialog extends ResourceDialog implements ControlListener {
	public StyleSheetLinkDialog(WriteHost rh) {
		super(rh, true, "com/tf/write/ui/dlg/template/DlgStyleSheetLink.ui", com.tf.write.ui.WriteResources2.getDialogResource());
	}

	public void actionPerformed(ActionEvent ae) {
		String id = getComponentId(ae.getSource());
		if (id.equals("IDC_LINK")) {
			LinkStyleSheetDialog.showDialog(this);
		}
		super.actionPerformed(ae);
	}

	public static void showDialog(WriteHost rh) {
		StyleSheetLinkDialog dlg = new StyleSheetLinkDialog(rh);
		dlg.show();
		return;
	}
}
