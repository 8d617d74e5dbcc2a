/*
 * Finds the text editor pane for the event and passes it to ZOrderUtil.clearFlaggedShapes with
 * both boolean arguments true; the findContainer result is discarded.
 */
package com.tf.write.action;

import com.tf.write.WriteAction;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.text.xml.drawing.ZOrderUtil;

import java.awt.event.ActionEvent;

public class DrawingFrontText extends WriteAction {
	public void actionPerformed(ActionEvent e) {
		findContainer(e);
		WriteEditorPane textEditor = findTextBody(e);
		ZOrderUtil.clearFlaggedShapes(textEditor, true, true);
	}
}
