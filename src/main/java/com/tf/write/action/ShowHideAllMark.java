/*
 * Toggles display of all formatting marks through the static WriteOptions.showAll flag, then
 * repaints every window. computeMode returns 1, plus 2 while the flag is on.
 */
package com.tf.write.action;

import com.tf.write.WindowManager;
import com.tf.write.WriteAction;
import com.tf.write.WriteHost;
import com.tf.write.WriteOptions;

import java.awt.event.ActionEvent;

public class ShowHideAllMark extends WriteAction {
    public void actionPerformed(ActionEvent e) {
        if (!isEnabledInMode(computeMode(findContainer(e)))) {
            return;
        }

        // The flag is static, so one toggle affects every open window; that is why all windows are
        // repainted rather than one pane.
        WriteOptions.showAll = !WriteOptions.showAll;
        findContainer(e);
        WindowManager.repaintAll();
    }

    public int computeMode(WriteHost host) {
        if (!super.isEnabledInMode(super.computeMode(host))) {
            return 0;
        }

        int mode = 1;
        mode |= (WriteOptions.showAll) ? 2 : 0;
        return mode;
    }
}
