/*
 * After the mode check, passes the host and the write panel found from the event to
 * PrintHelper.print, which does the printing.
 */
package com.tf.write.action;

import com.tf.write.WriteAction;
import com.tf.write.text.xml.view5.PrintHelper;

import java.awt.event.ActionEvent;

/**
 * Opens the print dialog and prints the document.
 */
public class DoPrint extends WriteAction {

	public void actionPerformed(ActionEvent evt) {
		if (!isEnabledInMode(computeMode(findContainer(evt)))) {
			return;
		}
		PrintHelper.print(findContainer(evt), findWritePanel(evt));
	}
}
