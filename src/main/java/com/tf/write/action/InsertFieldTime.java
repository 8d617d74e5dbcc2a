/*
 * Runs the kit's InsertFieldTime action with the editor as source, after passing the host to it
 * through setContext.
 */
package com.tf.write.action;

import com.tf.write.WriteAction;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.text.xml.XMLEditorKit;
import com.tf.write.text.xml.TimeFieldAction;

import java.awt.event.ActionEvent;

import javax.swing.Action;

public class InsertFieldTime extends WriteAction {
	
	public void actionPerformed(ActionEvent ae) {
		WriteEditorPane jt = findController(ae).getEditor();
		XMLEditorKit tkit = (XMLEditorKit) jt.getKit();
		// The cast below needs this action to be a TimeFieldAction, or a ClassCastException is
		// thrown.
		Action action = tkit.getAction("InsertFieldTime");
		ActionEvent ae1 = new ActionEvent(jt,ActionEvent.ACTION_PERFORMED,"InsertFieldTime");
		((TimeFieldAction) action).setContext(findContainer(ae));
		action.actionPerformed(ae1);
	 }
}
