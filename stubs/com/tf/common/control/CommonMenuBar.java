// Stand-in for com.tf.common.control.CommonMenuBar of the outside library com.tf.common, which cannot be had; written from this project's calls.
package com.tf.common.control;

import javax.swing.JMenuBar;

/** The menu bar base. */
public class CommonMenuBar extends JMenuBar {
}
