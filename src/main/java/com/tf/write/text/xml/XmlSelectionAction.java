/*
 * Selects table cells, or the whole table, from the editor's current text ranges. When ranges
 * exist, a CellSelector is looked up at the first range's start and the work runs between
 * beginEdit and endEdit on the document. The selected cells are grouped into rows; if any row
 * spans a paragraph element, the whole table is selected, otherwise one cell is selected at each
 * range's start. With no ranges, the cell at the caret is selected, with no edit bracket.
 */
package com.tf.write.text.xml;

import com.tf.write.WriteAction;

import java.awt.event.ActionEvent;
import java.util.Vector;

public class XmlSelectionAction extends WriteAction {

    /**
     * The operation to perform when this action is triggered.
     *
     * @param e the action event
     */
    public void actionPerformed(ActionEvent e) {
        WriteEditorPane txtBody = findTextBody(e);
        XMLDocument doc = (XMLDocument) txtBody.getTextDocument();
        
        Rangeable[] rngs = txtBody.getRanges();
        if (rngs != null && rngs.length > 0) {
            CellSelector cellSelector = CellSelector.getInstance(txtBody, rngs[0].getStart(), false);
            // Returning here happens before beginEdit and outside the try, so no unmatched endEdit is called.
            if (cellSelector == null) {
                return;
            }
            // beginEdit is paired with endEdit in the finally block, so the edit closes on every
            // later path, including the early return after selectTable and any exception.
            doc.beginEdit(txtBody.getPosition());
            try
            {
                Vector vctAllRows = cellSelector.getRows(rngs);
                boolean complete = false;
                // A row whose cells span a whole paragraph element selects the whole table.
                for (int idx = 0; idx < vctAllRows.size(); idx++) {
                    Vector vctCells = (Vector)vctAllRows.get(idx);
                    Element firstCell = (Element)vctCells.get(0);
                    Element lastCell = (Element)vctCells.get(vctCells.size() - 1);
                    int stOff = firstCell.getStartOffset();
                    int enOff = lastCell.getEndOffset();
                    Element paraElement = doc.getParagraphElement(stOff);
                    // The end test accepts the paragraph end or one before it. Example: for a
                    // paragraph element spanning 10..21, a row whose first cell starts at 10 and
                    // whose last cell ends at 20 or 21 counts as complete; a row starting at 11
                    // does not.
                    if (stOff == paraElement.getStartOffset() && (enOff == paraElement.getEndOffset() || enOff == paraElement.getEndOffset() - 1)) {
                        complete = true;
                        break;
                    }
                }
                
                if (complete == true) {
                    cellSelector.selectTable(rngs);
                    return;
                }          
                
                // Reached only when no row was complete; each range selects the cell at its own
                // start offset.
                for (int s = 0; s < rngs.length; s++) {
                    cellSelector.selectCell(e, rngs[s].getStart());
                }
            }            
            finally
            {
                doc.endEdit();
            }
            return;
        }
        
        // With no ranges, the selector is looked up without an offset, and the caret cell is
        // selected outside any beginEdit/endEdit bracket.
        CellSelector cellSelector = CellSelector.getInstance(txtBody, false);
        if (cellSelector == null) {
            return;
        }
        cellSelector.selectCell(e, txtBody.getPosition());
        
    }

}
