/*
 * Centres paragraphs by forwarding the event to the editor kit's AlignCenter action, with the
 * editor as source. computeMode gives 0 when the base mode is rejected or the view type is 9 or
 * 10. Otherwise it gives 1, with bit 2 added when the status bar's text state color value is 1.
 */
package com.tf.write.action;

import com.tf.write.WriteAction;
import com.tf.write.WriteHost;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.text.xml.XMLEditorKit;

import java.awt.event.ActionEvent;

import javax.swing.Action;

public class AlignCenter extends WriteAction {
    public void actionPerformed(ActionEvent e) {
        // The mode is recomputed at dispatch time, so the action never runs while computeMode
        // yields a value that isEnabledInMode rejects.
        if (!isEnabledInMode(computeMode(findContainer(e)))) return;
		WriteEditorPane textbody = findController(e).getWritePanel().getEditor();
		XMLEditorKit kit = (XMLEditorKit)textbody.getKit();
		Action action = kit.getAction("AlignCenter");
		action.actionPerformed(new ActionEvent(textbody, ActionEvent.ACTION_PERFORMED, "align center"));
    }
    
    public int computeMode(WriteHost host) {
    	if (!isEnabledInMode(super.computeMode(host)))
            return 0;
        else{
            WriteEditorPane textBody = host.getCommandSet().getWritePanel().getEditor();
            if ((textBody.getViewType() == 10) || (textBody.getViewType() == 9)) return 0;
        	int mode = 1;
        	// Example: color value 1 gives 1 | 2 = 3; any other value leaves 1.
        	mode |= (host.getStatusBar().getTextState().getColorValue() == 1)?2:0;
        	return mode;
        }
	}
    
    public boolean isActive(){
    	return true;
    }
}
