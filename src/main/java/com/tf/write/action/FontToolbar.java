/*
 * Moves keyboard focus to the combo from getStyleCombo, the one FontNameSelect.computeMode fills,
 * and selects its editor text so that typing replaces it. Nothing happens when the combo is absent
 * or not showing, and computeMode disables the command for selection types 9 and 10.
 */
package com.tf.write.action;

import com.tf.write.WriteAction;
import com.tf.write.WriteHost;

import java.awt.event.ActionEvent;

import javax.swing.JComboBox;
import javax.swing.text.JTextComponent;

public class FontToolbar extends WriteAction {
	public void actionPerformed(ActionEvent e) {
		if (!isEnabledInMode(computeMode(findContainer(e)))) {
			return;
		}

		WriteHost host = findContainer(e);
		JComboBox comp = host.getStyleCombo();

		if ((comp != null) && comp.isShowing()) {
			comp.requestFocus();
			JTextComponent textComp = (JTextComponent) comp.getEditor().getEditorComponent();
			textComp.selectAll();
		}
	}

	public int computeMode(WriteHost host) {
		if (!isEnabledInMode(super.computeMode(host))) return 0;

		int type = host.getCommandSet().getWritePanel().getDocumentModel().getSelectionType();

		switch (type) {
			case 9 :
			case 10 :
				return 0;

			default :
				return 1;
		}
	}
}
