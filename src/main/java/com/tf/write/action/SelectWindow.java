/*
 * Brings the open window to the front whose index arrives as the event's action command, resolving
 * the index to a name through WindowManager.
 */
package com.tf.write.action;

import com.tf.write.WindowManager;
import com.tf.write.WriteAction;

import java.awt.event.ActionEvent;

public class SelectWindow extends WriteAction {
    public void actionPerformed(ActionEvent e) {
        String eStr = e.getActionCommand();
        // A command that is not a decimal integer makes parseInt throw NumberFormatException. An
        // index with no window name ends the action quietly.
        int index = Integer.parseInt(eStr);

        String windowName = WindowManager.getWindowName(index);
        if (windowName == null) {
            return;
        }

        WindowManager.activateWindow(windowName);
    }
}
