/*
 * When performed, calls DrawingActions.alignTop on the inherited view, passing true for both
 * flags.
 */
package com.tf.write.text.xml.drawing.action;

import com.tf.drawing.action.AlignTopActionBase;

import java.awt.event.ActionEvent;

public class AlignTopAction extends AlignTopActionBase {

    public void actionPerformed(ActionEvent ev) {
        DrawingActions.alignTop(getView(), true, true);
    }
}
