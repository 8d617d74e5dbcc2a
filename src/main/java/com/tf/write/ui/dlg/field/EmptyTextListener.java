/*
 * Keeps the owner dialog's OK button enabled only while the formula field holds text. Each kind of
 * document change (insert, remove, attribute) re-checks the length, so both deleting everything
 * and pasting text update the button at once.
 */
package com.tf.write.ui.dlg.field;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class EmptyTextListener implements DocumentListener {

    private final FormulaDialog owner;

    EmptyTextListener(FormulaDialog owner) {
	this.owner = owner;
    }

    public void insertUpdate(DocumentEvent documentevent) {
	refreshEnabled();
    }

    public void removeUpdate(DocumentEvent documentevent) {
	refreshEnabled();
    }

    public void changedUpdate(DocumentEvent documentevent) {
	refreshEnabled();
    }

    private void refreshEnabled() {
	FormulaDialog.getOkButton(owner).setEnabled(
		FormulaDialog.getFormulaField(owner).getText().length() > 0);
    }
}
