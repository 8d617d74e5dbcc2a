/*
 * Copies the selection through the editor kit's "Copy" action, then enables the host's Paste
 * action. computeMode enables copying when the base mode allows it and the selection is usable.
 * For selection types 0, 1 and -1 that means at least one selection range; any other type is
 * enabled.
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
public class Copy extends WriteAction {
    public void actionPerformed(ActionEvent actionevent)
    {
        // The mode is recomputed at click time so a disabled copy never reaches the kit.
        if (!isEnabledInMode(computeMode(findContainer(actionevent))))
            return;

        // The host is needed after the copy to switch on the "Paste" action, whose WriteAction
        // type the cast assumes.
        WriteHost writehost = findContainer(actionevent);
        WritePanel writepanel = findController(actionevent).getPanel();
        WriteEditorPane editorpane = writepanel.getEditor();
                    
        ((XMLEditorKit)editorpane.getKit()).getAction("Copy").actionPerformed(
        		new ActionEvent(editorpane, ActionEvent.ACTION_PERFORMED, "Copy"));
        ((WriteAction)writehost.getActionMap().get("Paste")).setEnabled(true);
                            

    }
    
    public int computeMode(WriteHost writehost)
    {
        if(isEnabledInMode(super.computeMode(writehost)) == false)
            return 0;
        WriteEditorPane editorpane = writehost.getCommandSet().getPanel().getEditor();
        
        int pos = editorpane.getSelectionType();
        // Example: type 0 with null or empty ranges gives 0; type 0 with one range gives 1; type 9
        // gives 1 whatever its ranges.
        if(pos == 0 || pos == 1 || pos == -1)
            {
            if(editorpane.getSelectionRanges() == null || editorpane.getSelectionRanges().length <= 0 )                
                return 0;
            }
        
        return 1;
    }
}
