package com.tf.write.action;

import com.tf.write.WriteAction;
import com.tf.write.WriteHost;
import com.tf.write.text.xml.view5.PrintHelper;

import java.awt.event.ActionEvent;

/**
 * Command directly sends the document to the printer. The printing dialog does
 * not appear.
 */
public class PrintDirect extends WriteAction {

	/**
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent evt) {
		if (!isEnabledInMode(computeMode(findContainer(evt)))) {
			return;
		}
		// Prints without a dialog, using the host and the current write panel.
		PrintHelper.printDirect(findContainer(evt), findWritePanel(evt));
	}

	/**
	 * Adds no condition beyond the base mode.
	 */
	public int computeMode(WriteHost panel) {
		return super.computeMode(panel);
	}

}
