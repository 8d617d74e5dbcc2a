/*
 * Runs the kit's "FieldUpdate" action on the controller's editor pane. The host from findContainer
 * is handed over through setDocument before actionPerformed, so the action already holds it when
 * it runs.
 */
package com.tf.write.action;

import com.tf.write.WriteAction;
import com.tf.write.text.xml.FieldUpdateAction;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.text.xml.XMLEditorKit;

import java.awt.event.ActionEvent;

import javax.swing.Action;

public class FieldUpdate extends WriteAction {
	public void actionPerformed(ActionEvent e) {
		WriteEditorPane editor = findController(e).getWritePanel().getDocumentModel();
		XMLEditorKit kit = (XMLEditorKit) editor.getKit();
		Action action = kit.getAction("FieldUpdate");
		ActionEvent actionEvent = new ActionEvent(editor, ActionEvent.ACTION_PERFORMED, "FieldUpdate");
		((FieldUpdateAction) action).setDocument(findContainer(e));
		action.actionPerformed(actionEvent);
	}
}
