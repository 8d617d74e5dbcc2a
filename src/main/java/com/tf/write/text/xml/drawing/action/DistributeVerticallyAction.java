/*
 * When performed, calls DrawingActions.distributeVertically on the view that getView returns from
 * the inherited base, passing true for both flags.
 */
package com.tf.write.text.xml.drawing.action;

import com.tf.drawing.action.DistributeVerticallyActionBase;

import java.awt.event.ActionEvent;

public class DistributeVerticallyAction extends DistributeVerticallyActionBase {

    public void actionPerformed(ActionEvent ev) {
        DrawingActions.distributeVertically(getView(), true, true);
    }
}
