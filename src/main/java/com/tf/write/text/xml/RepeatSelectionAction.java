/*
 * Reapplies the editor's current cell-selection action: with several selections apply runs once
 * per element found for them inside one document edit bracketed by prepareEdit and endUpdate,
 * otherwise once inside a plain edit.
 */
package com.tf.write.text.xml;

import java.awt.event.ActionEvent;
import java.util.Vector;

import com.tf.write.WriteAction;

public class RepeatSelectionAction extends WriteAction {
    public RepeatSelectionAction() {
    }


    public void actionPerformed(ActionEvent evt) {
        WriteEditorPane editor = findTextBody(evt);
        XMLDocument doc = (XMLDocument) editor.getDocument();
        CellSelector cellClone = CellSelector.getInstance(editor, false);
        // No selector for this editor means there is nothing to repeat.
        if (cellClone == null) {
            return;
        }

        Rangeable[] sps = editor.getSelections();
        if (sps.length > 1) {
            Vector vec = cellClone.getElements(sps);
            if (vec.size() > 0) {
                editor.prepareEdit();
                doc.beginEdit(editor.getEditContext());
                // The event, not the element, is passed each time; the loop sets only how many
                // times apply runs.
                for(int i=0; i<vec.size(); i++){
                    cellClone.apply(evt);
                }
                doc.endEdit();
                editor.endUpdate();
            }
            
        } else {
            doc.beginEdit(editor.getEditContext());
            cellClone.apply(evt);
            doc.endEdit();
        }

    } // end of actionPerformed()

} // end of class RepeatSelectionAction
