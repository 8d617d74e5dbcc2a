/*
 * Opens a clone of the current window. Hosts that are not a WriteFrame are ignored, and the clone
 * is made visible at once.
 */
package com.tf.write.action;

import com.tf.write.WriteAction;
import com.tf.write.WriteFrame;
import com.tf.write.WriteHost;

import java.awt.event.ActionEvent;

/**
 * "새로만들기" 관련 액션을 처리하는 클래스
 */
public class NewCloneWindow extends WriteAction {

	public void actionPerformed(ActionEvent e) {
		WriteHost frame = findContainer(e);
		if (frame instanceof WriteFrame) {
			WriteFrame clone = WriteFrame.createClone((WriteFrame) frame);
			clone.setVisible(true);
		}
	}
}
