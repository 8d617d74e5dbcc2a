/*
 * Menu action whose actionPerformed does nothing; computeMode returns 0 when PathManager reports a
 * restricted environment and 1 otherwise.
 */
package com.tf.write.action;

import com.tf.common.manager.PathManager;
import com.tf.write.WriteAction;
import com.tf.write.WriteHost;

import java.awt.event.ActionEvent;

/**
 * 관련메뉴를 처리하는 클래스
 */
public class MenuFileRecent extends WriteAction {

	public void actionPerformed(ActionEvent je) {

	}

	public int computeMode(WriteHost frame) {

		if (PathManager.isRestricted()) {
			return 0;
		} else {
			return 1;
		}
	}

}
