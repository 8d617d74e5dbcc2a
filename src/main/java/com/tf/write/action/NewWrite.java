/*
 * Creates a new document window. computeMode returns 0 when FeatureFlags disables the frame, and
 * actionPerformed repeats that check before creating anything.
 */
package com.tf.write.action;

import com.tf.write.FeatureFlags;
import com.tf.write.WindowManager;
import com.tf.write.WriteAction;
import com.tf.write.WriteHost;

import java.awt.event.ActionEvent;

/**
 * "새로만들기" 관련 액션을 처리하는 클래스
 */
public class NewWrite extends WriteAction {

	public void actionPerformed(ActionEvent e) {
		if (!isEnabledInMode(computeMode(findContainer(e))))
			return;
		WindowManager.createWindow(findContainer(e));
	}

	public int computeMode(WriteHost frame) {
		if (FeatureFlags.isDisabled(frame)) {
			return 0;
		}
		return 1;
	}
}
