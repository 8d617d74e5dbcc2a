/*
 * Toggles the global field-shading option from a checkable menu item and refreshes all windows;
 * computeMode reports both enabled and checked state.
 */
package com.tf.write.action;

import com.tf.common.control.CheckableItem;
import com.tf.write.WindowManager;
import com.tf.write.WriteAction;
import com.tf.write.WriteHost;
import com.tf.write.WriteOptions;

import java.awt.event.ActionEvent;

public class FieldShading extends WriteAction {
	public void actionPerformed(ActionEvent e) {
		if (!isEnabledInMode(computeMode(findContainer(e)))) {
			return;
		}

		CheckableItem src = (CheckableItem) e.getSource();
		// The event source must be a CheckableItem; its checked state becomes the option for every
		// window.
		WriteOptions.fieldShading = src.isSelected();
		WindowManager.refreshAll();
	}

	public int computeMode(WriteHost host) {
		int masterMode = super.computeMode(host);

		if (!isEnabledInMode(masterMode)) {
			return 0;
		}

		// bit 1: enabled, bit 2: selected
		int mode = 0;
		mode |= 1;
		// Example: with shading on, the mode is 1|2 = 3; with shading off, it is 1.
		mode |= (WriteOptions.fieldShading) ? 2 : 0;
		return mode;
	}
}
