/*
 * Runs updateState after every edit of the go-to input. updateState decides from the first
 * character whether the input is an absolute number, relabels the Next button, toggles Previous
 * and then clears the dialog's report.
 */
package com.tf.write.ui.dlg;

import com.tf.write.ui.WriteResources2;

import javax.swing.JButton;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Follows the input of the go-to tab: with a number (not "+n"/"-n") the Next button becomes "Go
 * To" and Previous is off; with no or a relative input they step.
 */
class SearchFieldListener implements DocumentListener {
  private final FindReplaceDialog2 dialog;

  SearchFieldListener(FindReplaceDialog2 dialog) {
    this.dialog = dialog;
  }

  public void insertUpdate(DocumentEvent event) {
    updateState();
  }

  public void removeUpdate(DocumentEvent event) {
    updateState();
  }

  public void changedUpdate(DocumentEvent event) {
    updateState();
  }

  private void updateState() {
    String input = dialog.getControlText("IDC_TXT_GOTO_INPUT");
    // Only the first character decides: "12" and "3x" are absolute, while "+2", "-1" and the empty
    // string are not, so Previous stays on for them.
    boolean absolute = input.length() > 0 && Character.isDigit(input.charAt(0));
    dialog.findComponent("IDC_BTN_GOTO_PREVIOUS").setEnabled(!absolute);
    ((JButton) dialog.findComponent("IDC_BTN_GOTO_NEXT")).setText(WriteResources2.getString(absolute ? "IDMS_GOTO" : "IDMS_NEXT"));
    FindReplaceDialog2.clearReportOf(dialog);
  }
}
