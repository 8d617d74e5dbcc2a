/*
 * When performed, calls DrawingActions.alignRight on the inherited view, passing true for both
 * flags.
 */
package com.tf.write.text.xml.drawing.action;

import com.tf.drawing.action.AlignRightActionBase;

import java.awt.event.ActionEvent;

public class AlignRightAction extends AlignRightActionBase {

    public void actionPerformed(ActionEvent ev) {
        DrawingActions.alignRight(getView(), true, true);
    }
}
