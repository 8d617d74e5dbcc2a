/*
 * Reloads the current document from its file after a yes/no confirmation: the view is reset and an
 * OpenWorker reads the file on a new thread. New documents are skipped before any prompt appears.
 */
package com.tf.write.action;

import com.tf.common.control.DialogUtil;
import com.tf.common.manager.ResourceManager;
import com.tf.write.WriteAction;
import com.tf.write.WriteHost;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

/**
 * Refresh current document.
 */
public class RefreshDocument extends WriteAction {

	public void actionPerformed(ActionEvent evt) {
		WriteHost host = findContainer(evt);
		if (host.getWritePanel().isNewDocument())
			return;
		int answer = DialogUtil.showOptionDialog((Component) host,
		 "문서를 다시 읽어오겠습니까?",
				ResourceManager.getString("@@TFWRITE@@"),
				JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);

		if (answer == JOptionPane.YES_OPTION) {
			String filePath = host.getWritePanel().getFileName();

			// The file name is read before the view reset, and the reset happens before the worker
			// starts.
			host.resetView();
			OpenWorker worker = new OpenWorker(filePath, host);

			worker.startInNewThread();
		}
	}
}
