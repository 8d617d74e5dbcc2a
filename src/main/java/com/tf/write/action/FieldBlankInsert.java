package com.tf.write.action;

import com.tf.write.WriteAction;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.text.xml.XMLEditorKit;
import com.tf.write.text.xml.DateFieldAction;

import java.awt.event.ActionEvent;

import javax.swing.Action;

public class FieldBlankInsert extends WriteAction {
	public void actionPerformed(ActionEvent e) {
		// Passes the call on to the editor kit's action of the same name, with the editor pane as
		// source and the host as context.
		WriteEditorPane editor = findController(e).getWritePanel().getDocumentModel();
		XMLEditorKit kit = (XMLEditorKit) editor.getKit();
		Action action = kit.getAction("FieldBlankInsert");
		((DateFieldAction) action).setContext(findContainer(e));
		action.actionPerformed(new ActionEvent(editor, ActionEvent.ACTION_PERFORMED, "FieldBlankInsert"));
	}
}
