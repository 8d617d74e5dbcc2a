/*
 * Rechecks the page-setup dialog's value ranges on every change event by calling
 * PageSetupDialog.checkRanges with the owning dialog and true.
 */
package com.tf.write.ui.dlg;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class StyleChangeListener implements ChangeListener{
	private final PageSetupDialog owner;
	
	StyleChangeListener(PageSetupDialog dialog){
		owner = dialog;
	}
	
	/* (non-Javadoc)
	 * @see javax.swing.event.ChangeListener#stateChanged(javax.swing.event.ChangeEvent)
	 */
	public void stateChanged(ChangeEvent e){
	    PageSetupDialog.checkRanges(owner, true);
	}
}
