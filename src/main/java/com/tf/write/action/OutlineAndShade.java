/*
 * Opens the borders-and-shading dialog, or the layout dialog when the selection type is 9 or 10;
 * computeMode disables it in header mode.
 */
package com.tf.write.action;

import com.tf.write.WriteAction;
import com.tf.write.WriteHost;
import com.tf.write.text.xml.ModeType;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.ui.dlg.LayoutDialogOpener;
import com.tf.write.ui.dlg.OutlineAndShadeDialog;

import java.awt.event.ActionEvent;

/**
 * 윤곽설정 및 음영을 처리하는 클래스
 */
public class OutlineAndShade extends WriteAction {

	public void actionPerformed(ActionEvent je) {
		if (isEnabledInMode(computeMode(findContainer(je)))) {
			WriteEditorPane wep = findTextBody(je);
			if (wep.getSelectionType() == 10 || wep.getSelectionType() == 9) {
				LayoutDialogOpener.showLayoutDialog(findContainer(je));
			} else {
				OutlineAndShadeDialog.showOutlineDialog(findContainer(je));
			}
		}
	}

	public int computeMode(WriteHost frame) {

		if (!isEnabledInMode(super.computeMode(frame))) {
			return 0;
		}
		WriteEditorPane AContext = frame.getCommandSet().getEditor();
		ModeType smode = AContext.getLayoutMode();
		// Header mode is the only layout mode rejected here beyond the base checks.
		if (ModeType.MODE_HEADER.equals(smode)) // header mode인 경우에는
			return 0;

		return 1;
	}
}
