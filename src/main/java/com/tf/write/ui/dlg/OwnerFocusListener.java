/*
 * A focus listener that holds a StyleDialog, and both of its focus handlers have empty bodies.
 */
package com.tf.write.ui.dlg;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

class OwnerFocusListener implements FocusListener {
	
	private final StyleDialog owner;
	
	OwnerFocusListener(StyleDialog owner) {
		this.owner = owner;
	}
	
	//--------------------------------------------------------------------------

	public void focusGained(FocusEvent evt) {
	}
	
	public void focusLost(FocusEvent evt) {
	}
	
}
