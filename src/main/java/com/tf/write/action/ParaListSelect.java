/*
 * Applies the paragraph style chosen in the paragraph combo and keeps that combo showing the style
 * at the caret.
 */
package com.tf.write.action;

import com.tf.write.WriteAction;
import com.tf.write.WriteHost;
import com.tf.write.text.xml.DocumentEditor;
import com.tf.write.text.xml.StyleChangeAction;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.util.SilentComboBoxUtil;

import java.awt.event.ActionEvent;

import javax.swing.JComboBox;

/**
 * 문단 스타일 목록의 선택을 처리하는 클래스
 * 
 */
public class ParaListSelect extends WriteAction {

	public void actionPerformed(ActionEvent je) {
		Object cbs = je.getSource();
		if(cbs instanceof JComboBox) {
			JComboBox cb = (JComboBox) cbs;

			// Returns early when SilentComboBoxUtil reports the combo as silent; computeMode
			// updates this combo only through that utility.
			if (SilentComboBoxUtil.isSilent(cb))
				return;
			
			WriteEditorPane wep = findTextBody(je);
			if (wep == null)
				return;
			Object item = cb.getSelectedItem();

			if (item == null)
				return;

			// Items are cast to String, so the combo must hold style names as strings.
			String styleName = (String) item;
			
			// After the style change, the ruler is refreshed from the view controller.
			new StyleChangeAction("StyleChangeAction", styleName).actionPerformed(new ActionEvent(wep, 1001, 
	                "StyleChangeAction"));			
			((DocumentEditor)wep.getKit()).updateRuler(wep.getViewController(), wep);
		}
	}

	public int computeMode(WriteHost frame) {
		JComboBox styleList = frame.getParagraphCombo();

		if (!isEnabledInMode(super.computeMode(frame))) {
			// When disabled, the combo is silently set to the empty string.
			SilentComboBoxUtil.selectItemSilently(styleList, "");
			return 0;
		}

		SilentComboBoxUtil.selectItemSilently(styleList, frame.getStatusBar().getCharacterState().getStyleName());
		return 1;
	}
}
