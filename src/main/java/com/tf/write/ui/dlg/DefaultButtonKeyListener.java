/*
 * Turns an Enter key press into an action event from the dialog's root-pane default button and
 * passes it to the dialog's actionPerformed. Other keys, and Enter with no default button, do
 * nothing.
 */
package com.tf.write.ui.dlg;

import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JButton;

class DefaultButtonKeyListener extends KeyAdapter {

    private final ControlDialog dialog;

    /**
     * <p>
     * Constructs a new <code>DefaultButtonKeyListener</code>.
     * </p>
     * 
     * @param dialog  the <code>ControlDialog</code>
     */
    DefaultButtonKeyListener(ControlDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void keyPressed(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.VK_ENTER) {
            final JButton defaultButton = dialog.getRootPane().getDefaultButton();
            if (null == defaultButton) {
                return;
            }

            // The command string is the button's component id, which is how the dialog identifies
            // its controls.
            ActionEvent e = new ActionEvent(defaultButton, ActionEvent.ACTION_PERFORMED, dialog.getComponentId(defaultButton));
            dialog.actionPerformed(e);
        }
    }
}
