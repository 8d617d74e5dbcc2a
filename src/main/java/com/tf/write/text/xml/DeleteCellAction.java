/*
 * Deletes table cells at the editor's selection through CellSelector: one range deletes the
 * selected cells, several ranges shift cells up row by row. It does nothing when no selector is
 * found or when the paragraph at the caret has element kind 7.
 */
package com.tf.write.text.xml;

import com.tf.write.WriteAction;

import java.awt.event.ActionEvent;
import java.util.Vector;

public class DeleteCellAction extends WriteAction
{
  public void actionPerformed(ActionEvent ae)
  {
    WriteEditorPane editor = findTextBody(ae);
    XMLDocument doc = editor.getEditorDocument();
    CellSelector selector = CellSelector.getInstance(editor, false);
    if (selector == null) {
      return;
    }
    Rangeable[] range = editor.getSelectedRanges();

    Element pElement = doc.getParagraphElement(editor.getCaretOffset());
    // Only the paragraph at the caret is checked, not each selected range.
    if ((pElement != null) && (ElementUtil.getElementKind(pElement.getAttributes()) == 7)) {
      return;
    }
    // With several ranges, the cells of the first row go once per selected row, the cells below
    // moving up, all as one undoable edit.
    if (range.length > 1) {
      // Rows and the table element are read from the ranges before the selection is reset.
      Vector vec = selector.getCellRows(range);
      Element tableElement = selector.getTableElement(range);
      editor.resetSelection();
      if (vec.size() > 0) {
        Vector row = (Vector)vec.get(0);
        try {
          doc.beginCompoundEdit(editor.getCaretOffset());
          // Start offsets always come from the first row, read fresh on each pass; with 3 selected
          // rows and 2 cells in the first row, shiftCellsUp runs 6 times.
          for (int i = 0; i < vec.size(); i++) {
            for (int j = 0; j < row.size(); j++) {
              selector.shiftCellsUp(ae, ((Element)row.get(j)).getStartOffset(), false);
            }
          }
        }
        finally
        {
          // Closing the compound edit in finally ends it even when a shift throws.
          doc.endCompoundEdit();
        }
      }
    } else {
      selector.deleteSelectedCells(ae, true);
    }
    range = null;
  }
}
