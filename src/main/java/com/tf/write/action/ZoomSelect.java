/*
 * Opens the zoom selection dialog for the action's host. It does nothing when the action is
 * disabled in the host's current mode.
 */
package com.tf.write.action;

import com.tf.write.WriteAction;
import com.tf.write.WriteHost;
import com.tf.write.ui.dlg.ZoomSelectDialog;

import java.awt.event.ActionEvent;

public class ZoomSelect extends WriteAction {

	public void actionPerformed(ActionEvent e) {
    if (!isEnabledInMode(computeMode(findContainer(e)))) {
      return;
    }

		ZoomSelectDialog.show(this.findContainer(e));
	}
	
  public int computeMode(WriteHost c) {
    return super.computeMode(c);
  }

}
