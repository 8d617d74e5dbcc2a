/*
 * Applies an alignment value to the editor's text through a fresh attribute set.
 */
package com.tf.write.text.xml;

import java.awt.event.ActionEvent;

public class SetIntValueAction extends StyledEditorAction {
    
    private int value;

    public SetIntValueAction(String action, int value) {
        super(action);
        this.value = value;    
    }
    
    public void actionPerformed(ActionEvent evt) {
        WriteEditorPane editor = getEditorPane(evt);
        if (editor != null) {
            int number = value;
            // Only an event sent by the editor itself may override the stored value, and only with
            // a base-10 command: "2" gives 2, while "left" or a null command keeps value.
            if (evt != null && evt.getSource() == editor) {
                String actionCommand = evt.getActionCommand();
                try {
                    number = Integer.parseInt(actionCommand, 10);
                } catch (NumberFormatException nfe) {
                }
            }
            StyleAttributes a = new StyleAttributes();
            ElementProperties.setAlignment(a, number);
            applyAttributes(editor, a, false);
        }
    }
}
