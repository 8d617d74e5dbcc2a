/*
 * Toggles the forms tool bar through WriteOptions.sessionHScrollBarFlag and pushes the new value
 * to the host's status indicator 1. A null host ends the action unchanged.
 */
package com.tf.write.action;

import com.tf.write.WriteAction;
import com.tf.write.WriteHost;
import com.tf.write.WriteOptions;

import java.awt.event.ActionEvent;

public class ShowHideToolBarForms extends WriteAction {
    public void actionPerformed(ActionEvent e) {
        WriteHost host = findContainer(e);
        if (host == null) {
            return;
        }

        // The inherited computeMode is used as is, so enablement here does not depend on the flag.
        WriteOptions controller = host.getController();
        // Toggles sessionHScrollBarFlag and status indicator 1; no computeMode override here.
        boolean visible = !controller.sessionHScrollBarFlag;
        controller.sessionHScrollBarFlag = visible;
        host.setStatusIndicator(1, visible);
    }
}
