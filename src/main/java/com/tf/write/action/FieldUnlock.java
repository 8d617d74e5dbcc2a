/*
 * Runs the kit's "FieldUnlock" action at level 1 on the host's editor pane. It returns quietly if
 * the panel, editor pane or document is missing.
 */
package com.tf.write.action;

import com.tf.write.WriteAction;
import com.tf.write.WriteHost;
import com.tf.write.WritePanel;
import com.tf.write.text.xml.FieldLockUnlockAction;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.text.xml.XMLDocument;
import com.tf.write.text.xml.XMLEditorKit;

import java.awt.event.ActionEvent;

public class FieldUnlock extends WriteAction {
	public void actionPerformed(ActionEvent e) {
		WriteHost host = findContainer(e);
		WritePanel panel = host.getCommandSet().getWritePanel();

		if (panel == null) {
			return;
		}

		WriteEditorPane body = panel.getDocumentModel();
		if (body == null) {
			return;
		}

		XMLDocument doc = (XMLDocument) body.getDocument();
		if (doc == null) {
			return;
		}

		XMLEditorKit kit = (XMLEditorKit) body.getKit();
		FieldLockUnlockAction action = (FieldLockUnlockAction) kit.getAction("FieldUnlock");
		// Host and level must be set before actionPerformed. FieldLock configures its own action
		// the same way but with level 0, and both fire the command "FieldLockUnlock".
		action.setDocument(host);
		action.setLevel(1);
		action.actionPerformed(new ActionEvent(body, ActionEvent.ACTION_PERFORMED, "FieldLockUnlock"));
	}
}
