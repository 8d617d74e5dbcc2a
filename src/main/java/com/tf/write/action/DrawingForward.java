/*
 * Runs the drawing host's "BRINGFORWARD" action, building a fresh event whose source is the text
 * editor pane rather than whatever component fired this action.
 */
package com.tf.write.action;

import com.tf.write.WriteAction;
import com.tf.write.WriteHost;
import com.tf.write.text.xml.WriteEditorPane;

import java.awt.event.ActionEvent;

public class DrawingForward extends WriteAction {
	public void actionPerformed(ActionEvent e) {
		WriteHost host = findContainer(e);
		WriteEditorPane textEditor = findTextBody(e);
		
		host.getDrawingHost().getDrawingActions().get("BRINGFORWARD")
				.actionPerformed(new ActionEvent(textEditor, ActionEvent.ACTION_PERFORMED, "BRINGFORWARD"));
	}
}
