/*
 * Toggles underline by forwarding to the editor kit's "CharUnderline" action once computeMode
 * allows it. computeMode returns 0 when the base mode is off or the selection type is 9 or 10.
 * Otherwise it returns 1, with 2 added when the status bar's text state is underlined.
 */
package com.tf.write.action;

import com.tf.write.WriteAction;
import com.tf.write.WriteHost;
import com.tf.write.WritePanel;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.text.xml.XMLEditorKit;

import java.awt.event.ActionEvent;

/**
 * @exclude
 */
public class CharUnderline extends WriteAction {
    public void actionPerformed(ActionEvent actionevent)
    {
        // The mode is rechecked at click time rather than trusting the button's last state.
        if (!isEnabledInMode(computeMode(findContainer(actionevent))))
            return;
        
        WritePanel writepanel = findController(actionevent).getPanel();
        WriteEditorPane editorpane = writepanel.getEditor();

                    
        ((XMLEditorKit)editorpane.getKit()).getAction("CharUnderline").actionPerformed(
        		new ActionEvent(editorpane, ActionEvent.ACTION_PERFORMED, "undelrlineAction"));
        
        return;
    }

    public int computeMode(WriteHost writehost)
    {
        int i = super.computeMode(writehost);
        if(!isEnabledInMode(i))
        	return 0;
        
        WriteEditorPane editorpane = writehost.getCommandSet().getPanel().getEditor();
        if(editorpane.getSelectionType() == 10 || editorpane.getSelectionType() == 9)
        	return 0;
        
        
        // Example: enabled on underlined text gives 1 | 2 = 3; on plain text it gives 1.
        return 1 | (writehost.getStatusBar().getTextState().isUnderline() ? 2 : 0);
    }

    public boolean isActive()
    {
        return true;
    }
}
