/*
 * When Enter is pressed, builds an ACTION_PERFORMED event whose source and command are those of
 * the owner dialog's default button, and hands it to the dialog's actionPerformed. Nothing happens
 * when the root pane has no default button.
 */
package com.tf.write.ui.dlg.field;

import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JButton;

class DefaultButtonKeyListener extends KeyAdapter {

    private final FieldPanel owner;

    DefaultButtonKeyListener(FieldPanel owner) {
		this.owner = owner;
	}

    public void keyPressed(KeyEvent keyevent) {
	if (keyevent.getKeyCode() == KeyEvent.VK_ENTER) {
	    JButton defaultButton = owner.dialog
		    .getRootPane().getDefaultButton();
	    if (null != defaultButton) {
		ActionEvent event = new ActionEvent(defaultButton,
			ActionEvent.ACTION_PERFORMED, defaultButton
				.getActionCommand());
		owner.dialog.actionPerformed(event);
	    }
	}
    }
}
