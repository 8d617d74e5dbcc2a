// Stand-in for com.tf.common.control.event.SpinListener of the outside library com.tf.common, which cannot be had; written from this project's calls.
package com.tf.common.control.event;

import java.util.EventListener;

/** Told by a TFSpinControl when its value or its unit changes. */
public interface SpinListener extends EventListener {
  void spinValueChanged(SpinValueEvent e);

  void spinUnitChanged(SpinUnitEvent e);
}
