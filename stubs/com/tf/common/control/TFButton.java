// Stand-in for com.tf.common.control.TFButton of the outside library com.tf.common, which cannot be had; written from this project's calls.
package com.tf.common.control;

import javax.swing.JButton;

/** A button. */
public class TFButton extends JButton {
  public TFButton() {
  }

  public TFButton(String text) {
    super(text);
  }
}
