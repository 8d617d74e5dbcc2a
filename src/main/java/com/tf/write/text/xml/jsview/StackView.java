/*
 * Stacks its children's views along its axis and, when marked as a text box, frames the allocation
 * in gray.
 */
package com.tf.write.text.xml.jsview;

import com.tf.write.text.xml.Element;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Shape;

/**
 * The views of an element's children one below the other (body, section, table cell); a text box
 * is framed.
 */
public class StackView extends BaseView {

  private boolean textBox;

  public StackView(Element elem, int axis) {
    super(elem, axis);
  }

  public void setTextBox(boolean textBox) {
    this.textBox = textBox;
  }

  public void paint(Graphics g, Shape a) {
    super.paint(g, a);
    // Drawn after super.paint so the frame lies over the content; the minus ones keep it inside
    // the allocation.
    if (textBox) {
      Rectangle r = a.getBounds();
      g.setColor(Color.gray);
      g.drawRect(r.x, r.y, r.width - 1, r.height - 1);
    }
  }
}
