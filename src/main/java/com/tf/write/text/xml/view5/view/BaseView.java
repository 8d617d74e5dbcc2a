/*
 * Keeps an array of child views that stays null until first needed, then builds it through
 * relayout/createChildren. It also computes each child's box inside a box supplied by the caller.
 * replaceChildren is the one place that swaps children in and out and keeps their parent links.
 * Offset queries find a child with getChildIndexFor; point queries use nearestChild. Either way
 * the child gets its own computed box. Many public names are thin aliases for the same lookups.
 */
package com.tf.write.text.xml.view5.view;

import com.tf.write.text.xml.Bias;
import com.tf.write.text.xml.ElementRun;
import com.tf.write.text.xml.LayoutSettings;
import com.tf.write.text.xml.ShapeLayouter;
import com.tf.write.text.xml.XmlException;
import com.tf.write.text.xml.view5.ElementFormatInfo;
import com.tf.write.text.xml.view5.layout.Layout;

import java.awt.Rectangle;
import java.awt.Shape;

/**
 * A view made of child views, one for each child of its layout (created on first need through
 * ChildView.createView). A child's box is its layout's origin and size relative to this view's
 * box; offsets, shapes, hits and caret moves go to the child that holds them.
 */
public abstract class BaseView extends ChildView implements ShapeLayouter {

  /** Passed as the format info of a child that takes its parent's. */
  public static final ElementFormatInfo DEFAULT_FLAGS = null;
  /**
   * Also null, so it acts like DEFAULT_FLAGS: createChildView substitutes this view's own
   * formatInfo.
   */
  public static final ElementFormatInfo UNSET_VALUE = null;

  /** Scratch boxes the subclasses fill while walking their children. */
  protected final Rectangle tempRect = new Rectangle();
  protected final Rectangle childBounds = new Rectangle();
  protected final Rectangle scratchRect = new Rectangle();
  protected final Rectangle cellBounds = new Rectangle();
  protected final Rectangle scratchBounds = new Rectangle();
  protected Rectangle childRect = new Rectangle();

  /**
   * Null means "not built yet". Every public getter checks for null and builds the array before
   * reading it.
   */
  private ChildView[] children;

  public BaseView(Layout layout, ElementFormatInfo formatInfo) {
    super(layout, formatInfo);
  }

  // ---- children

  /** Builds the child views from the layout's children; subclasses with other children override. */
  protected void createChildViews() {
    Layout l = getLayout();
    // A view with no layout gets an empty child list rather than failing.
    int n = l == null ? 0 : l.getChildCount();
    ChildView[] v = new ChildView[n];
    for (int i = 0; i < n; i++) {
      v[i] = createChildView(l.getChild(i), formatInfo);
    }
    // Starting from an empty array, replaceChildren(0, 0, v) inserts all the new views at once and
    // makes this view each one's parent.
    children = new ChildView[0];
    replaceChildren(0, 0, v);
  }

  /** A view placed in the tree builds its children (a page its header, footer and shape views, which it paints first). */
  public void setParent(ChildView parent) {
    super.setParent(parent);
    // Children are built only on the first attach. Detaching (null) or attaching again keeps the
    // ones already built.
    if (parent != null && children == null) {
      initChildViews();
    }
  }

  /** Builds the children on first need through createChildren (the pages add their header, footer and shape views there); called while there are none (an override may add views, as TableView its header row). */
  protected void initChildViews() {
    if (children == null) {
      relayout();
    }
  }

  /** Builds the children (a HeaderFooterView then places its header and footer, the note areas, under itself). */
  protected void relayout() {
    createChildren();
  }

  protected void createChildren() {
    createChildViews();
  }

  public ChildView createChildView(Layout l, ElementFormatInfo info) {
    return ChildView.createView(l, info != null ? info : formatInfo);
  }

  public int getChildCount() {
    if (children == null) initChildViews();
    return children.length;
  }

  public ChildView getChild(int index) {
    if (children == null) initChildViews();
    // An index outside 0..count-1 gives null rather than an exception. getOffsetAt and
    // getChildAllocation rely on this.
    return index >= 0 && index < children.length ? children[index] : null;
  }

  public ChildView getView(int index) { return getChild(index); }
  public int getChildViewCount() { return getChildCount(); }

  public ChildView[] getChildViews() {
    if (children == null) initChildViews();
    return children;
  }

  protected ChildView[] getChildrenWithGaps() {
    return getChildViews();
  }

  /**
   * Removes length children from index and inserts views there. For example, 5 children with index
   * 1, length 2 and 3 views give 6: child 0, the three new ones, then old children 3 and 4. The
   * call needs 0 <= index and index + length <= the current count.
   */
  public void replaceChildren(int index, int length, ChildView[] views) {
    if (children == null) {
      children = new ChildView[0];
    }
    int add = views == null ? 0 : views.length;
    for (int i = index; i < index + length; i++) {
      // A removed child is detached only while it still points to this view. A child already moved
      // under another parent keeps that link.
      if (children[i].getParent() == this) {
        children[i].setParent(null);
      }
    }
    ChildView[] c = new ChildView[children.length - length + add];
    System.arraycopy(children, 0, c, 0, index);
    if (add > 0) {
      System.arraycopy(views, 0, c, index, add);
    }
    System.arraycopy(children, index + length, c, index + add, children.length - index - length);
    children = c;
    for (int i = 0; i < add; i++) {
      // Null entries may be passed; they stay as gaps that getChild returns as null and paintChild
      // skips.
      if (views[i] != null) {
        views[i].setParent(this);
      }
    }
  }

  public void addChildView(ChildView v) {
    appendChild(v);
  }

  public void setChildParent(ChildView v) {
    v.setParent(this);
  }

  public int getChildIndexOf(ChildView v) {
    return indexOfChild(v);
  }

  // ---- offsets

  public int getStartOffset() {
    // These need a layout; only createChildViews tolerates a null one.
    return getLayout().getStart();
  }

  public int getEndOffset() {
    return getLayout().getEnd();
  }

  public int startOffset() { return getStartOffset(); }

  /** The offset of the index-th child's start (the view's end past the last child). */
  public int getOffsetAt(int index) {
    ChildView c = getChild(index);
    // For example, with 3 children, index 3 gives this view's end offset rather than null.
    return c != null ? c.getStartOffset() : getEndOffset();
  }

  /**
   * All these names forward to the same lookup, so they always agree. The single-argument ones use
   * findChildIndex(int), which takes no bias.
   */
  public int findChildIndex(int offset, Bias bias) { return getChildIndexFor(offset, bias); }
  public int getViewIndex(int offset, Bias bias) { return getChildIndexFor(offset, bias); }
  public int findChildIndexAt(int offset, Bias bias) { return getChildIndexFor(offset, bias); }
  public int getViewIndexAtPosition(int offset) { return findChildIndex(offset); }
  protected int findIndexForPosition(int offset) { return findChildIndex(offset); }
  protected int findChildForOffset(int offset) { return findChildIndex(offset); }
  public int toChildOffset(int offset) { return findChildIndex(offset); }

  /** From the start up to, not including, the end (a header or footer: of its element, its frames too). */
  public boolean containsPosition(int offset) {
    return containsOffset(offset);
  }

  // ---- geometry

  /** The box of the index-th child inside the box a of this view. */
  public Rectangle getChildAllocation(int index, Shape a) {
    ChildView c = getChild(index);
    // A Rectangle is used as is, and any other shape is reduced to its bounds. The result is
    // always a new Rectangle, so callers may change it.
    Rectangle r = a instanceof Rectangle ? (Rectangle) a : a.getBounds();
    if (c == null) {
      return null;
    }
    // For example, a box at (100, 50) with a child at offset (10, 20) and size 80x30 gives (110,
    // 70, 80, 30).
    return new Rectangle(r.x + c.getOffset(X_AXIS), r.y + c.getOffset(Y_AXIS),
        c.getSize(X_AXIS), c.getSize(Y_AXIS));
  }

  public Shape getChildShape(int index, Shape a) { return getChildAllocation(index, a); }
  public Rectangle getChildBounds(int index, Shape a) { return getChildAllocation(index, a); }
  public Shape getChildShapeAt(int index, Shape a) { return getChildAllocation(index, a); }

  public void setChildBounds(int index, Shape a) {
    Rectangle r = getChildAllocation(index, a);
    // Only the shared childBounds scratch box is updated. An index with no child leaves it
    // unchanged.
    if (r != null) {
      childBounds.setBounds(r);
    }
  }

  public void setChildRectangle(int index, Rectangle a) {
    setChildBounds(index, a);
  }

  protected Rectangle getInnerBounds(Shape a) {
    return a instanceof Rectangle ? (Rectangle) a : a.getBounds();
  }

  /** The index of the child whose box holds the point, or -1. */
  public int findChildIndexAt(int x, int y, Rectangle a) {
    // Where boxes overlap, the first child in array order wins.
    for (int i = 0; i < getChildCount(); i++) {
      Rectangle r = getChildAllocation(i, a);
      if (r != null && r.contains(x, y)) {
        return i;
      }
    }
    return -1;
  }

  protected ChildView findChildAt(int x, int y, Rectangle a) {
    int i = findChildIndexAt(x, y, a);
    // The caller's rectangle a is overwritten with the found child's box.
    if (i >= 0) a.setBounds(getChildAllocation(i, a));
    return i < 0 ? null : getChild(i);
  }

  /** The child nearest to the point (the one holding it, else the closest by y then x). */
  protected int nearestChild(float x, float y, Shape a) {
    int best = -1;
    long bestD = Long.MAX_VALUE;
    for (int i = 0; i < getChildCount(); i++) {
      Rectangle r = getChildAllocation(i, a);
      // A distance is 0 when the point is inside the box on that axis. The +1 treats the right and
      // bottom edges as outside, since a box covers x to x + width - 1.
      long dy = y < r.y ? (long) (r.y - y) : y >= r.y + r.height ? (long) (y - r.y - r.height + 1) : 0;
      long dx = x < r.x ? (long) (r.x - x) : x >= r.x + r.width ? (long) (x - r.x - r.width + 1) : 0;
      // The vertical distance dominates. For example, a child 1 px above and 500 px aside (d
      // 100500) beats one 2 px below and directly under (d 200000).
      long d = dy * 100000 + dx;
      // Strict less-than keeps the earliest child on ties. With no children the result is -1.
      if (d < bestD) {
        bestD = d;
        best = i;
      }
    }
    return best;
  }

  // ---- painting

  public void paint(Painter painter, Shape a) {
    // Children are painted in array order, so later ones draw over earlier ones.
    for (int i = 0; i < getChildCount(); i++) {
      paintChild(painter, getChildAllocation(i, a), i);
    }
  }

  protected void paintChild(Painter painter, Rectangle r, int index) {
    ChildView c = getChild(index);
    if (c != null && r != null) {
      c.paint(painter, r);
    }
  }

  // ---- model to view, hit tests, caret moves: delegated to the child that holds the offset

  public Shape getShape(int pos, Shape a, Bias bias, boolean isLTR) throws XmlException {
    // a position in a view outside the children (a page's floating table) is shaped by that view
    if (isWrapped(pos)) {
      return getChildShape(pos, a, bias, isLTR);
    }
    int i = getChildIndexFor(pos, bias);
    if (i < 0) {
      // between two children (a table's last row-end mark, after its view's end) the one before
      i = pos >= getEndOffset() ? getChildCount() - 1 : Math.max(getChildIndexFor(pos - 1, bias), 0);
    }
    ChildView c = getChild(i);
    // Without a child, the result is a 1-wide caret box at the left edge of a, as tall as a.
    if (c == null) {
      Rectangle r = a.getBounds();
      return new Rectangle(r.x, r.y, 1, r.height);
    }
    return c.getShape(pos, getChildAllocation(i, a), bias, isLTR);
  }

  public int hitTest(float x, float y, Shape a, Bias[] biasRet, int startOffset) {
    int i = nearestChild(x, y, a);
    // With no child to ask, the view's start is returned with forward bias. biasRet must have at
    // least one element.
    if (i < 0) {
      biasRet[0] = Bias.FORWARD;
      return getStartOffset();
    }
    return getChild(i).hitTestPosition(x, y, getChildAllocation(i, a), biasRet, startOffset);
  }

  protected ElementRun hitTestText(float x, float y, Shape a, Bias[] biasRet) {
    int i = nearestChild(x, y, a);
    return i < 0 ? null : getChild(i).hitTestText(x, y, getChildAllocation(i, a), biasRet);
  }

  protected ElementRun hitTestChild(float x, float y, Shape a, Bias[] biasRet) {
    int i = nearestChild(x, y, a);
    return i < 0 ? null : getChild(i).hitTestChild(x, y, getChildAllocation(i, a), biasRet);
  }

  protected Object hitTestSelectable(float x, float y, Shape a, Bias[] biasRet) {
    int i = nearestChild(x, y, a);
    return i < 0 ? null : getChild(i).hitTestSelectable(x, y, getChildAllocation(i, a), biasRet);
  }

  protected int hitTestIndex(float x, float y, Shape a) {
    return nearestChild(x, y, a);
  }

  public int getPreviousOffset(int offset, Rectangle a, Bias bias, int[] ret, int hint) {
    int i = getChildIndexFor(offset, bias);
    // An offset that no child holds comes back unchanged, so the caret stays where it is.
    if (i < 0) {
      return offset;
    }
    return getChild(i).getPreviousOffset(offset, getChildAllocation(i, a), bias, ret, hint);
  }

  public int getNextOffset(int offset, Rectangle a, Bias bias, int[] ret, int hint) {
    int i = getChildIndexFor(offset, bias);
    if (i < 0) {
      return offset;
    }
    return getChild(i).getNextOffset(offset, getChildAllocation(i, a), bias, ret, hint);
  }

  public int getStartOffsetAt(int x, Rectangle a, Bias bias, int[] ret, int start) {
    int i = findChildIndex(start);
    return i < 0 ? start : getChild(i).getStartOffsetAt(x, getChildAllocation(i, a), bias, ret, start);
  }

  public int getEndOffsetAt(int x, Rectangle a, Bias bias, int[] ret, int end) {
    int i = findChildIndex(end);
    return i < 0 ? end : getChild(i).getEndOffsetAt(x, getChildAllocation(i, a), bias, ret, end);
  }

  public int getPreviousPosition(int position, Bias bias, int[] ret, int start) {
    int i = getChildIndexFor(position, bias);
    // Outside any child, the position steps by one, clamped to the view's start here and to its
    // end in getNextPosition. For example, start 10 and position 10 give 10.
    return i < 0 ? Math.max(getStartOffset(), position - 1)
        : getChild(i).getPreviousPosition(position, bias, ret, start);
  }

  public int getNextPosition(int position, Bias bias, int[] ret, int end) {
    int i = getChildIndexFor(position, bias);
    return i < 0 ? Math.min(getEndOffset(), position + 1)
        : getChild(i).getNextPosition(position, bias, ret, end);
  }

  public int getPreviousIndex(int offset, int[] indexes, int start) {
    int i = findChildIndex(offset);
    return i < 0 ? -1 : getChild(i).getPreviousIndex(offset, indexes, start);
  }

  public int getNextIndex(int offset, int[] indexes, int end) {
    int i = findChildIndex(offset);
    return i < 0 ? -1 : getChild(i).getNextIndex(offset, indexes, end);
  }

  public LayoutSettings fillPosition(int offset, int lead, int trail, LayoutSettings settings) {
    int i = findChildIndex(offset);
    // With no child holding the offset, settings comes back untouched.
    return i < 0 ? settings : getChild(i).fillPosition(offset, lead, trail, settings);
  }

  /** Whether the text at pos runs right to left (never in this layout). */
  public boolean isReversed(int pos, Bias bias) {
    return false;
  }

  /** The x of the caret at pos (the place a move up or down keeps). */
  public int getNextIndex(int pos) {
    // Unlike the three-argument getNextIndex, this returns an x coordinate, not an offset.
    return getCaretX(pos);
  }

  // ---- ShapeLayouter

  public Shape modelToView(int p0, Bias b0, int p1, Bias b1, Shape a) throws XmlException {
    return getRangeShape(p0, b0, p1, b1, a, true);
  }
}
