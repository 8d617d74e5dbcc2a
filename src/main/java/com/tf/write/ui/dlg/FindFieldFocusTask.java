/*
 * Run once the find dialog is shown, it moves the caret to the search box of the current tab, or
 * hands the Go To tab to GotoFocusTask.
 */
package com.tf.write.ui.dlg;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

/** Runs after the find dialog opens: focuses the input of the active tab and selects its text. */
class FindFieldFocusTask implements Runnable {
  private final FindReplaceDialog2 dialog;

  FindFieldFocusTask(FindReplaceDialog2 dialog) {
    this.dialog = dialog;
  }

  public void run() {
    int tab = FindReplaceDialog2.tabOf(dialog);
    if (tab == FindReplaceDialog2.TAB_GOTO) {
      new GotoFocusTask(dialog).run();
      return;
    }
    // The Replace tab has its own combo; every other tab except Go To uses the Find one.
    JComboBox box = (JComboBox) dialog.findComponent(tab == FindReplaceDialog2.TAB_REPLACE ? "IDC_CMB_FIND_WHAT2" : "IDC_CMB_FIND_WHAT");
    JComponent field = (JComponent) box.getEditor().getEditorComponent();
    field.requestFocusInWindow();
    ((JTextComponent) field).selectAll();
  }
}
