/*
 * Applies 1.5 line spacing through the editor kit's OneAndHalfLineSpacing action. computeMode
 * disables it for selection types 9 and 10, and adds bit 2 when the current spacing already is 1.5
 * lines.
 */
package com.tf.write.action;

import com.tf.write.WriteAction;
import com.tf.write.WriteHost;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.text.xml.XMLEditorKit;

import java.awt.event.ActionEvent;

/**
 * 1.5 행 간격을 처리하는 클래스
 */
public class OneAndHalfLineSpacing extends WriteAction {

	public void actionPerformed(ActionEvent je) {
		if (isEnabledInMode(computeMode(findContainer(je)))) {
			WriteEditorPane context = findController(je).getEditor();
			XMLEditorKit kit = (XMLEditorKit) context.getKit();
			kit.getAction("OneAndHalfLineSpacing").actionPerformed(
					new ActionEvent(context, 1001, "LineSpacingAction"));
		}
	}

	public int computeMode(WriteHost frame) {
		if (!isEnabledInMode(super.computeMode(frame))) {
			return 0;
		}
		WriteEditorPane AContext = frame.getCommandSet().getEditor();
		if ((AContext.getSelectionType() == 10)
				|| (AContext.getSelectionType() == 9))
			return 0;

		int state = 1;
		// Spacing is scaled so that 240 becomes 100: 360 gives 150, and integer division makes 361
		// give 150 too. Bit 2 also needs line rule 0.
		int value = frame.getStatusBar().getCharacterState().getLineSpacing()
				* 100 / 240;
		state |= (frame.getStatusBar().getCharacterState().getLineRule() == 0)
				&& (value == 150) ? 2 : 0;

		return state;
	}

	public boolean isActive() {
		return true;
	}
}
