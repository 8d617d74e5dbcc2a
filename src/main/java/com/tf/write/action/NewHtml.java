/*
 * Creates a new window after setting the shared static default extension to ".htm"; the setting is
 * not restored afterwards.
 */
package com.tf.write.action;

import com.tf.write.WriteAction;
import com.tf.write.WindowManager;
import com.tf.write.WriteOptions;

import java.awt.event.ActionEvent;

/**
 * "새로만들기" 관련 액션을 처리하는 클래스
 */
public class NewHtml extends WriteAction {

	public void actionPerformed(ActionEvent e) {
		WriteOptions.defaultExtension = ".htm";
		WindowManager.createWindow(findContainer(e));
	}

}
