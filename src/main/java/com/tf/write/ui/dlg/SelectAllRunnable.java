/*
 * Moves focus to the drop-cap dialog's lines spinner text field, then selects all its text so
 * typing replaces it.
 */
package com.tf.write.ui.dlg;

class SelectAllRunnable implements Runnable {

    private final DropCapDialog dialog;

    SelectAllRunnable(DropCapDialog dialog) {
        this.dialog = dialog;
    }

    public void run() {
        DropCapDialog.getLinesSpinner(dialog).textField.requestFocus();
        DropCapDialog.getLinesSpinner(dialog).textField.selectAll();
    }
} //class SelectAllRunnable
