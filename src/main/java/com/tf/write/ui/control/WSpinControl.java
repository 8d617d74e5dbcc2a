package com.tf.write.ui.control;

import com.tf.common.control.TFSpinControl;

/** The spin control of this program's dialogs. */
public class WSpinControl extends TFSpinControl {
}
