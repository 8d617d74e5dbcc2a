/*
 * Toggles the standard tool bar through the host's WriteOptions. The flipped field is
 * sessionVScrollBarFlag, and status indicator 0 shows the result. actionPerformed stops on a null
 * host.
 */
package com.tf.write.action;

import com.tf.write.WriteAction;
import com.tf.write.WriteHost;
import com.tf.write.WriteOptions;

import java.awt.event.ActionEvent;

public class ShowHideToolBarStandard extends WriteAction {
    public void actionPerformed(ActionEvent e) {
        WriteHost host = findContainer(e);
        if (host == null) {
            return;
        }

        WriteOptions controller = host.getController();
        // Toggles sessionVScrollBarFlag and status indicator 0.
        boolean visible = !controller.sessionVScrollBarFlag;
        controller.sessionVScrollBarFlag = visible;
        host.setStatusIndicator(0, visible);
    }

    public int computeMode(WriteHost host) {
        // Always enabled; bit 2 while sessionVScrollBarFlag is set.
        int mode = 1;
        // No super check is made, so the command is offered regardless of document state; only the
        // checked bit varies.
        WriteOptions controller = host.getController();
        mode |= (controller.sessionVScrollBarFlag) ? 2 : 0;
        return mode;
    }
}
