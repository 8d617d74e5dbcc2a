/*
 * Moves the caret of the event's editor to an offset that TextUtilities.computeOffset derives from
 * the current dot, either extending the selection through moveDot or collapsing it through setDot;
 * if the computation throws XmlException, the look and feel's error feedback replaces the move.
 */
package com.tf.write.text.xml;

import java.awt.event.ActionEvent;

import javax.swing.UIManager;

class ApplyFlagAction extends EditorAction {

    private boolean flag;

    ApplyFlagAction(String name, boolean extendSelection) {
        super(name);
        this.flag = extendSelection;
    }

    public void actionPerformed(ActionEvent e) {
        EditorComponent editor = getEditor(e);
        int selectionStart = 0;
        if (editor != null) {
            try {
                selectionStart = editor.getDot();
                selectionStart = TextUtilities.computeOffset(editor, selectionStart);
              
                if (this.flag) {
                    editor.moveDot(selectionStart);
                } else {                 
                    editor.setDot(selectionStart);
                }
            } catch (XmlException ex) {
                UIManager.getLookAndFeel().provideErrorFeedback(editor);
            }
        }
    }
}
