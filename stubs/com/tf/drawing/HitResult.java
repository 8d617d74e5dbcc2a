// Stand-in for com.tf.drawing.HitResult of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing;

import java.awt.event.MouseEvent;

/** The result of a hit test on shape views. */
public class HitResult extends HitInfo {
  public HitResult(ShapeFrame frame, int type, MouseEvent event) {
    super(frame, type, event);
  }

  public boolean isHit() {
    return getType() >= 0;
  }

  public boolean isMissed() {
    return !isHit();
  }

  public Object clone() {
    return new HitResult(getFrame(), getType(), getEvent());
  }
}
