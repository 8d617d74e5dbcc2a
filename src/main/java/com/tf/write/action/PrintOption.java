package com.tf.write.action;

import com.tf.write.WriteAction;
import com.tf.write.ui.dlg.PrintOptionDialog;

import java.awt.event.ActionEvent;

/**
 * Bring up Option properties dialog for defining printing preferences.
 */
public class PrintOption extends WriteAction {

    /**
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent evt) {
        // Shown without checking the command mode, so it opens even when other commands are
        // disabled.
        PrintOptionDialog.showDialog(findContainer(evt));
    }
}
