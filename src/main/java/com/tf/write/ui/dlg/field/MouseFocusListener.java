/*
 * A mouse press on the listened component moves keyboard focus to the owner dialog's formula
 * field.
 */
package com.tf.write.ui.dlg.field;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class MouseFocusListener extends MouseAdapter {

    private final FormulaDialog owner;

    MouseFocusListener(FormulaDialog owner) {
	this.owner = owner;
    }

    public void mousePressed(MouseEvent mouseevent) {
	FormulaDialog.getFormulaField(owner).requestFocus();
    }
}
