/*
 * Toggles italic on the editor's text by forwarding to the editor kit's "CharItalic" action, but
 * only when computeMode allows it. computeMode also reports the button state: 0 when the base mode
 * is off or the selection type is 9 or 10. Otherwise it returns 1, with 2 added when the status
 * bar's text state is italic.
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
public class CharItalic extends WriteAction {
    public void actionPerformed(ActionEvent actionevent) 
    {
        // computeMode is run again at click time, so a stale enabled button cannot apply italic in
        // a disallowed state.
        if (!isEnabledInMode(computeMode(findContainer(actionevent))))
            return;
        
        WritePanel writepanel = findController(actionevent).getPanel();
        WriteEditorPane editorpane = writepanel.getEditor();
        
        ((XMLEditorKit)editorpane.getKit()).getAction("CharItalic").actionPerformed(
        		new ActionEvent(editorpane, ActionEvent.ACTION_PERFORMED, "ItaliceAction"));
        
        return;
    }

    /**
     * The condition of italic icon.
     */    
    public int computeMode(WriteHost writehost)
    {
        // Base mode from WriteAction comes first; only if it passes are the selection type and
        // italic state examined.
        int i = super.computeMode(writehost);
        if(!isEnabledInMode(i))
         return 0;
        
        WriteEditorPane editorpane = writehost.getCommandSet().getPanel().getEditor();
        if(editorpane.getSelectionType() == 10 || editorpane.getSelectionType() == 9)
        	return 0;
        
        // Example: enabled with italic text gives 1 | 2 = 3; enabled with upright text gives 1.
        return 1 | (writehost.getStatusBar().getTextState().isItalic() ? 2 : 0);
    }

    public boolean isActive()
    {
        return true;
    }
}
