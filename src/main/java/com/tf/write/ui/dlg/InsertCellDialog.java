/*
 * Opens a modal dialog with shift-down preselected. On OK it gets the editor's CellSelector,
 * closes, and sends the chosen option to that selector, passing the caret offset only for the
 * shift.
 */
package com.tf.write.ui.dlg;

import com.tf.write.WriteHost;
import com.tf.write.text.xml.CellSelector;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.ui.WriteResources2;

import java.awt.event.ActionEvent;

/** Table > Insert > Cells: shift the cells down, or insert a whole row or column at the caret. */
public class InsertCellDialog extends ControlDialog {
  public InsertCellDialog(WriteHost host) {
    super(host, true, "com/tf/write/ui/dlg/template/DlgInsertCell.ui", WriteResources2.getDialogResource());
    setChecked("IDC_SHIFT_DOWN", true);
  }

  public static void showDialog(WriteHost host) {
    new InsertCellDialog(host).setVisible(true);
  }

  public void onOk() {
    WriteEditorPane editor = getWriteDocument();
    CellSelector selector = CellSelector.getInstance(editor, false);
    closeDialog();
    // A null selector ends OK after the dialog has already closed, with nothing inserted.
    if (selector == null) return;
    ActionEvent e = new ActionEvent(editor, ActionEvent.ACTION_PERFORMED, "InsertCell");
    if (isChecked("IDC_SHIFT_DOWN")) selector.shiftCellsDown(e, editor.getCaretPosition());
    else if (isChecked("IDC_ENTIRE_ROW")) selector.insertRowAbove(e);
    else if (isChecked("IDC_ENTIRE_COLUMN")) selector.insertColumnLeft(e, true);
  }
}
