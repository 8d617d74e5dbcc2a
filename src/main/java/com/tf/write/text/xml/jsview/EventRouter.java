/*
 * Rebuilds a FlowBox's rows from its logical view whenever the flow changes. reset walks from the
 * flow's start to its end, creating one row at a time; findBreak fills a row with views from
 * findBreakPoint, measuring each at its place on the row, and when the row overflows,
 * onLayoutChanged cuts it back at the best break. Each row's end position becomes the next row's
 * start, so the rows cover the flow without gaps or overlap.
 */
package com.tf.write.text.xml.jsview;

import com.tf.write.text.xml.Bias;
import com.tf.write.text.xml.ElementView;
import com.tf.write.text.xml.LengthScaler;
import com.tf.write.text.xml.MeasureUnit;
import com.tf.write.text.xml.event.ChangeEvent2;

import java.awt.Component;
import java.awt.Rectangle;

/**
 * How a FlowBox fills its rows: each row takes the views of its logical children (the whole views
 * or parts of them) until its span is used up, then the last view that can break is broken.
 */
public class EventRouter {

  /** Text or elements were inserted in the flow: the rows are made anew. */
  public void onPress(FlowBox fv, ChangeEvent2 e, Rectangle alloc) {
    changed(fv);
  }

  /** Text or elements were removed from the flow. */
  public void onRelease(FlowBox fv, ChangeEvent2 e, Rectangle alloc) {
    changed(fv);
  }

  /** Attributes of the flow changed. */
  public void onDrag(FlowBox fv, ChangeEvent2 e, Rectangle alloc) {
    changed(fv);
  }

  /**
   * All three events end here: the flow is marked for layout on its own axis and its parent is
   * told of the change, so rows are rebuilt rather than patched; without a container nothing is
   * repainted.
   */
  private void changed(FlowBox fv) {
    fv.layoutChanged(fv.getAxis());
    fv.notifyChildChanged(null, true, true);
    Component c = fv.getContainer();
    if (c != null) {
      c.repaint();
    }
  }

  /** The logical view: the views of the flow's children, in one line. */
  protected ElementView getElementView(FlowBox fv) {
    return fv.layout;
  }

  /** Fills the rows of fv from its start to its end. */
  public void reset(FlowBox fv) {
    int p0 = fv.getStartPosition();
    int p1 = fv.getEndPosition();
    // Old rows are dropped first, so rowIndex always matches the index of the row just appended.
    fv.removeAllChildren();
    for (int rowIndex = 0; p0 < p1; rowIndex++) {
      ElementView row = fv.createChild();
      fv.appendChild(row);
      int next = findBreak(fv, rowIndex, p0);
      // A row left empty takes the next view whole, ignoring span, so layout still moves forward.
      if (row.getChildCount() == 0) {
        row.appendChild(findBreakPoint(fv, p0, Integer.MAX_VALUE, rowIndex));
        next = row.getEndPosition();
      }
      // Stops when a row ends no further than it began, which would otherwise loop on the same
      // position.
      if (next <= p0) {
        break;
      }
      p0 = next;
    }
  }

  /** Fills row rowIndex from pos; returns where the next row starts. */
  protected int findBreak(FlowBox fv, int rowIndex, int pos) {
    ElementView row = fv.getChild(rowIndex);
    int axis = fv.getAxis();
    // x tracks where the next view starts on the row, beginning at the row's inset, so tabs are
    // measured from their real place.
    int x = fv.getLineInset(rowIndex);
    int spanLeft = fv.getSpan(rowIndex);
    int available = spanLeft;
    int end = fv.getEndPosition();
    // Only a FlowBox that is itself a MeasureUnit supplies tab stops; otherwise null is passed.
    MeasureUnit unit = fv instanceof MeasureUnit ? (MeasureUnit) fv : null;
    while (pos < end && spanLeft > 0) {
      ElementView v = findBreakPoint(fv, pos, spanLeft, rowIndex);
      if (v == null) {
        break;
      }
      // On the horizontal axis a LengthScaler is measured at x, which also records x and the unit
      // for its later size queries; other views give their size directly. The int cast truncates.
      int chunk = (int) (axis == 0 && v instanceof LengthScaler ? ((LengthScaler) v).scale(x, unit) : v.getSize(axis));
      // spanLeft may go negative: a view is appended even when it overflows, and the loop then
      // ends with it.
      spanLeft -= chunk;
      x += chunk;
      row.appendChild(v);
      pos = v.getEndPosition();
    }
    // Overflow: the row is cut back within available, measured again from the row's inset. E.g.
    // span 100 with views of 60 and 70 leaves spanLeft -30, so the 130-wide row is broken.
    if (spanLeft < 0) {
      onLayoutChanged(fv, rowIndex, available, fv.getLineInset(rowIndex));
    } else if (row.getChildCount() == 0 && pos < end) {
      row.appendChild(findBreakPoint(fv, pos, Integer.MAX_VALUE, rowIndex));
    }
    return row.getEndPosition();
  }

  /** Row rowIndex is longer than span: it is broken at the best place it can break. */
  protected void onLayoutChanged(FlowBox fv, int rowIndex, int span, int x) {
    ElementView row = fv.getChild(rowIndex);
    int axis = fv.getAxis();
    int n = row.getChildCount();
    // bestWeight starts at POS_START and a view must score above it, so a view in which nothing
    // fits is never chosen.
    int used = 0, bestWeight = ElementView.POS_START, bestUsed = 0, best = -1;
    for (int i = 0; i < n; i++) {
      ElementView v = row.getChild(i);
      // Each view is asked how well it breaks in the room left after the views before it, placed
      // at x plus that used room.
      int w = v.hitTestPosition(axis, x + used, span - used);
      // With >= a later view of equal weight replaces an earlier one, so the break falls as late
      // as possible; a POS_END weight ends the search at once.
      if (w >= bestWeight && w > ElementView.POS_START) {
        bestWeight = w;
        best = i;
        bestUsed = used;
        if (w >= ElementView.POS_END) {
          break;
        }
      }
      used += (int) v.getSize(axis);
    }
    // No view can break: the row is left overflowing.
    if (best < 0) {
      return;
    }
    ElementView v = row.getChild(best);
    // The best view is cut to the part from its start that fits the remaining room, and that part
    // replaces it and every view after it, so the row ends where the part ends.
    v = v.getChildAt(axis, v.getStartPosition(), x + bestUsed, span - bestUsed);
    row.replaceChildren(best, n - best, new ElementView[] { v });
  }

  /** The view (or part of a view) of the logical view that starts at start. */
  protected ElementView findBreakPoint(FlowBox fv, int start, int spanLeft, int rowIndex) {
    ElementView lv = getElementView(fv);
    // The logical child is found from start with forward bias; spanLeft and rowIndex are not used
    // here.
    ElementView v = lv.getChild(lv.findOffset(start, Bias.FORWARD));
    // A view starting exactly at start is taken whole; otherwise locate gives the part from start
    // to the view's end, as when a row continues a broken text.
    return start == v.getStartPosition() ? v : v.locate(start, v.getEndPosition());
  }
}
