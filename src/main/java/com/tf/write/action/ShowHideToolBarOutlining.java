/*
 * Toggles the outlining tool bar by flipping sessionShowHiddenFlag in the host's WriteOptions and
 * applying the new value to status indicator 7. A null host stops the action with nothing changed.
 */
package com.tf.write.action;

import com.tf.write.WriteAction;
import com.tf.write.WriteHost;
import com.tf.write.WriteOptions;

import java.awt.event.ActionEvent;

public class ShowHideToolBarOutlining extends WriteAction {
    public void actionPerformed(ActionEvent e) {
        WriteHost host = findContainer(e);
        if (host == null) {
            return;
        }

        WriteOptions controller = host.getController();
        boolean visible = !controller.sessionShowHiddenFlag;
        controller.sessionShowHiddenFlag = visible;
        host.setStatusIndicator(7, visible);
    }

    /**
     * Always returns 1, plus 2 while sessionShowHiddenFlag is set. There is no super check, so the
     * command stays enabled in every state.
     */
    public int computeMode(WriteHost host) {
        int mode = 1;
        WriteOptions controller = host.getController();
        mode |= (controller.sessionShowHiddenFlag) ? 2 : 0;
        return mode;
    }
}
