package com.tf.write.text.xml;

import java.awt.event.ActionEvent;

/**
 * Moves the caret to the start of its line (the line boundary before it); in insert mode it extends the selection with
 * moveDot, otherwise it places the caret with setDot.
 */
class XmlToggleAction extends EditorAction {
    
    XmlToggleAction(String actStr, boolean setAttribute) {
        super(actStr);
        this.insertMode = setAttribute;
    }

    public void actionPerformed(ActionEvent e) {
        final EditorComponent editorComp = getEditor(e);
        if (editorComp != null) {
            int position = editorComp.getDot();
            Bias bias = editorComp.getDotBias();
            
            // One-element array so the navigator can hand back the bias for the new position.
            final Bias[] length = new Bias[]{ null };
            int cmd_bias = editorComp.getLayoutUI().layoutRunBreak(position, bias, length, insertMode);

            // A negative result means there is no next position, and the caret stays put.
            if (cmd_bias > -1) {
                if (insertMode == true) {
                    editorComp.moveDot(cmd_bias, length[0]);
                } else {
                    editorComp.setDot(cmd_bias, length[0]);
                }
            }
        }
    }
    
    private boolean insertMode;
}
