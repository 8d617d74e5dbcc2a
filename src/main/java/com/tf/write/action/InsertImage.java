/*
 * After the mode check, runs the drawing host's PICTURE action with the text pane as source;
 * computeMode disables it in normal layout.
 */
package com.tf.write.action;

import com.tf.write.WriteAction;
import com.tf.write.WriteHost;
import com.tf.write.text.xml.ModeType;
import com.tf.write.text.xml.WriteEditorPane;

import java.awt.event.ActionEvent;

/**
 * Inserts a picture from a file through the drawing host's "PICTURE" action.
 *
 * @see com.tf.write.action.InsertClipArt
 */
public class InsertImage extends WriteAction {

	public void actionPerformed(ActionEvent ae) {
		if (!isEnabledInMode(computeMode(findContainer(ae)))) {
			return;
		}
		// This looks the action up in getActions(), while the drawing commands use
		// getDrawingActions().
		findContainer(ae).getDrawingHost().getActions().get("PICTURE")
				.actionPerformed(new ActionEvent(findTextBody(ae), ActionEvent.ACTION_PERFORMED, "PICTURE"));
	}

	/** Pictures are not inserted in normal view, as for clip art. */
	public int computeMode(WriteHost host) {
		if (!isEnabledInMode(super.computeMode(host))) {
			return 0;
		}
		WriteEditorPane pane = host.getCommandSet().getWritePanel().getDocumentModel();
		// Every layout mode other than NORMAL enables it.
		return ModeType.NORMAL.equals(pane.getLayoutMode()) ? 0 : 1;
	}
}
