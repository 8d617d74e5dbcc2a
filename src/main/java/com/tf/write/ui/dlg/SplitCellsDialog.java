/*
 * A modal dialog with column and row spins, each limited to 1 to 63. onOk first splits the caret
 * cell into rows through CellSelector.splitVertically. If that returns a nonzero count, it reports
 * the count and stays open. Otherwise it closes and splits each resulting row piece into columns,
 * getting a fresh selector on each pass because the table changes with every split.
 */
package com.tf.write.ui.dlg;

import com.tf.common.control.DialogUtil;
import com.tf.common.manager.ResourceManager;
import com.tf.write.WriteHost;
import com.tf.write.text.xml.CellSelector;
import com.tf.write.text.xml.TableLayoutUtil;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.ui.WriteResources2;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

/** Table > Split Cells: splits the cell at the caret into columns and rows. */
public class SplitCellsDialog extends ControlDialog {
  private static final int MAX = 63;

  public SplitCellsDialog(WriteHost host) {
    super(host, true, "com/tf/write/ui/dlg/template/DlgSplitCells.ui", WriteResources2.getDialogResource());
    setSpinIntRange("IDC_COLUMNS", 2, 1, MAX);
    setSpinIntRange("IDC_ROWS", 1, 1, MAX);
  }

  public static void show(WriteHost host) {
    new SplitCellsDialog(host).setVisible(true);
  }

  public void onOk() {
    // The spin values are truncated to whole numbers.
    int columns = (int) getSpinDouble("IDC_COLUMNS"), rows = (int) getSpinDouble("IDC_ROWS");
    WriteEditorPane editor = getWriteDocument();
    CellSelector selector = CellSelector.getInstance(editor, false);
    // With no selector, the dialog closes without changing the document.
    if (selector == null) {
      closeDialog();
      return;
    }
    ActionEvent e = new ActionEvent(editor, ActionEvent.ACTION_PERFORMED, "SplitCells");
    int merged = selector.splitVertically(e, rows);
    // A nonzero result aborts before any column split; the count goes into the message, and the
    // dialog stays open for new values.
    if (merged != 0) {
      String msg = getDialogInfo().getString("IDS_SPLIT_ROWS_INVALID").replaceAll("@@COUNT@@", String.valueOf(merged));
      DialogUtil.showMessageDialog(this, msg, ResourceManager.getString("@@TFWRITE@@"), JOptionPane.WARNING_MESSAGE);
      return;
    }
    closeDialog();
    // the cell at the caret and each cell splitVertically made of it below (a row or a merge each)
    int row = TableLayoutUtil.getRowIndex(editor, false), cell = TableLayoutUtil.getColumnIndexAt(editor, editor.getCaretPosition(), false);
    // Skipped when columns is 1. Otherwise each pass splits the piece at row and moves down by its
    // span: with 3 rows and spans of 1, rows r, r+1 and r+2 are split.
    for (int i = 0; columns > 1 && i < rows; i++) {
      CellSelector cells = CellSelector.getInstance(editor, false);
      // The span is read before splitCellInRow changes that row.
      int span = cells.getMergedSpan(cell, row);
      cells.splitCellInRow(e, row, columns, true);
      row += span;
    }
  }
}
