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
    
    public int computeMode(WriteHost arg1) {
    	if (!isEnabledInMode(super.computeMode(arg1)))
            return 0;
        else{
            WriteEditorPane textBody = arg1.getCommandSet().getWritePanel().getEditor();
			if ((textBody.getViewType() == 10) || (textBody.getViewType() == 9)) return 0;
			return (arg1.getStatusBar().getParagraphState().isSelectionValid()?1:0);
        }
	}
}
