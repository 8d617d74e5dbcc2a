/*
 * Lays element views out as a box. Children made from the element's children sit end to end at
 * their preferred size along the major axis, and are sized and aligned across it. Size
 * requirements are cached per axis in requests, and layouts are kept in offsets and spans.
 * replaceChildren and notifyChildChanged drop these caches, and resize refills them. Caret shapes
 * and hit tests call setAllocation first, while painting uses the last layout as it is. Children
 * are found by their start and end positions, with ends exclusive.
 */
package com.tf.write.text.xml.jsview;

import com.tf.write.text.xml.Bias;
import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.ElementView;
import com.tf.write.text.xml.LayoutContext;
import com.tf.write.text.xml.XmlException;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Shape;

import javax.swing.SizeRequirements;

/**
 * A box: the children are laid out one after another along the major axis and aligned across it.
 * The base of the views of the normal view (ViewFactory2); the children are made from the
 * element's children when the view gets a parent.
 */
public class BaseView extends ElementView {

  /**
   * 0 lays the children out horizontally and 1 vertically; throughout, axis 0 is width and axis 1
   * is height, as resize shows.
   */
  private final int majorAxis;
  private ElementView[] children = new ElementView[0];
  /**
   * Cached requirements per axis, null until request computes them.
   */
  private final SizeRequirements[] requests = new SizeRequirements[2];
  /**
   * Per axis, whether offsets and spans still match allocated; false sends resize through the
   * layout again.
   */
  private final boolean[] allocValid = new boolean[2];
  /**
   * Span of the last layout per axis; for axis 0 it is the width inside the insets.
   */
  private final int[] allocated = new int[2];
  /**
   * Per axis, each child's offset from the inner allocation; its length matches the child count
   * only after a layout.
   */
  private final int[][] offsets = { new int[0], new int[0] };
  private final int[][] spans = { new int[0], new int[0] };

  public BaseView(Element elem, int axis) {
    super(elem);
    majorAxis = axis;
  }

  public int getMajorAxis() {
    return majorAxis;
  }

  public int getChildCount() {
    return children.length;
  }

  public ElementView getChild(int index) {
    return children[index];
  }

  /** Replaces length children from offset with views (null entries are skipped). */
  public void replaceChildren(int offset, int length, ElementView[] views) {
    // Precondition: offset + length is at most the child count. E.g. 5 children, offset 1, length
    // 2, and three views of which one is null: n is 2, so the new array has 5 - 2 + 2 = 5 entries.
    int n = 0;
    for (int i = 0; views != null && i < views.length; i++) {
      if (views[i] != null) {
        n++;
      }
    }
    for (int i = offset; i < offset + length; i++) {
      // Only views still parented here are detached, so a view already moved elsewhere keeps its
      // new parent.
      if (children[i].getParent() == this) {
        children[i].setParent(null);
      }
    }
    ElementView[] c = new ElementView[children.length - length + n];
    System.arraycopy(children, 0, c, 0, offset);
    int k = offset;
    for (int i = 0; views != null && i < views.length; i++) {
      if (views[i] != null) {
        c[k++] = views[i];
        // Giving a view this parent lets a childless BaseView build its own children, so the view
        // tree is built top-down.
        views[i].setParent(this);
      }
    }
    System.arraycopy(children, offset + length, c, k, children.length - offset - length);
    children = c;
    // Both cached sizes and both layouts are dropped, because sums and widest child depend on the
    // children.
    requests[0] = requests[1] = null;
    allocValid[0] = allocValid[1] = false;
  }

  /** A view that gets a parent and has no children yet makes them (see initialize). */
  public void setParent(ElementView parent) {
    super.setParent(parent);
    // Only a view without children builds them, so reparenting a built view keeps its children.
    if (parent != null && children.length == 0) {
      initialize(getViewContext());
    }
  }

  /** Makes a view for each child element through lc. */
  protected void initialize(LayoutContext lc) {
    Element e = getElement();
    if (lc == null || e.isLeaf()) {
      return;
    }
    ElementView[] views = new ElementView[e.getChildCount()];
    for (int i = 0; i < views.length; i++) {
      views[i] = lc.createView(e.getChild(i));
    }
    replaceChildren(0, 0, views);
  }

  // --- sizes ---------------------------------------------------------------------------------

  private SizeRequirements request(int axis) {
    // The major axis sums the children and the cross axis takes the widest. The result stays
    // cached until replaceChildren or notifyChildChanged clears it.
    if (requests[axis] == null) {
      requests[axis] = axis == majorAxis ? copyRequirements(axis, null) : getRequirements(axis, null);
    }
    return requests[axis];
  }

  public float getPreferredSpan(int axis) {
    return request(axis).preferred;
  }

  public float getMinimumSpan(int axis) {
    return request(axis).minimum;
  }

  public float getMaximumSpan(int axis) {
    return request(axis).maximum;
  }

  public float getAlignment(int axis) {
    return request(axis).alignment;
  }

  /**
   * getSize, getStart, getEnd and getWeight return the preferred, minimum and maximum span and the
   * alignment, and the sizing code reads the children through them.
   */
  public float getSize(int axis) {
    return getPreferredSpan(axis);
  }

  public float getStart(int axis) {
    return getMinimumSpan(axis);
  }

  public float getEnd(int axis) {
    return getMaximumSpan(axis);
  }

  public float getWeight(int axis) {
    return getAlignment(axis);
  }

  /** The space the children take along the major axis: the sum of theirs (the box aligns by its start). */
  protected SizeRequirements copyRequirements(int axis, SizeRequirements r) {
    if (r == null) {
      r = new SizeRequirements();
    }
    // Sums are kept as long and clamped to Integer.MAX_VALUE, so many children with a huge maximum
    // do not wrap negative. E.g. preferred spans 30 and 50 give 80.
    long min = 0, pref = 0, max = 0;
    for (ElementView v : children) {
      min += (long) v.getStart(axis);
      pref += (long) v.getSize(axis);
      max += (long) v.getEnd(axis);
    }
    r.minimum = (int) Math.min(min, Integer.MAX_VALUE);
    r.preferred = (int) Math.min(pref, Integer.MAX_VALUE);
    r.maximum = (int) Math.min(max, Integer.MAX_VALUE);
    r.alignment = 0;
    return r;
  }

  /** The space across the major axis: that of the widest child. */
  protected SizeRequirements getRequirements(int axis, SizeRequirements r) {
    if (r == null) {
      r = new SizeRequirements();
    }
    r.minimum = r.preferred = 0;
    // The maximum stays unbounded and only minimum and preferred follow the children; alignment
    // 0.5 centres the box.
    r.maximum = Integer.MAX_VALUE;
    for (ElementView v : children) {
      r.minimum = Math.max(r.minimum, (int) v.getStart(axis));
      r.preferred = Math.max(r.preferred, (int) v.getSize(axis));
    }
    r.alignment = 0.5f;
    return r;
  }

  /** The space across the major axis when the children are aligned on their baselines. */
  protected SizeRequirements getDefaultRequirements(int axis, SizeRequirements r) {
    if (r == null) {
      r = new SizeRequirements();
    }
    int ascent = 0, descent = 0;
    for (ElementView v : children) {
      int span = (int) v.getSize(axis);
      // Ascent is the part of a child above its alignment point. E.g. a child 20 high at 0.75
      // gives ascent 15 and descent 5. Adding a child 10 high at 0.5 (5 and 5) still gives a box
      // 20 high at 15/20 = 0.75.
      int a = (int) (v.getWeight(axis) * span);
      ascent = Math.max(ascent, a);
      descent = Math.max(descent, span - a);
    }
    r.minimum = r.preferred = r.maximum = ascent + descent;
    // A zero total falls back to 0.5 instead of dividing by zero.
    r.alignment = r.preferred > 0 ? (float) ascent / r.preferred : 0.5f;
    return r;
  }

  // --- layout --------------------------------------------------------------------------------

  /** The children along the major axis, each at its preferred size. */
  protected void computeSpans(int targetSpan, int axis, int[] offsets, int[] spans) {
    // Each child gets its preferred size whatever the target, so spans 30 and 50 give offsets 0
    // and 30.
    int pos = 0;
    for (int i = 0; i < children.length; i++) {
      offsets[i] = pos;
      spans[i] = (int) children[i].getSize(axis);
      pos += spans[i];
    }
  }

  /** The children across the major axis: as wide as the box allows them, placed by alignment. */
  protected void assignSpans(int targetSpan, int axis, int[] offsets, int[] spans) {
    for (int i = 0; i < children.length; i++) {
      ElementView v = children[i];
      int max = (int) v.getEnd(axis);
      // A child whose maximum fits gets its maximum; otherwise it gets the target, but not below
      // its minimum. E.g. target 100 and a child with max 60 at alignment 0.5: span 60, offset
      // (100 - 60) * 0.5 = 20.
      int span = max < targetSpan ? max : Math.max((int) v.getStart(axis), targetSpan);
      spans[i] = span;
      offsets[i] = (int) ((targetSpan - span) * v.getWeight(axis));
    }
  }

  /** The children across the major axis, aligned on a common baseline. */
  protected void computeDefaultOffsets(int targetSpan, int axis, int[] offsets, int[] spans) {
    // Each child is moved so its alignment point lands on the baseline, but never above the top.
    // E.g. target 20 at 0.75 puts the baseline at 15, so a child 10 high at 0.5 gets offset 15 - 5
    // = 10.
    int baseline = (int) (targetSpan * getAlignment(axis));
    for (int i = 0; i < children.length; i++) {
      ElementView v = children[i];
      spans[i] = (int) v.getSize(axis);
      offsets[i] = Math.max(0, baseline - (int) (v.getWeight(axis) * spans[i]));
    }
  }

  public void layoutChanged(int axis) {
    // Only the allocation is invalidated; cached size requirements are kept for the next resize.
    allocValid[axis] = false;
  }

  public boolean isLayoutValid(int axis) {
    return allocValid[axis];
  }

  /** The span given to the view along axis at its last layout. */
  public int getCurrentSpan(int axis) {
    return allocated[axis];
  }

  /** A child asks for other sizes: the box lays itself out anew and asks its parent. */
  public void notifyChildChanged(ElementView child, boolean width, boolean height) {
    // Only the axes that changed lose their cached sizes and layout before super passes the notice
    // on.
    if (width) {
      requests[0] = null;
      allocValid[0] = false;
    }
    if (height) {
      requests[1] = null;
      allocValid[1] = false;
    }
    super.notifyChildChanged(child, width, height);
  }

  public void processMouse(float width, float height) {
    // The insets come off the width only; the height is passed whole.
    resize((int) width - getInset() - getRightInset(), (int) height);
  }

  /** Lays the children out in width x height and gives each its size. */
  protected void resize(int width, int height) {
    boolean changed = false;
    for (int axis = 0; axis < 2; axis++) {
      int span = axis == 0 ? width : height;
      // An axis is laid out again when its span changed, it was invalidated, or the child count no
      // longer matches the stored arrays.
      if (allocated[axis] != span || !allocValid[axis] || offsets[axis].length != children.length) {
        allocated[axis] = span;
        offsets[axis] = new int[children.length];
        spans[axis] = new int[children.length];
        // Makes sure the axis has a cached requirement before the spans are worked out.
        request(axis);
        if (axis == majorAxis) {
          computeSpans(span, axis, offsets[axis], spans[axis]);
        } else {
          assignSpans(span, axis, offsets[axis], spans[axis]);
        }
        allocValid[axis] = true;
        changed = true;
      }
    }
    if (changed) {
      for (int i = 0; i < children.length; i++) {
        // Children are resized only when some axis changed, so a repeated call with the same size
        // does not walk the subtree.
        children[i].processMouse(spans[0][i], spans[1][i]);
      }
    }
  }

  /** Lays the view out for the allocation it is shown in. */
  protected void setAllocation(Shape a) {
    if (a != null) {
      Rectangle r = a.getBounds();
      // allocated[0] holds the inner width, so the insets are added back before comparing with the
      // outer bounds.
      if (!allocValid[0] || !allocValid[1] || r.width != allocated[0] + getInset() + getRightInset()
          || r.height != allocated[1]) {
        processMouse(r.width, r.height);
      }
    }
  }

  /**
   * Zero here; subclasses can override this and getRightInset to narrow the inner allocation.
   */
  protected short getInset() {
    return 0;
  }

  protected short getRightInset() {
    return 0;
  }

  /** The allocation inside the insets. */
  public Rectangle getAllocation(Shape a) {
    if (a == null) {
      return null;
    }
    // A copy, so the caller's shape is not changed; the height is left whole.
    Rectangle r = new Rectangle(a.getBounds());
    r.x += getInset();
    r.width -= getInset() + getRightInset();
    return r;
  }

  /** Turns the inner allocation into that of child index. */
  protected void childAllocation(int index, Rectangle alloc) {
    // Offsets are relative to the inner allocation, so alloc must already lie inside the insets.
    alloc.x += offsets[0][index];
    alloc.y += offsets[1][index];
    alloc.width = spans[0][index];
    alloc.height = spans[1][index];
  }

  protected int getChildOffset(int axis, int index) {
    return offsets[axis][index];
  }

  protected int getChildSpan(int axis, int index) {
    return spans[axis][index];
  }

  public Shape getChildShape(int index, Shape a) {
    // Before the first layout offsets is empty, so every index gives null.
    if (a == null || index < 0 || index >= offsets[0].length) {
      return null;
    }
    Rectangle r = getAllocation(a);
    childAllocation(index, r);
    return r;
  }

  /** The index of the child holding pos, -1 if none. */
  protected int getChildIndexAt(int pos) {
    // Scans from the last child, so where ranges overlap the later child wins; end positions are
    // exclusive.
    for (int i = children.length - 1; i >= 0; i--) {
      if (pos >= children[i].getStartPosition() && pos < children[i].getEndPosition()) {
        return i;
      }
    }
    return -1;
  }

  public int findOffset(int pos, Bias bias) {
    // Backward bias looks at the character before pos. The result is a child index, not a
    // position, and is -1 when pos lies outside this view.
    if (bias == Bias.BACKWARD) {
      pos -= 1;
    }
    return pos >= getStartPosition() && pos < getEndPosition() ? getChildIndexAt(pos) : -1;
  }

  /** The child holding pos (its allocation put into a), or null. */
  protected ElementView getViewAtPosition(int pos, Rectangle a) {
    int i = getChildIndexAt(pos);
    if (i < 0) {
      return null;
    }
    if (a != null) {
      childAllocation(i, a);
    }
    return children[i];
  }

  // --- painting and positions ------------------------------------------------------------------

  public void paint(Graphics g, Shape a) {
    Rectangle alloc = getAllocation(a);
    Rectangle clip = g.getClipBounds();
    // Also bounded by offsets, so children added since the last layout are not painted until
    // resize runs.
    for (int i = 0; i < children.length && i < offsets[0].length; i++) {
      Rectangle r = new Rectangle(alloc);
      childAllocation(i, r);
      // With no clip, every child paints.
      if (clip == null || r.intersects(clip)) {
        children[i].paint(g, r);
      }
    }
  }

  public Shape getCaretShape(int pos, Shape a, Bias bias) throws XmlException {
    setAllocation(a);
    // Backward bias tests the character before pos, but never below 0.
    int test = bias == Bias.BACKWARD ? Math.max(0, pos - 1) : pos;
    int i = getChildIndexAt(test);
    // The end position belongs to no child because ends are exclusive, so it goes to the last
    // child.
    if (i < 0 && pos == getEndPosition()) {
      i = children.length - 1;
    }
    if (i < 0) {
      throw new XmlException("Position not represented by view", pos);
    }
    Shape s = children[i].getCaretShape(pos, getChildShape(i, a), bias);
    // A child that cannot place pos at its own end hands it to the next child, where pos is the
    // start.
    if (s == null && children[i].getEndPosition() == pos && i + 1 < children.length) {
      s = children[i + 1].getCaretShape(pos, getChildShape(i + 1, a), bias);
    }
    return s;
  }

  /** The position at (x, y): before the box its first, after it its last (before the closing mark), else that of the child there. */
  public int hitTest(float x, float y, Shape a, Bias[] biasRet, int direction) {
    setAllocation(a);
    biasRet[0] = Bias.FORWARD;
    Rectangle alloc = getAllocation(a);
    float p = majorAxis == 0 ? x : y;
    int start = majorAxis == 0 ? alloc.x : alloc.y;
    // E.g. for a horizontal box at x 10, a point at x 5 returns the start position.
    if (children.length == 0 || p < start) {
      return getStartPosition();
    }
    if (p >= start + allocated[majorAxis]) {
      // Past the laid-out span: the last position before the closing mark, never before the start.
      return Math.max(getStartPosition(), getEndPosition() - 1);
    }
    int i = children.length - 1;
    // Walks back to the last child whose offset is at or before p. E.g. with offsets 0, 40 and 90
    // and p 50 past start, child 1 is picked.
    while (i > 0 && p < start + offsets[majorAxis][i]) {
      i--;
    }
    return children[i].hitTest(x, y, getChildShape(i, a), biasRet, direction);
  }

  /** The position above or below pos. */
  protected int navigateNorthSouth(int pos, Bias b, Shape a, int direction, Bias[] biasRet)
      throws XmlException {
    return moveCaret(pos, b, a, direction, biasRet, -1);
  }
}
