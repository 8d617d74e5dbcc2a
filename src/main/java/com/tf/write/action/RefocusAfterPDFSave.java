/*
 * Holds the editor pane and the worker that queued it; run focuses the pane first, then requests
 * the ruler update before the action updater's status refresh, the reverse of the order the other
 * refocus runnables use.
 */
package com.tf.write.action;

import com.tf.write.text.xml.DocumentEditor;
import com.tf.write.text.xml.WriteEditorPane;

/**
 * Runs on the EDT after a PDF save to refocus the editor and bring its rulers
 * and commands up to date.
 */
class RefocusAfterPDFSave implements Runnable {
	private final WriteEditorPane t;
	private final PDFSaveWorker worker;

	RefocusAfterPDFSave(PDFSaveWorker worker, WriteEditorPane t) {
		this.worker = worker;
		this.t = t;
	}

	/**
	 * Requires the editor kit to be a DocumentEditor, or the casts throw.
	 */
	public void run() {
		t.requestFocus();
		((DocumentEditor) t.getKit()).getRulerUpdater().requestUpdateFor(t);
		((DocumentEditor) t.getKit()).getActionUpdater().onStatusChanged(t);

	}
}
