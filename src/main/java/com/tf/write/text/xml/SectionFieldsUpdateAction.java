/*
 * Applies the triggering event to table cells: with more than one selected range, to each cell
 * collected from them inside one edit; otherwise to the caret offset, which is taken before the
 * selection is cleared.
 */
package com.tf.write.text.xml;

import java.awt.event.ActionEvent;
import java.util.Vector;

import com.tf.write.WriteAction;

/**
 * 필드 변경 시 사용하는 액션
 */
public class SectionFieldsUpdateAction extends WriteAction
{

    public SectionFieldsUpdateAction() {}
    
    public void actionPerformed(ActionEvent event) {
        WriteEditorPane aPane = findTextBody(event);

        XMLDocument doc = (XMLDocument)aPane.getDocument();
        int selStartOffset = aPane.getCaretOffset();
        aPane.clearSelection();
        Rangeable[] sel = aPane.getSelectedRanges();
        
        CellSelector cellSelector = CellSelector.getInstance(aPane, false);
        
        //multi selection
        if(sel != null && sel.length > 1) {
            try{
                doc.beginEdit(aPane.getCaretOffset());
            Vector cells = cellSelector.collectCells(sel);
            
            // collectCells returns a Vector of Vectors of elements; the action is applied at each
            // element's start offset, and finishSelection runs once all are done.
            for(int i=0; i<cells.size(); i++) {
                Vector headerCells = (Vector) cells.get(i);
                
                for(int j=0; j<headerCells.size(); j++) {
                    Element headerElem = (Element)headerCells.get(j);
                    cellSelector.applyAction(event, headerElem.getStartOffset(), false, false);
                }
            }
            
            cellSelector.finishSelection();
            }finally{
                // Running in finally, this closes the edit even when a cell throws.
                doc.endEdit();
            }

        } else {
            //single selection
            cellSelector.applyAction(event, selStartOffset, true);
        }
    }
}
