package com.tf.write.action;

import com.tf.write.WriteAction;
import com.tf.write.text.xml.InsertFieldSwitchAction;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.text.xml.XMLEditorKit;

import java.awt.event.ActionEvent;

/**
 * Toggles field code display across the whole document.
 */
public class ViewFieldCodes extends WriteAction {

    public ViewFieldCodes() {
    }

    public void actionPerformed(ActionEvent actionevent) {
        if(!isEnabledInMode(computeMode(findContainer(actionevent))))
            return;

        WriteEditorPane editor = findController(actionevent).getView().getEditor();
        XMLEditorKit wk = (XMLEditorKit) editor.getKit();
        InsertFieldSwitchAction a = (InsertFieldSwitchAction) wk.getAction("FieldSwitch");
        // The range covers 0 to the document length, so every field is switched, not just the
        // selection.
        a.setRange(0, editor.getDocument().getLength());
        a.actionPerformed(new ActionEvent(editor, ActionEvent.ACTION_PERFORMED, "FieldSwitch"));
    }
}
