/*
 * Toggles overwrite mode for the host frame; the helper is fully qualified because it shares this
 * class's simple name.
 */
package com.tf.write.action;

import com.tf.write.WriteAction;

import java.awt.event.ActionEvent;

/**
 * 덮어쓰기 관련 액션을 처리하는 클래스
 */
public class OverwriteMode extends WriteAction {

	public void actionPerformed(ActionEvent je) {
		com.tf.write.OverwriteMode.toggleOverwriteMode(findContainer(je));
	}

}
