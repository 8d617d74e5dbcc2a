/*
 * Inserts a column break by forwarding to the editor kit's "ColumnBreak" action, using the panel's
 * editor as the event source.
 */
package com.tf.write.action;

import com.tf.write.WriteAction;
import com.tf.write.WritePanel;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.text.xml.XMLEditorKit;

import java.awt.event.ActionEvent;

public class ColumnBreak extends WriteAction {
    
    /**
     * Insert a column break through the editor kit's action.
     */
    public void actionPerformed(ActionEvent actionevent) 
    {
        // Unlike its siblings, this action checks no mode, so the kit action runs whenever this is
        // invoked.
        WritePanel writepanel = findController(actionevent).getPanel();
        WriteEditorPane editorpane = writepanel.getEditor();
                    
        ((XMLEditorKit)editorpane.getKit()).getAction("ColumnBreak").actionPerformed(
        		new ActionEvent(editorpane, ActionEvent.ACTION_PERFORMED, "ColumnBreakAction"));
        return;
    }
}
