package com.tf.write.action;

import com.tf.write.WriteAction;
import com.tf.write.WriteHost;
import com.tf.write.WriteOptions;

import java.awt.event.ActionEvent;

public class ShowHideToolBarFormat extends WriteAction {
    public void actionPerformed(ActionEvent e) {
        WriteHost host = (WriteHost)findContainer(e);
        if (host == null) {
            return;
        }

        WriteOptions controller = host.getController();
        // Toggles bookmarksFlag and status indicator 2 rather than any toolbar.
        boolean flag = !controller.bookmarksFlag;
        controller.bookmarksFlag = flag;
        host.setStatusIndicator(2, flag);
    }

    public int computeMode(WriteHost host) {
        // Always enabled; bit 2 set while bookmarksFlag is on.
        int mode = 1;
        WriteOptions controller = host.getController();
        mode |= (controller.bookmarksFlag) ? 2 : 0;
        return mode;
    }
}
