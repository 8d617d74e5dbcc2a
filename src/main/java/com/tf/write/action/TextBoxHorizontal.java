package com.tf.write.action;

import com.tf.write.WriteAction;
import com.tf.write.WriteHost;
import com.tf.write.text.xml.ModeType;

import java.awt.event.ActionEvent;

import javax.swing.AbstractButton;
import javax.swing.Action;

/**
 * Starts text box drawing through the drawing host's "TEXTBOX" action.
 */
public class TextBoxHorizontal extends WriteAction {

    public TextBoxHorizontal() {
    }

    public void actionPerformed(ActionEvent actionevent) {
        if(!isEnabledInMode(computeMode(findContainer(actionevent))))
            return;
        try {
            WriteHost form = findContainer(actionevent);
            // The result is unused. The call is kept for whatever findTextBody does on its own.
            findTextBody(actionevent);
            Action a = form.getDrawingHost().getActionMap().get("TEXTBOX");
            a.actionPerformed(new ActionEvent(actionevent.getSource(), ActionEvent.ACTION_PERFORMED, "TEXTBOX"));
        } finally {
            ((AbstractButton)actionevent.getSource()).setSelected(false);
        }
    }

    public int computeMode(WriteHost form) {
        if(!isEnabledInMode(super.computeMode(form)))
            return 0;
        ModeType mode = form.getCommandSet().getView().getEditor().getLayoutMode();
        // Disabled while editing inside a text box, endnote or footnote.
        return ModeType.TEXT_BOX.equals(mode) || ModeType.ENDNOTE.equals(mode) || ModeType.FOOTNOTE.equals(mode) ? 0 : 1;
    }
}
