/*
 * Launches the spell checker for the current window through SpellCheckInvoker. When the global
 * WriteOptions.spellCheck flag is set, it then re-runs the spell checker of every open window's
 * DocumentEditor kit. computeMode disables the action when the base mode is off or when the editor
 * is in plain layout mode.
 */
package com.tf.write.action;

import com.tf.write.WriteAction;
import com.tf.write.WriteHost;
import com.tf.write.WriteOptions;
import com.tf.write.WindowManager;
import com.tf.write.text.xml.DocumentEditor;
import com.tf.write.text.xml.ModeType;
import com.tf.write.text.xml.WriteEditorPane;

import java.awt.event.ActionEvent;

/**
 * @file  CheckSpell.java
 * @description The action for spell checking
 */
public class CheckSpell extends WriteAction {
    /**
     * Invoke spell checker.
     */    
    public void actionPerformed(ActionEvent actionevent)
    {
        if (!isEnabledInMode(computeMode(findContainer(actionevent))))
            return;
        
        WriteHost writehost = findContainer(actionevent);
        WriteEditorPane editorpane = writehost.getCommandSet().getPanel().getEditor();
        
        // The checker is launched for the host that fired the event before any other window is
        // touched.
        SpellCheckInvoker.launch(writehost);
        
        // With the spell-check option on, each window named by WindowManager gets its own kit's
        // checker run, so their markings reflect the option.
        if(WriteOptions.spellCheck) {
            String [] fileNames = WindowManager.getWindowNames();
            for(int i = 0; i < fileNames.length; i++) {
                WriteHost target = WindowManager.getHost(fileNames[i]);
                // A name with no host is skipped rather than dereferenced.
                if(target != null) {
                    WriteEditorPane editor = target.getCommandSet().getPanel().getEditor();
                    DocumentEditor kit =  (DocumentEditor)editor.getKit();
                    kit.getSpellChecker().check();
                }
            }
        }
    }

    /**
     * The condition of spell checking icon.
     */    
    public int computeMode(WriteHost writehost)
    {
        int i = super.computeMode(writehost);
        if(isEnabledInMode(i) == false)
            return 0;
        
        WriteEditorPane editorpane = writehost.getCommandSet().getPanel().getEditor();
        ModeType layoutMode = editorpane.getLayoutMode();

        // MODE_PLAIN disables spell checking; every other layout mode leaves it enabled.
        if(ModeType.MODE_PLAIN.equals(layoutMode))
            return 0;
        else
            return 1;
    }
}
