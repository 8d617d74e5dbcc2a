/*
 * Deletes table content at the selection: whole rows when the cell selector reports the row
 * selected, otherwise individual cells through the selector. Without selection regions the caret
 * decides and no compound edit is opened. With regions the first region decides between rows and
 * cells, and the deletions are wrapped in one compound edit that the finally block closes.
 */
package com.tf.write.text.xml;

import com.tf.write.WriteAction;

import java.awt.event.ActionEvent;
import java.util.Vector;

public class DeleteElementAction extends WriteAction {

    public void actionPerformed(ActionEvent e) {
        WriteEditorPane editorPane = findTextBody(e);
        XMLDocument document = (XMLDocument)editorPane.getModelDocument();
        SelectionRegion[] regions = editorPane.getSelectionRegions();
        if (regions == null || regions.length <= 0) {
            CellSelector selector = CellSelector.getInstance(editorPane, false);            
            if (selector == null)
                return;
            
            int offset = editorPane.getCaretOffset();
            
            if (selector.isRowSelected(offset)) {
                Element el = document.getRowAt(offset);
                try {
                    // A length of end minus start minus one leaves the row's final position
                    // outside the deleted range.
                    document.deleteRange(el.getStartOffset(), el.getEndOffset() - el.getStartOffset() - 1);
                } catch (XmlException ex) {
                    ex.printStackTrace();
                }
            } else
                selector.deleteAt(e, editorPane.getCaretOffset(), true);
                
            return;
        }
        
        CellSelector selector;
        try {
            selector = CellSelector.getInstance(editorPane, regions[0].getStart(), false);
           
            if(selector == null)
                return;
            
            if (selector.isRowSelected(regions[0].getStart())) {
                int caret = editorPane.getCaretOffset();
                document.beginCompoundEdit(caret);
                
                for (int i = 0; i < regions.length; ++i) {
                    // Each region's row is found from its start; regions outside a row are
                    // skipped.
                    Element el = document.getRowAt(regions[i].getStart());
                    if (el == null)
                        continue;
                    
                    TextEditActions.deleteText(editorPane, el.getStartOffset(), el.getEndOffset() - el.getStartOffset() - 1);
                }
                

                
                // The finally block still runs on this return and closes the compound edit.
                return;
            }
            document.beginCompoundEdit(regions[0].getStart());
            Vector selectedCells = selector.getSelectedCells(regions);

            Vector firstCell = (Vector)selectedCells.get(0);
            
            // The outer loop runs once per group of selected cells, each pass deleting at the
            // start offsets of the first group's cells.
            for (int i = 0; i < selectedCells.size(); ++i) {
                for (int j = 0; j < firstCell.size(); ++j) {
                    selector.deleteAt(e, ((Element)firstCell.get(j)).getStartOffset(), false);
                }
            }

        } finally {
            document.endCompoundEdit();        
        }
    } //actionPerformed


}
