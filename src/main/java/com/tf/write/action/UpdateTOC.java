package com.tf.write.action;

import com.tf.write.WriteAction;
import com.tf.write.WriteHost;
import com.tf.write.text.xml.ModeType;
import com.tf.write.text.xml.WriteEditorPane;

import java.awt.event.ActionEvent;

/**
 * Finds the table of contents and updates its fields.
 */
public class UpdateTOC extends WriteAction {
    public UpdateTOC() {
    }

    public void actionPerformed(ActionEvent actionevent) {
        if(!isEnabledInMode(computeMode(findContainer(actionevent))))
            return;

        WriteEditorPane ctb = findTextBody(actionevent);

        // A new GoToTOC moves to the table of contents. FieldUpdate then runs only if one was
        // found, so nothing changes when the document has none.
        GoToTOC gtoc = new GoToTOC();
        gtoc.actionPerformed(new ActionEvent(ctb, ActionEvent.ACTION_PERFORMED, "GoToTOC"));

        if (gtoc.getTocFound()) {
            new FieldUpdate().actionPerformed(new ActionEvent(ctb, ActionEvent.ACTION_PERFORMED, "FieldUpdate"));
        }
    }

    public int computeMode(WriteHost form) {
        if(!isEnabledInMode(super.computeMode(form)))
            return 0;

        WriteEditorPane editor = form.getCommandSet().getView().getEditor();
        ModeType mode = editor.getLayoutMode();
        // Only the main body outside view modes 9 and 10 enables this action.
        if(ModeType.MAIN_BODY.equals(mode))
        {
            if(editor.getViewMode() != 9 && editor.getViewMode() != 10){
                return 1;
            }
        }

        return 0;
    }
}
