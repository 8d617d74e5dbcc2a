/*
 * Hands the text pane found from the event to ZOrderUtil.setFlaggedShapes with both flags true,
 * which does all the work.
 */
package com.tf.write.action;

import com.tf.write.WriteAction;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.text.xml.drawing.ZOrderUtil;

import java.awt.event.ActionEvent;

/**
 * Places the selected shapes behind the text.
 *
 * @see com.tf.write.action.DrawingFrontText
 */
public class DrawingBehindText extends WriteAction {
	public void actionPerformed(ActionEvent e) {
		WriteEditorPane textEditor = findTextBody(e);
		ZOrderUtil.setFlaggedShapes(textEditor, true, true);
	}
}
