/*
 * Shows the change-case dialog for the event's host, with no mode check before it.
 */
package com.tf.write.action;

import com.tf.write.WriteAction;
import com.tf.write.ui.dlg.ChangeCaseDialog;

import java.awt.event.ActionEvent;

public class ChangeCase extends WriteAction {

    public void actionPerformed(ActionEvent e) {

		ChangeCaseDialog.showDialog(findContainer(e));
    
    }
}
