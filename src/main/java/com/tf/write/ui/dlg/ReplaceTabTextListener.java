/*
 * Runs updateState on every insert, removal or attribute change in the watched field. updateState
 * marks the replace tab as pending on the dialog and enables Find Next, Replace and Replace All
 * only when the text is not empty. It enables the whole-words box only when the text contains no
 * whitespace, and finally clears the dialog's report.
 */
package com.tf.write.ui.dlg;

import javax.swing.AbstractButton;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Follows the "find what" field of the replace tab: Find Next, Replace and Replace All work only
 * with text to find, and "whole words only" only for text without spaces.
 */
class ReplaceTabTextListener implements DocumentListener {
  private final FindReplaceDialog2 dialog;
  private final JTextField field;

  ReplaceTabTextListener(FindReplaceDialog2 dialog, JTextField field) {
    this.dialog = dialog;
    this.field = field;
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
    FindReplaceDialog2.setPendingTab(dialog, FindReplaceDialog2.TAB_REPLACE);
    String text = field.getText();
    boolean some = text.length() > 0;
    dialog.findComponent("IDC_BTN_FIND_NEXT2").setEnabled(some);
    dialog.findComponent("IDC_BTN_REPLACE").setEnabled(some);
    dialog.findComponent("IDC_BTN_REPLACE_ALL").setEnabled(some);
    boolean space = false;
    // The loop stops at the first whitespace: "a b" or a tab disables whole words, while an empty
    // text leaves the box enabled.
    for (int i = 0; i < text.length() && !space; i++) space = Character.isWhitespace(text.charAt(i));
    ((AbstractButton) dialog.findComponent("IDC_CHK_FIND_WHOLE_WORDS_ONLY2")).setEnabled(!space);
    FindReplaceDialog2.clearReportOf(dialog);
  }
}
