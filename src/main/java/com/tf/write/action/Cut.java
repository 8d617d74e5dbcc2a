/*
 * Cuts the selection through the editor kit's "Cut" action and then enables the host's Paste
 * action, since the clipboard now has content. computeMode shares Copy's rule. The base mode must
 * allow it, and for selection types 0, 1 and -1 there must be at least one selection range. Every
 * other type is enabled.
 */
package com.tf.write.action;

import com.tf.write.WriteAction;
import com.tf.write.WriteHost;
import com.tf.write.WritePanel;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.text.xml.XMLEditorKit;

import java.awt.event.ActionEvent;

/**
 * The action of cut.
 */
public class Cut extends WriteAction {
	
    /**
     * Cut the selection through the editor kit's action and enable Paste.
     */    
    public void actionPerformed(ActionEvent actionevent)
    {
        // computeMode is rechecked here, so an empty selection never reaches the kit's cut.
        if (!isEnabledInMode(computeMode(findContainer(actionevent))))
            return;
        // The host is kept to enable Paste afterwards; the cast assumes that entry is a
        // WriteAction.
        WriteHost writehost = findContainer(actionevent);
        WritePanel writepanel = findController(actionevent).getPanel();
        WriteEditorPane editorpane = writepanel.getEditor();
                            
        ((XMLEditorKit)editorpane.getKit()).getAction("Cut").actionPerformed(
        		new ActionEvent(editorpane, ActionEvent.ACTION_PERFORMED, "Cut"));

        ((WriteAction)writehost.getActionMap().get("Paste")).setEnabled(true);
    }
	
    public int computeMode(WriteHost writehost)
    {
        if(isEnabledInMode(super.computeMode(writehost)) == false)
            return 0;
        
        WriteEditorPane editorpane = writehost.getCommandSet().getPanel().getEditor();
        
        int position = editorpane.getSelectionType();
        // Example: type -1 with no ranges returns 0; type 1 with two ranges returns 1.
        if(position == 0 || position == 1 || position == -1)
            {
            if(editorpane.getSelectionRanges() == null || editorpane.getSelectionRanges().length <= 0 )                
                return 0;
            }
        
        // Any selection type outside 0, 1 and -1 enables Cut without looking at ranges.
        return 1;
    }
}
