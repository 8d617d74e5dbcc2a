/*
 * Gives the kit's InsertFieldPage action the host found from the event as its context, then runs
 * it with the text pane as source.
 */
package com.tf.write.action;

import com.tf.write.WriteAction;
import com.tf.write.text.xml.PageFieldAction;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.text.xml.XMLEditorKit;

import java.awt.event.ActionEvent;

import javax.swing.Action;

/**
 * Inserts a PAGE field at the caret through the kit's InsertFieldPage action.
 *
 * @see com.tf.write.action.InsertDate
 */
public class InsertPageNumber extends WriteAction {

	public void actionPerformed(ActionEvent ae) {
		WriteEditorPane jt = findTextBody(ae);
		// The cast requires the kit to register a PageFieldAction under this key; another type
		// throws ClassCastException.
		Action action = ((XMLEditorKit) jt.getKit()).getAction("InsertFieldPage");
		((PageFieldAction) action).setContext(findContainer(ae));
		action.actionPerformed(new ActionEvent(jt, ActionEvent.ACTION_PERFORMED, "InsertFieldPage"));
	}
}
