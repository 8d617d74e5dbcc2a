/*
 * Runnable queued after the PDF dialog is cancelled; it focuses the editor pane and then has the
 * pane's editor kit refresh its command state and rulers, which requires that kit to be a
 * DocumentEditor.
 */
package com.tf.write.action;

import com.tf.write.text.xml.DocumentEditor;
import com.tf.write.text.xml.WriteEditorPane;

/**
 * Gives the focus back to the editor.
 */
class RefocusAfterPDFCancel implements Runnable {
	private final WriteEditorPane target;
	RefocusAfterPDFCancel(SaveAsPDF owner, WriteEditorPane target){
		this.target = target;
	}

	/**
	 * Runs on the event thread after the PDF dialog is cancelled, restoring focus and the
	 * active-document state.
	 */
	public void run() {
		target.requestFocus();
		((DocumentEditor)target.getKit()).getActionUpdater().onStatusChanged(target);
		((DocumentEditor)target.getKit()).getRulerUpdater().requestUpdateFor(target);
	}
}
