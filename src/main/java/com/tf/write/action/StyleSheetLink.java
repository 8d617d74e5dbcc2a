/*
 * Opens the style sheet link dialog for the host found from the event, without any enablement
 * check.
 */
package com.tf.write.action;

import com.tf.write.WriteAction;
import com.tf.write.ui.dlg.StyleSheetLinkDialog;

import java.awt.event.ActionEvent;

public class StyleSheetLink extends WriteAction {
    public void actionPerformed(ActionEvent e) {
        StyleSheetLinkDialog.showDialog(findContainer(e));
    }
}
