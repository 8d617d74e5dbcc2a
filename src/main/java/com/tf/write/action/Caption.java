/*
 * Opens the insert-caption dialog for the event's host once the mode check passes. computeMode
 * returns 1 only when the editor's layout mode is FRAME or SHAPE, and 0 for other modes or when
 * the base mode is rejected.
 */
package com.tf.write.action;

import com.tf.write.WriteAction;
import com.tf.write.WriteHost;
import com.tf.write.text.xml.ModeType;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.ui.dlg.InsertCaptionDialog;

import java.awt.event.ActionEvent;

public class Caption extends WriteAction {

    public void actionPerformed(ActionEvent e) {
        if (!isEnabledInMode(computeMode(findContainer(e))))
			return;
		InsertCaptionDialog.show(findContainer(e));
    }

	public int computeMode(WriteHost window) {
		if (!isEnabledInMode(super.computeMode(window)))
			return 0;
		else{
			WriteEditorPane body = window.getCommandSet().getWritePanel().getEditor();
			ModeType modeType = body.getLayoutMode();
			if(ModeType.FRAME.equals(modeType) || ModeType.SHAPE.equals(modeType)){
				return 1;
			}else{
				return 0;
			}
		}
	}
}
