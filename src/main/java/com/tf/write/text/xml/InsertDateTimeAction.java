/*
 * Registers the date field action under the kit's date/time action name, adding no behaviour of
 * its own.
 */
package com.tf.write.text.xml;

/** The kit's date/time action (XMLEditorKit.INSERT_DATE_TIME_ACTION): a DATE field at the caret. */
public class InsertDateTimeAction extends DateFieldAction {
	public InsertDateTimeAction() {
		super(XMLEditorKit.INSERT_DATE_TIME_ACTION);
	}
}
