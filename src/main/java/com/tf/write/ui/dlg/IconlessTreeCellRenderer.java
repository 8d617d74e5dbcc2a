/*
 * Nulling all three node icons in the constructor leaves the inherited renderer drawing only each
 * node's label.
 */
package com.tf.write.ui.dlg;

import javax.swing.tree.DefaultTreeCellRenderer;

/** Shows tree nodes as their text alone, without folder or leaf icons. */
class IconlessTreeCellRenderer extends DefaultTreeCellRenderer {
  IconlessTreeCellRenderer() {
    setLeafIcon(null);
    setOpenIcon(null);
    setClosedIcon(null);
  }
}
