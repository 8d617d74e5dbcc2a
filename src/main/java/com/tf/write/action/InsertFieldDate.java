/*
 * Runs the kit's InsertFieldDate action with the editor as source, after passing the host to it
 * through setContext.
 */
package com.tf.write.action;

import com.tf.write.WriteAction;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.text.xml.XMLEditorKit;
import com.tf.write.text.xml.DateFieldAction;

import java.awt.event.ActionEvent;

import javax.swing.Action;

public class InsertFieldDate extends WriteAction {
	
	public void actionPerformed(ActionEvent ae) {
		WriteEditorPane jt = findController(ae).getEditor();
		XMLEditorKit tkit = (XMLEditorKit) jt.getKit();
		// The cast below needs this action to be a DateFieldAction, or a ClassCastException is
		// thrown.
		Action action = tkit.getAction("InsertFieldDate");
		ActionEvent ae1 = new ActionEvent(jt,ActionEvent.ACTION_PERFORMED,"InsertFieldDate");
		((DateFieldAction) action).setContext(findContainer(ae));
		action.actionPerformed(ae1);
	 }
}
