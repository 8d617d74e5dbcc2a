/*
 * When performed, calls DrawingActions.alignMiddle on the inherited view, passing true for both
 * flags.
 */
package com.tf.write.text.xml.drawing.action;

import com.tf.drawing.action.AlignMiddleActionBase;

import java.awt.event.ActionEvent;

public class AlignMiddleAction extends AlignMiddleActionBase {

    public void actionPerformed(ActionEvent ev) {
        DrawingActions.alignMiddle(getView(), true, true);
    }
}
