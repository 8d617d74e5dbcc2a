/*
 * Opens a file from the recent-file list. The action command holds the list index, WriteOptions
 * maps it to a path, and WindowManager opens the file on a separate thread. The command is
 * disabled whenever PathManager reports read-only.
 */
package com.tf.write.action;

import com.tf.common.manager.PathManager;
import com.tf.write.WindowManager;
import com.tf.write.WriteAction;
import com.tf.write.WriteHost;
import com.tf.write.WriteOptions;
import com.tf.write.PathUtil;

import java.awt.event.ActionEvent;

/**
 * <code>Processes menu action caused by MRU file.</code>
 * 
 * 
 * @see com.tf.write.WriteOptions#getRecentFile(int)
 */
public class RecentFile extends WriteAction {

	/**
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent evt) {

		if (!isEnabledInMode(computeMode(findContainer(evt)))) {
			return;
		}

		// The action command must be a decimal index; anything else throws NumberFormatException.
		int index = Integer.parseInt(evt.getActionCommand());
		final String path = WriteOptions.getRecentFile(index);
		if (path == null) {
			return;
		}
		final WriteHost host = findContainer(evt);
		// Opening runs on a new thread, so this handler returns before the file is loaded.
		new Thread(new Runnable() {
			public void run() {
				WindowManager.openFileInWindow(path, host);
			}
		}).start();

		index = PathUtil.getPathIndex(path);
		WriteOptions.getRecentFile(index);
	}

	/**
	 * @see com.tf.write.WriteAction#computeMode(com.tf.write.WriteHost)
	 */
	public int computeMode(WriteHost panel) {
		// The WriteAction base computeMode is not consulted; read-only status is the only
		// condition.
		if (PathManager.isReadOnly()) {
			return 0;
		} else {
			return 1;
		}
	}
}
