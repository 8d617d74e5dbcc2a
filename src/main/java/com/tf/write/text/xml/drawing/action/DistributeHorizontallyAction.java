/*
 * When performed, calls DrawingActions.distributeHorizontally on the view that getView returns
 * from the inherited base, passing true for both flags.
 */
package com.tf.write.text.xml.drawing.action;

import com.tf.drawing.action.DistributeHorizontallyActionBase;

import java.awt.event.ActionEvent;

public class DistributeHorizontallyAction extends DistributeHorizontallyActionBase {

    public void actionPerformed(ActionEvent ev) {
        DrawingActions.distributeHorizontally(getView(), true, true);
    }
}
