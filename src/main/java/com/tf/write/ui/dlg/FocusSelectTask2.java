package com.tf.write.ui.dlg;

/**
 * Focuses the distance field of the drop cap dialog and selects its text.
 */
class FocusSelectTask2 implements Runnable {
    private final DropCapDialog dialog;

    FocusSelectTask2(DropCapDialog capDialog) {
        dialog = capDialog;
    }

    /**
     * Both calls go through the dialog's static accessor, so the field is looked up once per call.
     */
    public void run() {
        DropCapDialog.getDistanceSpinner(dialog).textField.requestFocus();
        DropCapDialog.getDistanceSpinner(dialog).textField.selectAll();
    }
}
