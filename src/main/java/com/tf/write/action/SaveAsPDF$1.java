package com.tf.write.action;

import com.tf.write.text.xml.DocumentEditor;
import com.tf.write.text.xml.WriteEditorPane;

/**
 * Gives the focus back to the editor.
 */
class SaveAsPDF$1 implements Runnable {
	private final WriteEditorPane target;
	SaveAsPDF$1(SaveAsPDF owner, WriteEditorPane target){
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
