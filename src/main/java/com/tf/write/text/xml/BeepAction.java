package com.tf.write.text.xml;

import java.awt.event.ActionEvent;

import javax.swing.UIManager;

/**
 * Bell ringing action.
 */
public class BeepAction extends EditorAction {
    /** 
     * Create a new action.
     */
    public BeepAction() {
	super("beep");
    }

    /**
     * Perform the action.
     * @param ae the input action event
     */
    public void actionPerformed(ActionEvent ae) {
	EditorComponent e = getEditorComponent(ae);
	UIManager.getLookAndFeel().provideErrorFeedback(e);
    }
}
