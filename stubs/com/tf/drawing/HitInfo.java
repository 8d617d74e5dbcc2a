// Stand-in for com.tf.drawing.HitInfo of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing;

import java.awt.event.MouseEvent;

/** What a mouse event hit: a shape frame and the part of it (-1 for nothing). */
public class HitInfo {
  private final ShapeFrame frame;
  private final int type;
  private MouseEvent event;

  public HitInfo(ShapeFrame frame, int type, MouseEvent event) {
    this.frame = frame;
    this.type = type;
    this.event = event;
  }

  public ShapeFrame getFrame() {
    return frame;
  }

  public int getType() {
    return type;
  }

  public MouseEvent getEvent() {
    return event;
  }

  public void setMouseEvent(MouseEvent e) {
    event = e;
  }
}
