/*
 * Forwards each loss of focus to FieldDialog.updateControl, passing the dialog and control name
 * fixed when the listener was built.
 */
package com.tf.write.ui.dlg;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class FieldFocusListener extends FocusAdapter {
    private final FieldDialog pd;
    private final String name;
    
    FieldFocusListener(FieldDialog pd, final String name) {
        this.pd = pd;
        this.name = name;
    }
    
    public void focusLost(FocusEvent event) {
        FieldDialog.updateControl(pd, name);
    }
}
