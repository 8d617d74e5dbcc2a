/*
 * Lays out a flow's children as one unbroken line that the flow's rows draw their views from; it
 * paints nothing and gives each child the whole allocation. Its views are rebuilt in full on any
 * change, and an element with no children gets a single LeafElementView so the line is never
 * empty.
 */
package com.tf.write.text.xml.jsview;

import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.LayoutContext;
import com.tf.write.text.xml.event.ChangeEvent2;
import com.tf.write.text.xml.event.ElementRange;

import java.awt.Graphics;
import java.awt.Shape;

/**
 * The logical view of a flow: the views of its element's children in one unbroken line, from
 * which the flow's rows take their views. It is not shown itself.
 */
public class ChildLayout extends BaseView {

  public ChildLayout(Element elem) {
    super(elem, 0);
  }

  /** An element without children is shown as one text. */
  protected void initialize(LayoutContext lc) {
    super.initialize(lc);
    // Checked after super.initialize has run, so the LeafElementView is added only when that
    // produced no child views.
    if (getChildCount() == 0) {
      appendChild(new LeafElementView(getElement()));
    }
  }

  /** The children changed: their views are all made anew (the rows take them at the next layout). */
  protected boolean acceptRange(ElementRange change, ChangeEvent2 e, LayoutContext lc) {
    // Dropping every view and initializing again keeps the line in step with the element without
    // tracking which children changed; returning true reports the change as handled.
    removeAllChildren();
    initialize(lc);
    return true;
  }

  /** The longest line: the sum of the children's spans. */
  public float getPreferredSpan(int axis) {
    float span = 0;
    for (int i = 0; i < getChildCount(); i++) {
      // Sums along whichever axis is asked, e.g. children of 40 and 25 give 65.
      span += getChild(i).getSize(axis);
    }
    return span;
  }

  /** A flow can be narrowed to any width: its rows break where they must. */
  public float getMinimumSpan(int axis) {
    return 0;
  }

  public void paint(Graphics g, Shape a) {
  }

  public Shape getChildShape(int index, Shape a) {
    return a;
  }
}
