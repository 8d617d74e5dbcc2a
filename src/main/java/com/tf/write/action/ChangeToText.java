/*
 * Opens the convert-to-text dialog when computeMode allows it. computeMode returns 1 only when the
 * status bar's paragraph state reports a valid selection and the caret has text selected, and
 * never for view types 9 or 10.
 */
package com.tf.write.action;

import com.tf.write.WriteAction;
import com.tf.write.WriteHost;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.ui.dlg.ChangeToTextDialog;

import java.awt.event.ActionEvent;

public class ChangeToText extends WriteAction {
    public void actionPerformed(ActionEvent e) {
        if (!isEnabledInMode(computeMode(findContainer(e)))) return;
        ChangeToTextDialog.showDialog(findContainer(e));
    }
    
    public int computeMode(WriteHost host) {
		if (!isEnabledInMode(super.computeMode(host)))
			return 0;
		else{
			WriteEditorPane textBody = host.getCommandSet().getWritePanel().getEditor();
			if ((textBody.getViewType() == 10) || (textBody.getViewType() == 9)) return 0;
			return (host.getStatusBar().getParagraphState().isSelectionValid() && textBody.getCaret().isTextSelected())?1:0;
		}
	}
}
