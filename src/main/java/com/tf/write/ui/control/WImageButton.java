package com.tf.write.ui.control;

import javax.swing.JToggleButton;

/** A button showing an image that stays pressed while it is selected (a dialog's layout choices). */
public class WImageButton extends JToggleButton {
}
