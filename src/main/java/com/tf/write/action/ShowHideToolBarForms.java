package com.tf.write.action;

import com.tf.write.WriteAction;
import com.tf.write.WriteHost;
import com.tf.write.WriteOptions;

import java.awt.event.ActionEvent;

public class ShowHideToolBarForms extends WriteAction {
    public void actionPerformed(ActionEvent e) {
        WriteHost host = (WriteHost)findContainer(e);
        if (host == null) {
            return;
        }

        WriteOptions controller = host.getController();
        // Toggles hScrollableFlag and status indicator 1; no computeMode override here.
        boolean flag = !controller.hScrollableFlag;
        controller.hScrollableFlag = flag;
        host.setStatusIndicator(1, flag);
    }
}
