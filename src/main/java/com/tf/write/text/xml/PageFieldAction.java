/*
 * Uses "insert-page-field" as its action name unless a subclass passes another, and on each action
 * inserts a PAGE field through DateFieldAction's insertField.
 */
package com.tf.write.text.xml;

import java.awt.event.ActionEvent;

/** Inserts a PAGE field at the caret and updates it, so it shows the page number. */
public class PageFieldAction extends DateFieldAction {
	public PageFieldAction() {
		this("insert-page-field");
	}

	protected PageFieldAction(String name) {
		super(name);
	}

	public void actionPerformed(ActionEvent e) {
		insertField(e, field("PAGE"));
	}
}
