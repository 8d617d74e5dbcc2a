// Stand-in for com.tf.common.control.TFComboBox of the outside library com.tf.common, which cannot be had; written from this project's calls.
package com.tf.common.control;

import javax.swing.JComboBox;

/** A combo box (the dialog templates' combo controls). */
public class TFComboBox extends JComboBox {
}
