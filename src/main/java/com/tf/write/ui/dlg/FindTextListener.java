/*
 * Tracks edits of the find field in FindReplaceDialog2. On every change it sets the dialog's
 * pending tab to 0, enables Find Next only for non-empty text, and enables the whole-words
 * checkbox only when the text has no whitespace. It then clears the dialog's report.
 */
package com.tf.write.ui.dlg;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class FindTextListener implements DocumentListener {

    private final FindReplaceDialog2 dialog;
    private final JTextField field;
    /**
     * Holds the field text read at the last change.
     */
    private String text;

    FindTextListener(FindReplaceDialog2 dialog, JTextField field) {
        this.dialog = dialog;
        this.field = field;
        text = "";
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
        FindReplaceDialog2.setPendingTab(dialog, 0);

        text = field.getText();
        if (text.length() == 0) {
            dialog.findComponent("IDC_BTN_FIND_NEXT").setEnabled(false);
        } else {
            dialog.findComponent("IDC_BTN_FIND_NEXT").setEnabled(true);
        }

        AbstractButton wcb = (AbstractButton)dialog.findComponent("IDC_CHK_FIND_WHOLE_WORDS_ONLY");

        // "Whole words only" makes no sense for text containing whitespace
        boolean disable = false;
        // For example, "a b" disables the checkbox, while "ab" enables it again.
        for (int i=0; i<text.length(); i++) {
            if (Character.isWhitespace(text.charAt(i))) {
                wcb.setEnabled(false);
                disable = true;
                break;
            }
        }
        if (!disable) {
            wcb.setEnabled(true);
        }

        FindReplaceDialog2.clearReportOf(dialog);
    }

}
