/*
 * Base for actions that insert a field. insertField puts the given text in as a hidden run at the
 * selection start, moves the caret back to where the run began, then runs the kit's FieldUpdate
 * action. All of it sits between beginCompoundEdit and endCompoundEdit on the document.
 */
package com.tf.write.text.xml;

import com.tf.write.WriteHost;
import com.tf.write.field.AbstractField;
import com.tf.write.field.FieldInfo;

import java.awt.event.ActionEvent;
import java.io.UnsupportedEncodingException;

import javax.swing.Action;

public abstract class InsertFieldAction extends ActionBase4 {

	private static XML.Tag [] tags = {XML.Tag.P};
	
	private WriteHost listener;
	
	/**
	 * InsertFieldAction.
	 * 
	 * @param name
	 *            java.lang.String
	 */
	public InsertFieldAction(String name) {
		super(name, tags, XML.Tag.R);
	}
	
	/**
	 * insertField hands this host to the FieldUpdate action; until it is set, null is passed.
	 */
	public void setListener(WriteHost listener) {
		this.listener = listener;
	}

	/**
	 * insertField. - helper
	 * <p>
	 * 
	 * @param ae
	 *            java.awt.event.ActionEvent
	 * @param output
	 *            java.lang.String
	 */
	public void insertField(ActionEvent ae, String output) {
		WriteEditorPane editor = getEditorPane(ae);
		// Saved before the run goes in, so the caret can be returned here afterwards.
		int pos = editor.getSelStart();
		((XMLDocument)editor.getDocumentModel()).beginCompoundEdit(editor.getSelStart());
		
		InsertRunAction action = new InsertRunAction();

		try {
			// Java requires every platform to support UTF-8, so the empty catch is not reached.
			action.setContent(output.toString().getBytes("UTF-8"));
		} catch (UnsupportedEncodingException uee) {
		}

		ActionEvent evt = new ActionEvent(editor, 1001, "InsertRun");
		FieldInfo info = new FieldInfo();
		// The field level is taken at the selection start, before the run is inserted.
		info.setValue(AbstractField.getFieldLevel(editor.getSelStart(),editor));
		info.setHidden(true);
		action.setFieldInfo(info);
		action.actionPerformed(evt);
		// go back insert position
		editor.moveCaret(pos);

		Action field = ((XMLEditorKit) editor.getKit())
		        .getAction((Object) "FieldUpdate");
		ActionEvent eve = new ActionEvent(editor, 1001,
				"FieldUpdate");
		// The action registered as "FieldUpdate" in the kit must be a FieldUpdateAction, or this
		// cast throws.
		FieldUpdateAction fieldUpdateAction = (FieldUpdateAction) field;
		fieldUpdateAction.setDocument(listener);
		fieldUpdateAction.updateFields(eve, false);
		((XMLDocument)editor.getDocumentModel()).endCompoundEdit();
	}
}
