/*
 * When performed, calls DrawingActions.alignBottom on the inherited view, passing true for both
 * flags.
 */
package com.tf.write.text.xml.drawing.action;

import com.tf.drawing.action.AlignBottomActionBase;

import java.awt.event.ActionEvent;

public class AlignBottomAction extends AlignBottomActionBase {

    public void actionPerformed(ActionEvent ev) {
        DrawingActions.alignBottom(getView(), true, true);
    }
}
