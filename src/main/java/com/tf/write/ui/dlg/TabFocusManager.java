package com.tf.write.ui.dlg;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.KeyEvent;

import javax.swing.FocusManager;
import javax.swing.JDialog;

class TabFocusManager extends FocusManager {

	/**
	 * Tab and Shift+Tab move focus among enabled controls of the enclosing template dialog, acting
	 * on key press only. The search starts at the grandparent. Components with no JDialog ancestor
	 * are ignored.
	 */
	public void processKeyEvent(Component focusedComponent, KeyEvent e) {
		if ((e.getKeyCode() == KeyEvent.VK_TAB) || (e.getKeyChar() == '\t')) {
			if (e.getID() == KeyEvent.KEY_PRESSED) {
        		Container parent = focusedComponent.getParent();
        		while (true) {
        			parent = parent.getParent();
        			if (parent == null) {
        				return;
        			}
        			if (parent instanceof JDialog) {
        				break;
        			}
        		}
				// Assumes every JDialog reached here is a ControlDialog (a template dialog).
				ControlDialog dl = (ControlDialog)parent;
				// Shift+Tab moves backwards
				if ((e.getModifiers() & KeyEvent.SHIFT_MASK) == KeyEvent.SHIFT_MASK) {
					dl.focusNextEnabled(focusedComponent, false);
				}
				else {
					dl.focusNextEnabled(focusedComponent, true);
				}
			}
		}
    }

}
