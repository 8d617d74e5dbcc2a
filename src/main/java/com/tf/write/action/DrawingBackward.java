/*
 * Runs the drawing host's SENDBACKWARD drawing action with the text editor pane as the event
 * source; the host and the pane both come from the event.
 */
package com.tf.write.action;

import com.tf.write.WriteAction;
import com.tf.write.WriteHost;
import com.tf.write.text.xml.WriteEditorPane;

import java.awt.event.ActionEvent;

public class DrawingBackward extends WriteAction {
	public void actionPerformed(ActionEvent e) {
		WriteHost host = findContainer(e);
		WriteEditorPane textEditor = findTextBody(e);

		// Reruns the drawing host's "SENDBACKWARD" action with the editor pane as source.
		host.getDrawingHost().getDrawingActions().get("SENDBACKWARD")
				.actionPerformed(new ActionEvent(textEditor, ActionEvent.ACTION_PERFORMED, "SENDBACKWARD"));
	}
}
