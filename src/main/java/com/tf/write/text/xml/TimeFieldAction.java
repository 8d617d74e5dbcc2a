/*
 * An editor action named insert-time-field that reuses DateFieldAction's insertion, passing a
 * field built from the TIME code.
 */
package com.tf.write.text.xml;

import java.awt.event.ActionEvent;

/** Inserts a TIME field at the caret and updates it, so it shows the time. */
public class TimeFieldAction extends DateFieldAction {
	public TimeFieldAction() {
		super("insert-time-field");
	}

	public void actionPerformed(ActionEvent e) {
		insertField(e, field("TIME"));
	}
}
