/*
 * When performed, calls DrawingActions.alignLeft on the inherited view, passing true for both
 * flags.
 */
package com.tf.write.text.xml.drawing.action;

import com.tf.drawing.action.AlignLeftActionBase;

import java.awt.event.ActionEvent;

public class AlignLeftAction extends AlignLeftActionBase {

    public void actionPerformed(ActionEvent ev) {
        DrawingActions.alignLeft(getView(), true, true);
    }
}
