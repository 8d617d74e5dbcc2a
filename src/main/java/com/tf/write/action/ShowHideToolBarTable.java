/*
 * Toggles the table tool bar through WriteOptions.sessionObjectAnchorsFlag and mirrors the new
 * value on status indicator 3. A null host ends the action unchanged.
 */
package com.tf.write.action;

import com.tf.write.WriteAction;
import com.tf.write.WriteHost;
import com.tf.write.WriteOptions;

import java.awt.event.ActionEvent;

public class ShowHideToolBarTable extends WriteAction {
    public void actionPerformed(ActionEvent e) {
        WriteHost host = findContainer(e);
        if (host == null) {
            return;
        }

        WriteOptions controller = host.getController();
        boolean visible = !controller.sessionObjectAnchorsFlag;
        controller.sessionObjectAnchorsFlag = visible;
        host.setStatusIndicator(3, visible);
    }

    /**
     * Returns 1 always, plus 2 while sessionObjectAnchorsFlag is set. No inherited check is made,
     * so the command is never disabled.
     */
    public int computeMode(WriteHost host) {
        int mode = 1;
        WriteOptions controller = host.getController();
        mode |= (controller.sessionObjectAnchorsFlag) ? 2 : 0;
        return mode;
    }
}
