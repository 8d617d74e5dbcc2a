// Stand-in for com.tf.common.swing.TFComponent of the outside library com.tf.common, which cannot be had; written from this project's calls.
package com.tf.common.swing;

import javax.swing.JComponent;

/** A light-weight component. */
public class TFComponent extends JComponent {
}
