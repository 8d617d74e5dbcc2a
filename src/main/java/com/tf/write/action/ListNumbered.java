/*
 * Turns on numbered lists. When the computed mode allows it, actionPerformed clears the ListBullet
 * toggle in panel 2 and forwards to the editor kit's ListNumbered action. computeMode returns 0 to
 * disable and 1 to enable, adding bit 2 when the status bar reports list type 2.
 */
package com.tf.write.action;

import com.tf.common.control.CheckableItem;
import com.tf.write.ComponentFinder;
import com.tf.write.WriteAction;
import com.tf.write.WriteHost;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.text.xml.XMLEditorKit;

import java.awt.event.ActionEvent;

/**
 * 번호붙이기를 처리하는 클래스
 * 
 */
public class ListNumbered extends WriteAction {

	public void actionPerformed(ActionEvent je) {
		if (isEnabledInMode(computeMode(findContainer(je)))) {

			WriteEditorPane wep = findTextBody(je);
			if (wep == null) {
				return;
			}
			XMLEditorKit kit = (XMLEditorKit) wep.getKit();
			if (kit == null) {
				return;
			}

			// 글머리기호가 선택되어 있는 상태에서 번호매기기 선택시 글머리 기호 선택여부를 확인한다.
			CheckableItem list = (CheckableItem) ComponentFinder
					.findComponent(findContainer(je).getPanelAt(2),
							"ListBullet");
			// The bullet toggle is cleared only after the editor and kit are found, so an early
			// return leaves it as it was.
			if (list.isSelected()) {
				list.setSelected(false);
			}
			kit.getAction("ListNumbered").actionPerformed(
					new ActionEvent(wep, 1001, "NumberedListAction"));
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
		int result = 1;
		// Example: enabled with list type 2 gives 1 | 2 = 3; any other type leaves 1.
		result |= (frame.getStatusBar().getCharacterState().getListType() == 2) ? 2
				: 0;
		return result;
	}

}
