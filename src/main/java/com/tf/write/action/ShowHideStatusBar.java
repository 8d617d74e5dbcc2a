/*
 * Flips sessionStatusBarFlag in the host's WriteOptions and passes the new value to
 * host.setToolbarVisible. It has no enablement check, and a null host ends the action unchanged.
 */
package com.tf.write.action;

import com.tf.write.WriteAction;
import com.tf.write.WriteHost;
import com.tf.write.WriteOptions;

import java.awt.event.ActionEvent;

public class ShowHideStatusBar extends WriteAction {

    public void actionPerformed(ActionEvent e) {
        WriteHost host = findContainer(e);
        if (host == null) {
            return;
        }
        WriteOptions controller = host.getController();
        boolean visible = !controller.sessionStatusBarFlag;
        controller.sessionStatusBarFlag = visible;
        host.setToolbarVisible(visible);

    }
}
