// Stand-in for com.tf.common.control.event.SpinUnitEvent of the outside library com.tf.common, which cannot be had; written from this project's calls.
package com.tf.common.control.event;

import java.util.EventObject;

/** The unit of a spin control changed; carries the new unit index. */
public class SpinUnitEvent extends EventObject {
  private final int unitIndex;

  public SpinUnitEvent(Object source, int unitIndex) {
    super(source);
    this.unitIndex = unitIndex;
  }

  public int getUnitIndex() {
    return unitIndex;
  }
}
