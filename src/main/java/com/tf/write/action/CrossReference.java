package com.tf.write.action;

import com.tf.write.WriteAction;
import com.tf.write.WriteHost;
import com.tf.write.text.xml.ModeType;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.ui.dlg.CrossRefDialog;

import java.awt.event.ActionEvent;

/**
 * The action for making cross reference to items/pages in whole document.
 */
public class CrossReference extends WriteAction {
	
    /**
     * Invoke cross reference dialog.
     */    
    public void actionPerformed(ActionEvent actionevent)
    {
        if (!isEnabledInMode(computeMode(findContainer(actionevent))))
            return;
        CrossRefDialog.showFor(findContainer(actionevent));
    }
    
    /**
     * The condition of cross reference icon.
     */    
	public int computeMode(WriteHost writehost)
	{
        if(isEnabledInMode(super.computeMode(writehost)) == false)
            return 0;

        WriteEditorPane editorpane = writehost.getCommandSet().getPanel().getEditor();
        ModeType layoutMode = editorpane.getLayoutMode();

        // Inside a selected cell or table, cross reference is allowed only in plain, field or
        // graphic layout mode.
        switch (editorpane.getSelectionType()) {
            case 9: // in selected cell
            case 10: // in selected table

                if (ModeType.MODE_PLAIN.equals(layoutMode) ||
                        ModeType.MODE_FIELD.equals(layoutMode) ||
                        ModeType.MODE_GRAPHIC.equals(layoutMode)) {

                    return 1;
                }
                return 0;
            default:
                return 1;
        }
	}
}
