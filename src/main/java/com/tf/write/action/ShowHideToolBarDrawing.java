package com.tf.write.action;

import com.tf.write.WriteAction;
import com.tf.write.WriteHost;
import com.tf.write.WriteOptions;

import java.awt.event.ActionEvent;

public class ShowHideToolBarDrawing extends WriteAction {
    public void actionPerformed(ActionEvent e) {
        WriteHost host = findContainer(e);
        if (host == null) {
            return;
        }

        WriteOptions controller = host.getController();
        // Toggles sessionSpellCheck (the drawing tool bar flag the frame reads) and status indicator 5.
        boolean visible = !controller.sessionSpellCheck;
        controller.sessionSpellCheck = visible;
        host.setStatusIndicator(5, visible);
    }

    public int computeMode(WriteHost host) {
        // Always enabled; bit 2 reflects sessionSpellCheck.
        int mode = 1;
        WriteOptions controller = host.getController();
        mode |= (controller.sessionSpellCheck) ? 2 : 0;
        return mode;
    }
}
