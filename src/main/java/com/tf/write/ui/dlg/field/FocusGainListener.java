/*
 * Whenever the listened component gains focus, passes focus on to the component that
 * DialogHost.getFocusTarget returns for the owner.
 */
package com.tf.write.ui.dlg.field;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class FocusGainListener extends FocusAdapter {
    private final DialogHost owner;

    FocusGainListener(DialogHost owner) {
        this.owner = owner;
    }

    public void focusGained(FocusEvent focusevent) {
        DialogHost.getFocusTarget(owner).requestFocus();
    }
}
