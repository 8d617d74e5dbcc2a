/*
 * Turns on bulleted lists. When the computed mode allows it, actionPerformed clears the
 * ListNumbered toggle in panel 2 and forwards to the editor kit's ListBullet action. computeMode
 * returns 0 to disable and 1 to enable, adding bit 2 when the status bar reports list type 3.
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
 * 글머리표를 처리하는 클래스
 */
public class ListBullet extends WriteAction {

	public void actionPerformed(ActionEvent je) {
		if (isEnabledInMode(computeMode(findContainer(je)))) {
			WriteEditorPane wep = findTextBody(je);
			// 번호매기기가 선택되어 있는 상태에서 글머리 기호 선택시 번호매기기 여부를 확인한다.
			CheckableItem list = (CheckableItem) ComponentFinder
					.findComponent(findContainer(je).getPanelAt(2),
							"ListNumbered");
			// The numbered-list toggle is cleared before the editor and kit checks, so it is
			// cleared even when no text body is found.
			if (list.isSelected()) {
				list.setSelected(false);
			}
			if (wep == null) {
				return;
			}
			XMLEditorKit kit = (XMLEditorKit) wep.getKit();
			if (kit == null) {
				return;
			}
			kit.getAction("ListBullet").actionPerformed(
					new ActionEvent(wep, 1001, "BulletListAction"));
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
		// Example: enabled with list type 3 gives 1 | 2 = 3; any other list type leaves 1.
		result |= (frame.getStatusBar().getCharacterState().getListType() == 3) ? 2
				: 0;
		return result;
	}

}
