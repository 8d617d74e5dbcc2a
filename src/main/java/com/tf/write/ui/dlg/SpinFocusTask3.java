/*
 * Runnable held with a ChangeToTableDialog owner; run focuses a spin control's text field and
 * selects all of it, so new input overwrites the old value.
 */
package com.tf.write.ui.dlg;

import com.tf.common.control.TFSpinControl;

class SpinFocusTask3
    implements Runnable {
  private final TFSpinControl spinControl;
  private final ChangeToTableDialog owner;

  SpinFocusTask3(ChangeToTableDialog owner, TFSpinControl spinControl) {
    this.owner = owner;
    this.spinControl = spinControl;
  }

  public void run() {
    spinControl.textField.requestFocus();
    spinControl.textField.selectAll();
  }
}
