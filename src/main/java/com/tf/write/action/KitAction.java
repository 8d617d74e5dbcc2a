/*
 * Subclasses only choose a mode; actionPerformed checks it, then runs the kit action whose key is
 * the subclass's simple name, with the text pane as source. tableMode is the shared gate for the
 * table commands.
 */
package com.tf.write.action;

import com.tf.write.WriteAction;
import com.tf.write.WriteHost;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.text.xml.XMLDocument;
import com.tf.write.text.xml.XMLEditorKit;

import java.awt.event.ActionEvent;

/**
 * A command that hands on to the kit action registered under its own key (the class name, as
 * ResourceAction loads it).
 */
abstract class KitAction extends WriteAction {

	public void actionPerformed(ActionEvent e) {
		if (!isEnabledInMode(computeMode(findContainer(e)))) {
			return;
		}
		WriteEditorPane pane = findTextBody(e);
		// For DeleteRow the key is "DeleteRow", so renaming a subclass changes which kit action
		// runs.
		String key = getClass().getSimpleName();
		((XMLEditorKit) pane.getKit()).getAction(key).actionPerformed(
				new ActionEvent(pane, ActionEvent.ACTION_PERFORMED, key));
	}

	/**
	 * The mode of the table commands: enabled while the caret is in a table and no shape is
	 * selected (selection types 9 and 10).
	 */
	int tableMode(WriteHost host) {
		// super.computeMode is WriteAction's, so a subclass returning tableMode from its own
		// computeMode does not recurse.
		if (!isEnabledInMode(super.computeMode(host))) {
			return 0;
		}
		WriteEditorPane pane = host.getCommandSet().getWritePanel().getDocumentModel();
		if (pane.getSelectionType() == 9 || pane.getSelectionType() == 10) {
			return 0;
		}
		return ((XMLDocument) pane.getDocument()).getTableAt(pane.getSelectionStart()) != null ? 1 : 0;
	}
}
