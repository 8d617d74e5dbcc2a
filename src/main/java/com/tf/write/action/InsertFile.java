/*
 * Shows a file chooser for the insert-file command. It first checks that the host is a Component
 * and has an editor holding a document. If either check fails, it asserts in debug builds and
 * returns. The chooser gets a localized title, the write file filters and the default directory.
 */
package com.tf.write.action;

import com.tf.common.control.FileChooser;
import com.tf.common.control.FileDialogs;
import com.tf.write.WriteAction;
import com.tf.write.debug.DebugFlags;
import com.tf.write.WriteConstants;
import com.tf.write.WriteHost;
import com.tf.write.WriteOptions;
import com.tf.write.ui.WriteResources2;

import java.awt.Component;
import java.awt.event.ActionEvent;

public class InsertFile extends WriteAction {

	public void actionPerformed(ActionEvent ae) {
		// 1) Get Write from the findContainer. It is a WriteHost.
		final WriteHost jn = findContainer(ae);

		// 1.1) Exception on 1).
		if (!(jn instanceof Component)) {
			if(DebugFlags.DEBUG_ENABLED) {
				// The assertion fires only when debug checks are on; otherwise the method returns
				// silently.
				DebugFlags.assertConditionWithMessage(false, "The Write is not a component.");
			}
			return;
		}

		// 1.2) Exception on 1)'s child.
		if ((jn.getCommandSet() == null) 
			|| (jn.getCommandSet().getEditor() == null)
			|| (jn.getCommandSet().getEditor().getDocument() == null))
		{
			if(DebugFlags.DEBUG_ENABLED){
				// The assertion fires only when debug checks are on; otherwise the method returns
				// silently.
				DebugFlags.assertConditionWithMessage(false, "at least a child of the Write is null.");
			}
			return;
		}

		// 2) Build the File Open dialog
		String title = WriteResources2.getString("IDMS_INSERT_FILE_TITLE");
		// The host is passed as a Component, which the instanceof check above guarantees.
		final FileChooser chooser = FileDialogs.create(
			(Component) jn, title, 0
		);
		chooser.setFilters(WriteConstants.FILE_FILTERS, 1);
		chooser.setDirectory(WriteOptions.getDefaultDirectory());
		chooser.setVisible(true);
		// A result of 0 ends the method.
		if (chooser.getResult() == 0) {
			return;
		}
	}

}
