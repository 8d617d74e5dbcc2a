/*
 * Applies the hyperlink in a HyperlinkDialog2 when a left double click lands on a target node in
 * its document tree. Clicks with no selection, or a selection that is only the root, are ignored,
 * as are nodes whose user object is not a TargetEntry.
 */
package com.tf.write.ui.dlg;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

class TreeDoubleClickHandler extends MouseAdapter {
    private final HyperlinkDialog2 owner;

    TreeDoubleClickHandler(final HyperlinkDialog2 owner) {
        this.owner = owner;
    }

    public void mouseClicked(MouseEvent evt) {
        int clickCount = evt.getClickCount();
        if (SwingUtilities.isLeftMouseButton(evt) && clickCount >= 2) {
            TreePath tp = HyperlinkDialog2.getDocumentTree(owner).getSelectionPath();
            if (tp == null || tp.getPath() == null) {
                return;
            }

            Object[] paths = tp.getPath();
            // A path of length 1 is just the root, which is never a link target.
            if (paths.length <= 1) {
                return;
            }

            DefaultMutableTreeNode node = (DefaultMutableTreeNode) paths[ paths.length - 1 ];
            if (node.getUserObject() instanceof TargetEntry) {
                HyperlinkDialog2.applyHyperlinkFor(owner);
            }
        }
    }
}
