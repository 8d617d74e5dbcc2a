/*
 * Backs the format tool bar toggle. actionPerformed and computeMode share one WriteOptions field,
 * so the mode reported to the host always follows the last toggle. A null host from findContainer
 * ends the action with nothing changed.
 */
package com.tf.write.action;

import com.tf.write.WriteAction;
import com.tf.write.WriteHost;
import com.tf.write.WriteOptions;

import java.awt.event.ActionEvent;

public class ShowHideToolBarFormat extends WriteAction {
    public void actionPerformed(ActionEvent e) {
        WriteHost host = findContainer(e);
        if (host == null) {
            return;
        }

        WriteOptions controller = host.getController();
        // Toggles sessionBookmarksFlag and status indicator 2 (the format tool bar).
        boolean visible = !controller.sessionBookmarksFlag;
        controller.sessionBookmarksFlag = visible;
        host.setStatusIndicator(2, visible);
    }

    /**
     * No inherited enablement check is made, so the command is offered in every document state.
     */
    public int computeMode(WriteHost host) {
        // Always enabled; bit 2 set while sessionBookmarksFlag is on.
        int mode = 1;
        WriteOptions controller = host.getController();
        mode |= (controller.sessionBookmarksFlag) ? 2 : 0;
        return mode;
    }
}
