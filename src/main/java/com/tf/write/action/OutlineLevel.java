/*
 * Keeps the combo from getSizeCombo in step with the caret's list level without firing its
 * listeners. handleAction does nothing, so all behavior lies in computeMode.
 */
package com.tf.write.action;

import com.tf.write.WriteAction;
import com.tf.write.WriteHost;
import com.tf.write.text.xml.ModeType;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.util.SilentComboBoxUtil;

import java.awt.event.ActionEvent;

import javax.swing.JComboBox;

/**
 * 개요번호를 처리하는 클래스
 */
public class OutlineLevel extends WriteAction {

	public void handleAction(ActionEvent je) {
	}

	public int computeMode(WriteHost frame) {
		JComboBox combo = frame.getSizeCombo();

		if (!isEnabledInMode(super.computeMode(frame))) {
			SilentComboBoxUtil.selectIndexSilently(combo, -1);
			return 0;
		}
		WriteEditorPane AContext = frame.getCommandSet().getEditor();
		ModeType smode = AContext.getLayoutMode();
		if (ModeType.MODE_MAIN.equals(smode)) { // 본문 모드인 경우에만
			int level = frame.getStatusBar().getCharacterState().getListLevel();
			// Level -2 clears the selection, -1 selects index 9, and any other level selects its
			// own index; for example, level 3 selects index 3.
			if (level == -2) {
				SilentComboBoxUtil.selectIndexSilently(combo, -1);
			} else if (level == -1) {
				SilentComboBoxUtil.selectIndexSilently(combo, 9);
			} else {
				SilentComboBoxUtil.selectIndexSilently(combo, level);
			}
			return 1;
		}
		// Other layout modes clear the combo and disable the action.
		SilentComboBoxUtil.selectIndexSilently(combo, -1);
		return 0;
	}

}
