/*
 * When performed, calls DrawingActions.alignCenter on the inherited view, passing true for both
 * flags.
 */
package com.tf.write.text.xml.drawing.action;

import com.tf.drawing.action.AlignCenterActionBase;

import java.awt.event.ActionEvent;

public class AlignCenterAction extends AlignCenterActionBase {

    public void actionPerformed(ActionEvent ev) {
        DrawingActions.alignCenter(getView(), true, true);
    }
}
