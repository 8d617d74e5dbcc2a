/*
 * Sends left-button clicks with a count of two or more to OwnerDialog.handleDoubleClick for its
 * owner, so a triple click also fires it.
 */
package com.tf.write.ui.dlg;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

class DoubleClickHandler extends MouseAdapter {
    private final OwnerDialog owner;

    DoubleClickHandler(final OwnerDialog owner) {
        this.owner = owner;
    }

    public void mouseClicked(MouseEvent evt) {
        if (SwingUtilities.isLeftMouseButton(evt) && evt.getClickCount() >= 2) {
            OwnerDialog.handleDoubleClick(owner);
        }
    }
}
