/*
 * Opens the bookmark dialog for the event's host once the mode check passes. computeMode returns 0
 * when the base mode is rejected or the editor's layout mode is TEXT, and 1 for any other layout
 * mode.
 */
package com.tf.write.action;

import com.tf.write.WriteAction;
import com.tf.write.WriteHost;
import com.tf.write.text.xml.ModeType;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.ui.dlg.BookmarkDialog;

import java.awt.event.ActionEvent;

public class BookMark extends WriteAction {

    public void actionPerformed(ActionEvent e) {
        if (!isEnabledInMode(computeMode(findContainer(e))))
			return;
		BookmarkDialog.show(findContainer(e));
    }

	public int computeMode(WriteHost window) {
		if (!isEnabledInMode(super.computeMode(window)))
			return 0;
		else{
			WriteEditorPane body = window.getCommandSet().getWritePanel().getEditor();
			ModeType modeType = body.getLayoutMode();
			if(ModeType.TEXT.equals(modeType)){
				return 0;
			}else{
				return 1;
			}
		}
	}    
}
