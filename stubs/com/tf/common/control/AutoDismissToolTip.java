// Stand-in for com.tf.common.control.AutoDismissToolTip of the outside library com.tf.common, which cannot be had; written from this project's calls.
package com.tf.common.control;

import javax.swing.JToolTip;

/** A tool tip (the tool tip manager dismisses it after its delay). */
public class AutoDismissToolTip extends JToolTip {
}
