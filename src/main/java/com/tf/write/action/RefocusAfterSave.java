/*
 * Runnable queued by SaveWorker's finally block while the editor still exists; it focuses the
 * pane, then has the DocumentEditor kit refresh commands and rulers, so a kit of another type
 * makes the casts throw.
 */
package com.tf.write.action;

import com.tf.write.text.xml.DocumentEditor;
import com.tf.write.text.xml.WriteEditorPane;

/**
 * Gives the focus back to the editor.
 */
class RefocusAfterSave implements Runnable {
	private final WriteEditorPane target;
	RefocusAfterSave(SaveWorker worker, WriteEditorPane target){
		this.target = target;
	}

	/**
	 * Runs on the event thread after a SaveWorker save, whatever the outcome.
	 */
	public void run() {
		target.requestFocus();
		((DocumentEditor)target.getKit()).getActionUpdater().onStatusChanged(target);
		((DocumentEditor)target.getKit()).getRulerUpdater().requestUpdateFor(target);
	}
}
