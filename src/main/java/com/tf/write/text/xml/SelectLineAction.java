/*
 * Action named select-line that runs two inner actions on the same event, first an XmlToggleAction
 * and then a ShiftAction.
 */
package com.tf.write.text.xml;

import java.awt.event.ActionEvent;

import javax.swing.Action;

class SelectLineAction extends EditorAction {
    private Action innerSelectAction = new XmlToggleAction("pigdog", false);
    private Action innerMoveAction = new ShiftAction("pigdog", true);

    SelectLineAction() {
        super("select-line");
    }

    public void actionPerformed(ActionEvent event) {
        this.innerSelectAction.actionPerformed(event);
        this.innerMoveAction.actionPerformed(event);
    }
}
