/*
 * Checks the mode, then runs the drawing host's DrawingCancel action with the text pane as source.
 */
package com.tf.write.action;

import com.tf.write.WriteAction;
import com.tf.write.WriteHost;
import com.tf.write.text.xml.WriteEditorPane;

import java.awt.event.ActionEvent;

/**
 * Cancels the drawing tool in use (Esc): the drawing host's own "DrawingCancel" action.
 */
public class DrawingCancel extends WriteAction {
	public void actionPerformed(ActionEvent e) {
		// The host is found once and used for both the mode check and the action lookup.
		WriteHost host = findContainer(e);
		if (!isEnabledInMode(computeMode(host))) {
			return;
		}
		WriteEditorPane textEditor = findTextBody(e);
		host.getDrawingHost().getDrawingActions().get("DrawingCancel")
				.actionPerformed(new ActionEvent(textEditor, ActionEvent.ACTION_PERFORMED, "DrawingCancel"));
	}
}
