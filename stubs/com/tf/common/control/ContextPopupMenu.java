// Stand-in for com.tf.common.control.ContextPopupMenu of the outside library com.tf.common, which cannot be had; written from this project's calls.
package com.tf.common.control;

import javax.swing.JPopupMenu;

/** A context popup menu. */
public class ContextPopupMenu extends JPopupMenu {
}
