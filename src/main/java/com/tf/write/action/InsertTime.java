/*
 * Gives the kit's InsertFieldTime action the host found from the event as its context, then runs
 * it with the text pane as source.
 */
package com.tf.write.action;

import com.tf.write.WriteAction;
import com.tf.write.text.xml.TimeFieldAction;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.text.xml.XMLEditorKit;

import java.awt.event.ActionEvent;

import javax.swing.Action;

/**
 * Passes the command to the kit's InsertFieldTime action after giving it the host as context.
 *
 * @see com.tf.write.action.InsertDate
 */
public class InsertTime extends WriteAction {

	public void actionPerformed(ActionEvent ae) {
		WriteEditorPane jt = findTextBody(ae);
		// The cast needs a TimeFieldAction under this key; another type throws ClassCastException.
		Action action = ((XMLEditorKit) jt.getKit()).getAction("InsertFieldTime");
		((TimeFieldAction) action).setContext(findContainer(ae));
		action.actionPerformed(new ActionEvent(jt, ActionEvent.ACTION_PERFORMED, "InsertFieldTime"));
	}
}
