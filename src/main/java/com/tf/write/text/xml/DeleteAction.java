package com.tf.write.text.xml;

import java.awt.event.ActionEvent;

/**
 * Deletes the selected cells, or the element at the caret position.
 */
public class DeleteAction extends com.tf.write.WriteAction {

    /**
     * Creates an DeleteAction
     */
    public DeleteAction() {
        super();
    }

    /**
     * The operation to perform when this action is triggered.
     * 
     * @param e the action event.
     */
    public void actionPerformed(ActionEvent e) {
        WriteEditorPane editor = findTextBody(e);
        XMLDocument doc = (XMLDocument) editor.getDocument();
        SelectionRange[] selRanges = editor.getSelectionRanges();
        editor.clearSelection();
        CellSelector selector = CellSelector.getInstance(editor, false);
        
        // A single range is treated like no selection: the element at the caret is removed.
        if (selRanges != null && selRanges.length > 1) {
            // delete more than one range
            if (selector != null) {
                selector.deleteSelectedCells(selRanges);
            }
        } else {
            
            // Both calls use the caret position read after the selection was cleared.
            try {
                doc.removeElement(editor.getCaretPosition());
            } catch (XmlException ex) {
                ex.printStackTrace();
            }
            if (selector != null) {
                selector.removeFrom(editor.getCaretPosition(),false);
            }
            
            // reset variables
            selRanges = null;
        }
        
        editor.repaint();
        
        // reset variables
        editor = null;
        doc = null;
        selRanges = null;
    }

}
