/*
 * Inserts a DATE field through InsertFieldAction.insertField, using an XML fragment that the
 * static field method builds from an instruction. The no-argument constructor names the action
 * insert-date-field.
 */
package com.tf.write.text.xml;

import java.awt.event.ActionEvent;

import com.tf.write.WriteHost;

/** Inserts a DATE field at the caret and updates it, so it shows today's date. */
public class DateFieldAction extends InsertFieldAction {
	public DateFieldAction() {
		this("insert-date-field");
	}

	protected DateFieldAction(String name) {
		super(name);
	}

	/** The host the field update reports to. */
	public void setContext(WriteHost host) {
		setListener(host);
	}

	public void actionPerformed(ActionEvent e) {
		insertField(e, field("DATE"));
	}

	/** The runs of a field with the instruction: begin, code, separator, an empty result, end. */
	public static String field(String instruction) {
		// The result run is empty, so the field shows nothing until it is updated. The instruction
		// is spliced in without escaping, so it must already be valid XML text.
		return "<w:p><?StartFragment?><w:r><w:fldChar w:fldCharType=\"begin\" /></w:r>"
				+ "<w:r><w:instrText>" + instruction + "</w:instrText></w:r>"
				+ "<w:r><w:fldChar w:fldCharType=\"separate\" /></w:r><w:r><w:t></w:t></w:r>"
				+ "<w:r><w:fldChar w:fldCharType=\"end\" /></w:r><?EndFragment?></w:p>";
	}
}
