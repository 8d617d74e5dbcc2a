/*
 * Runs the editor kit's TableEqualWidth action on the editor. computeMode returns 0 when the base
 * mode is rejected or the view type is 9 or 10. Otherwise it returns 1 only when the status bar's
 * paragraph state reports a valid selection, and 0 when it does not.
 */
package com.tf.write.action;

import com.tf.write.WriteAction;
import com.tf.write.WriteHost;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.text.xml.XMLEditorKit;

import java.awt.event.ActionEvent;

import javax.swing.Action;

public class AutoSetCol extends WriteAction {
    public void actionPerformed(ActionEvent e) {
        if (!isEnabledInMode(computeMode(findContainer(e)))) return;
		WriteEditorPane textbody = findController(e).getWritePanel().getEditor();
		XMLEditorKit kit = (XMLEditorKit)textbody.getKit();
		Action action = kit.getAction("TableEqualWidth");
		action.actionPerformed(new ActionEvent(textbody, ActionEvent.ACTION_PERFORMED, "TableEqualWidth"));
    }
    
    public int computeMode(WriteHost host) {
    	if (!isEnabledInMode(super.computeMode(host)))
            return 0;
        else{
            WriteEditorPane textBody = host.getCommandSet().getWritePanel().getEditor();
			if ((textBody.getViewType() == 10) || (textBody.getViewType() == 9)) return 0;
			return (host.getStatusBar().getParagraphState().isSelectionValid()?1:0);
        }
	}
}
