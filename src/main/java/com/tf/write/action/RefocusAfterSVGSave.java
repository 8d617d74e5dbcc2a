/*
 * Runnable that SVGSaveWorker queues from its finally block, so it runs after every SVG save
 * attempt; it focuses the pane, then refreshes commands and rulers through a DocumentEditor kit.
 */
package com.tf.write.action;

import com.tf.write.text.xml.DocumentEditor;
import com.tf.write.text.xml.WriteEditorPane;

/**
 * Gives the focus back to the editor.
 */
class RefocusAfterSVGSave implements Runnable {
	private final WriteEditorPane target;
	RefocusAfterSVGSave(SVGSaveWorker worker, WriteEditorPane target){
		this.target = target;
	}

	/**
	 * Runs on the event thread after an SVG save, restoring focus and the document-activated
	 * state.
	 */
	public void run() {
		target.requestFocus();
		((DocumentEditor)target.getKit()).getActionUpdater().onStatusChanged(target);
		((DocumentEditor)target.getKit()).getRulerUpdater().requestUpdateFor(target);
	}
}
