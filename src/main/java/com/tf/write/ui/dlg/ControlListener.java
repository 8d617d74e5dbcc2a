package com.tf.write.ui.dlg;

/** Marks a dialog that handles its controls' events; it shares the dialog borders and colours. */
public interface ControlListener extends DialogTemplates {
}
