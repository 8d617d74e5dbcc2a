/*
 * Queued by the Save action when Save As is cancelled; it puts focus back on the editor pane and
 * asks the pane's DocumentEditor kit to refresh its command state before its rulers, so a kit of
 * another type throws ClassCastException.
 */
package com.tf.write.action;

import com.tf.write.text.xml.DocumentEditor;
import com.tf.write.text.xml.WriteEditorPane;

/**
 * Gives the focus back to the editor.
 */
class RefocusAfterSaveAsCancel implements Runnable {
	private final WriteEditorPane target;
	RefocusAfterSaveAsCancel(Save owner, WriteEditorPane target){
		this.target = target;
	}
	
	/**
	 * Runs on the event thread after a cancelled Save As; restores focus and brings the
	 * commands and rulers up to date for the document.
	 */
	public void run() {
		target.requestFocus();
		((DocumentEditor)target.getKit()).getActionUpdater().onStatusChanged(target);
		((DocumentEditor)target.getKit()).getRulerUpdater().requestUpdateFor(target);
	}
}
