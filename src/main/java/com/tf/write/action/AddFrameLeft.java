/*
 * Action whose handler only looks up the event's controller and returns.
 */
package com.tf.write.action;

import com.tf.write.WriteAction;

import java.awt.event.ActionEvent;

public class AddFrameLeft extends WriteAction {
    
    public void actionPerformed(ActionEvent e) {
        if (findController(e) == null) return;
    }
}
