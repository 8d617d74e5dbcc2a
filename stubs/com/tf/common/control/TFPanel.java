// Stand-in for com.tf.common.control.TFPanel of the outside library com.tf.common, which cannot be had; written from this project's calls.
package com.tf.common.control;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.LayoutManager;

import javax.swing.JPanel;

/** A panel with an inner margin and a gap between its children. */
public class TFPanel extends JPanel {
  private int marginV, marginH;

  public TFPanel() {
  }

  /** Sets the gap between children for a border or flow layout. */
  public void setGap(int gap) {
    LayoutManager l = getLayout();
    if (l instanceof BorderLayout) {
      ((BorderLayout) l).setHgap(gap);
      ((BorderLayout) l).setVgap(gap);
    } else if (l instanceof FlowLayout) {
      ((FlowLayout) l).setHgap(gap);
      ((FlowLayout) l).setVgap(gap);
    }
    revalidate();
  }

  /** Sets the room kept inside the border: vertical (top, bottom) and horizontal (left, right). */
  public void setMargin(int vertical, int horizontal) {
    marginV = vertical;
    marginH = horizontal;
    revalidate();
  }

  public Insets getInsets() {
    Insets i = super.getInsets();
    return new Insets(i.top + marginV, i.left + marginH, i.bottom + marginV, i.right + marginH);
  }
}
