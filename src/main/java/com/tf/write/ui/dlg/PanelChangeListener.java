package com.tf.write.ui.dlg;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Tells the owning dialog to validate its spin fields when the observed
 * state changes.
 */
class PanelChangeListener implements ChangeListener {

    private final ParagraphDialog2 owner;
    
    PanelChangeListener(ParagraphDialog2 owner) {
        this.owner = owner;
    }
    
    /**
     * Every change event revalidates all spin fields in the owner.
     */
    public void stateChanged(ChangeEvent e) {
        ParagraphDialog2.checkSpinValues(owner, true);
    }
}
