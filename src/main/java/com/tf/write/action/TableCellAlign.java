/*
 * Registers a menu action that does nothing when fired; computeMode returns the constant 1 without
 * looking at the host it is given.
 */
package com.tf.write.action;

import com.tf.write.WriteAction;
import com.tf.write.WriteHost;

import java.awt.event.ActionEvent;

/**
 * 관련메뉴를 처리하는 클래스
 */
public class TableCellAlign extends WriteAction {

	/**
	 * Handles nothing itself; computeMode keeps the menu always enabled.
	 */
	public void actionPerformed(ActionEvent je) {

	}

	public int computeMode(WriteHost frame) {

		return 1;
	}

}
