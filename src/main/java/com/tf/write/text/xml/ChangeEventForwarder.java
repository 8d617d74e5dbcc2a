/*
 * Turns Swing ChangeEvents into calls to XmlContext2.onStyleChanged. The event must be an
 * AttributeChangeEvent whose old and new values are PropertyTables; any other kind makes the casts
 * throw.
 */
package com.tf.write.text.xml;

import com.tf.write.text.xml.event.AttributeChangeEvent;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class ChangeEventForwarder implements ChangeListener {

	private final XmlContext2 listener;

	ChangeEventForwarder(XmlContext2 listener) {
		this.listener = listener;
	}

	public void stateChanged(ChangeEvent e) {
		Object src = e.getSource();

		AttributeChangeEvent evt = (AttributeChangeEvent) e;

		PropertyTable oldAtt = (PropertyTable) evt.getOldValue();
		PropertyTable newAtt = (PropertyTable) evt.getNewValue();

		// A source that is not a Style is reported with three nulls, so the old and new values are
		// dropped.
		if (src != null && src instanceof Style) {
			listener.onStyleChanged((Style) src, oldAtt, newAtt);
		} else {
			listener.onStyleChanged(null, null, null);
		}
	}
}
