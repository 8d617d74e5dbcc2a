/*
 * Abstract base for a tree of views over document elements. Each view keeps its element and its
 * parent, reads positions, attributes and the document from the element, and asks up the parent
 * chain for the container, the layout context and the height. Child changes all go through
 * replaceChildren, which is empty here, so a view without its own child list ignores inserts and
 * removals. An edit event goes down the tree: dispatchEvent takes this element's change,
 * acceptRange rebuilds the child views, dispatchToChildren passes the event to the children around
 * the edit offset, and repaintIfNeeded reports upward and repaints the container.
 */
package com.tf.write.text.xml;

import java.awt.Container;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;

import javax.swing.SwingConstants;

import com.tf.write.text.xml.event.ChangeEvent2;
import com.tf.write.text.xml.event.EditEventType;
import com.tf.write.text.xml.event.ElementRange;

public abstract class ElementView implements SwingConstants, ShapeLayouter, RangeLookup {
  
  /**
   * Source of this view's start and end positions, document and attributes.
   */
  private Element element;

  /**
   * Set by setParent; null while the view is detached or is the root.
   */
  private ElementView parent;

  public ElementView(Element element) {
    this.element = element;
  }

  public ElementView getParent() {
    return parent;
  }

  public boolean isSelectable() {
    return true;
  }

  /* Returns the height taken from the parent view. */
  public float getHeight() {
    return getParent().getHeight();
  }

  public abstract float getSize(int axis);
  
  public float getStart(int range) {
    // With state flag 0 the start is the view's size along the axis; any other flag gives 0.
    return getStateFlag(range) == 0 ? getSize(range) : 0;
  }

  public float getEnd(int range) {
    // With state flag 0 the end equals the size; any other flag leaves the end open at
    // Integer.MAX_VALUE.
    return getStateFlag(range) == 0 ? getSize(range) : Integer.MAX_VALUE;
  }


  // Notify the parent
  public void notifyChildChanged(ElementView child, boolean caretAffected,
      boolean needRepaint) {

    ElementView parent = getParent();
    if (parent != null) {
      // Passes this view, not the original child, so each ancestor hears from its own direct
      // child, and the call climbs to the root.
      parent.notifyChildChanged(this, caretAffected, needRepaint);
    }
  }

  public float getWeight(int axis) {
    return 0.5f;
  }

  public abstract void paint(Graphics g, Shape selection);

  public void setParent(ElementView parent) {
    // Detaching walks the children and detaches them in turn, which spreads recursively down the
    // subtree.
    if (parent == null) {
      // Release resources
      for (int i = 0; i < getChildCount(); i++) {
        // A child whose parent is another view is shared and is left attached.
        if (getChild(i).getParent() == this) {
          // only release children we own !!
          getChild(i).setParent(null);
        }
      }
    }
    this.parent = parent;
  }

  public int getChildCount() {
    return 0;
  }

  public ElementView getChild(int childIndex) {
    return null;
  }

  public void removeAllChildren() {
    // Every child operation becomes one replaceChildren call: removing n children at i is (i, n,
    // null), inserting is (i, 0, [child]).
    replaceChildren(0, getChildCount(), null);
  }

  public void removeChild(int childIndex) {
    replaceChildren(childIndex, 1, null);
  }

  public void insertChild(int childIndex, ElementView child) {
    replaceChildren(childIndex, 0, new ElementView[] { child });
  }

  public void appendChild(ElementView child) {
    replaceChildren(getChildCount(), 0, new ElementView[] { child });
  }

  /**
   * Replaces length children from startIndex with the given views; null means remove only. Empty
   * here, so only views that hold children take effect.
   */
  public void replaceChildren(int startIndex, int length, ElementView[] children) {
  }

  // View lookup

  /*
   * return a mark index.
   */
  public int findOffset(int offset, Bias bias) {
    return -1;
  }

  /*
   * Returns the shape of a child.
   */
  public Shape getChildShape(int child, Shape ownShape) {
    return null;
  }

  // Caret move support.

  /*
   * Return a mark index.
   */
  public int moveCaret(int position, Bias bias, Shape ownShape,
      int direction, Bias[] biasRet, int magicX) throws XmlException {
    // Every direction reports a forward bias.
    biasRet[0] = Bias.FORWARD;
    switch (direction) {
      case NORTH:
      case SOUTH: {
        // position == -1 means the view has received focus
        if (position == -1) {
          // Up from focus lands on the last position (end 10 gives 9, never below 0); down lands
          // on the first.
          position = direction == NORTH ? Math.max(0,
              getEndPosition() - 1) : getStartPosition();
          break;
        }

        EditorComponent source = (EditorComponent) getContainer();
        // The x to keep is the controller's caret point; failing that, the x of the position's
        // rectangle; failing that, 0.
        ViewController viewController = source != null ? source.getViewController() : null;
        Point pt = viewController != null ? viewController.getCaretPoint() : null;
        if (pt == null) {
          Rectangle r = source.modelToView(position);
          if (r == null) {
            pt = new Point(0, 0);
          } else {
            pt = new Point(r.x, 0);
          }
        }

        if (direction == NORTH) {
          // Only the x of the point is used; the line above or below is found by CaretUtilities.
          position = CaretUtilities.getPositionAbove(source, position, pt.x);
        } else {
          position = CaretUtilities.getPositionBelow(source, position, pt.x);
        }
        break;
      }
      case EAST: {
        // position == -1 means the view has received focus
        if (position == -1) {
          position = getStartPosition();
          break;
        }

        int max = getDocument().getLength();
        // Right moves one position and stops at the document length.
        position = Math.min(position + 1, max);
        break;
      }
      case WEST: {
        // position == -1 means the editor has received focus
        if (position == -1) {
          position = Math.max(0, getEndPosition() - 1);
          break;
        }

        // Left moves one position and stops at 0.
        position = Math.max(0, position - 1);

        break;
      }
      default:
        // Only the four compass directions are handled; diagonal SwingConstants values land here.
        throw new IllegalArgumentException("Bad direction: " + direction);
    }
    return position;
  }

  /**
   * Get the rectangle which is caret when taken the position as a caret. The
   * rectangle have dimension which is at least the same with caret.
   */
  public abstract Shape getCaretShape(int pos, Shape a, Bias biasRet)
      throws XmlException;

  public Shape getSelectionShape(int mark, Shape ownShape)
      throws XmlException {

    return null;
  }
  
  /**
   * return the range of selection that should be rendered.
   */
  public Shape computeRangeShape(int start, Bias p0, int end, Bias p1,
      Shape ownShape) throws XmlException {

    Shape b0 = getCaretShape(start, ownShape, p0);
    Shape b1;
    
    // Only the view's end position may lack a caret shape, so only there is a missing or failing
    // shape tolerated.
    if (end == getEndPosition()) {
      // The end position may have no caret shape
      try {
        b1 = getCaretShape(end, ownShape, p1);
      } catch (XmlException e) {
        b1 = null;
      }
      if (b1 == null) {
        Rectangle boundt = (ownShape instanceof Rectangle) ? (Rectangle) ownShape
            : ownShape.getBounds();
        // Stands in for the end caret as a 1-pixel strip on the right edge of the own shape.
        b1 = new Rectangle(boundt.x + boundt.width - 1, boundt.y, 1,
            boundt.height);
      }
    } else {
      b1 = getCaretShape(end, ownShape, p1);
    }
    
    // getBounds gives a new Rectangle, so widening r0 below leaves the start caret shape
    // untouched.
    Rectangle r0 = b0.getBounds();
    Rectangle r1 = (b1 instanceof Rectangle) ? (Rectangle) b1 : b1.getBounds();

    // Example: own shape (0,0,200,40), start caret (50,0,1,20), end caret (30,20,1,20); r0 becomes
    // (0,0,200,20) and the union below is (0,0,200,40).
    if (r0.y != r1.y) {
      // If selection spans over multiple lines, r0 covers the full width of
      // the ownShape.
      Rectangle boundt = (ownShape instanceof Rectangle) ? (Rectangle) ownShape
          : ownShape.getBounds();
      r0.x = boundt.x;
      r0.width = boundt.width;
    }

    r0.add(r1);

    return r0;
  }

  /**
   * return the range of selection that should be rendered.
   */
  /** The zoom factor the view is shown at. */
  public float getScale() {
    return getHeight();
  }

  /** The page (from 1) that holds the offset; the document view answers, others ask it. */
  public int getPageIndex(int offset) {
    // These page queries pass through the first child until some view answers; a view with no
    // children gives page 1, one page, and offset 0.
    return getChildCount() > 0 ? getChild(0).getPageIndex(offset) : 1;
  }

  /** The number of the page that holds the offset, counted from its section's start number. */
  public int getPageNumber(int offset) {
    return getChildCount() > 0 ? getChild(0).getPageNumber(offset) : 1;
  }

  public int getPageCount() {
    return getChildCount() > 0 ? getChild(0).getPageCount() : 1;
  }

  /** The first offset of the page (from 1). */
  public int getPageStartOffset(int page) {
    return getChildCount() > 0 ? getChild(0).getPageStartOffset(page) : 0;
  }

  /** The shape of the range between two positions (what the highlight painters ask for). */
  public Shape modelToView(int p0, Bias b0, int p1, Bias b1, Shape a) throws XmlException {
    return computeRangeShape(p0, b0, p1, b1, a);
  }

  public Shape getRangeShape(int p0, Bias p0Bias, int p1, Bias p1Bias,
      Shape ownShape) throws XmlException {
    return computeRangeShape(p0, p0Bias, p1, p1Bias, ownShape);
  }

  public abstract int hitTest(float x, float y, Shape ownShape,
      Bias[] biasRet, int direction);

  public ElementRun hitTestText(float x, float y, Shape ownShape,
      Bias[] biasRet) {

    return null;
  }

  public RectangleInfo hitTestElement(float x, float y, Shape ownShape,
      Bias[] biasRet) {

    return null;
  }

  public void mouseMoved(float x, float y, Shape ownShape) {
  }
  
  /**
   * Return the mark index of given point
   */
  public int hitTestIndex(float x, float y, Shape ownShape) {
    return -1;
  }
  
  // Dispatcher event
  /**
   * Dispatch editor event, notify affected views and repaint.
   */
  public void dispatchEvent(ChangeEvent2 e, Shape ownShape,
      LayoutContext lc) {

    // Views without children do nothing; the change describes this element's child list.
    if (getChildCount() > 0) {
      ElementRange element = e.getChange(getElement());
      if (element != null) {
        // acceptRange updates the child views first, so the dispatch below already sees the new
        // children; returning false drops the change, and that also skips the repaint.
        if (!acceptRange(element, e, lc)) {
          // Not interested
          element = null;
        }
      }
      dispatchToChildren(element, e, ownShape, lc);
      repaintIfNeeded(element, e, ownShape);
    }
  }

  public void dispatchEventBefore(ChangeEvent2 e,
      Shape ownShape, LayoutContext lc) {

    if (getChildCount() > 0) {
      ElementRange element = e.getChange(getElement());
      if (element != null) {
        if (!acceptRange(element, e, lc)) {
          // Not interested
          element = null;
        }
      }
      dispatchToChildren(element, e, ownShape, lc);
      repaintIfNeeded(element, e, ownShape);
    }
  }

  public void dispatchEventAfter(ChangeEvent2 e, Shape ownShape,
      LayoutContext lc) {

    if (getChildCount() > 0) {
      ElementRange element = e.getChange(getElement());
      if (element != null) {
        if (!acceptRange(element, e, lc)) {
          // Not interested
          element = null;
        }
      }
      dispatchToChildren(element, e, ownShape, lc);
      repaintIfNeeded(element, e, ownShape);
    }
  }

  public XMLEditorModel getDocument() {
    return element.getDocument();
  }

  public int getStartPosition() {
    return element.getStartOffset();
  }

  public int getEndPosition() {
    return element.getEndOffset();
  }

  public Element getElement() {
    return element;
  }

  public Graphics getContainerGraphics() {
    return getContainer().getGraphics();
  }

  public PropertyTable getAttributes() {
    return element.getAttributes();
  }

  public ElementView getChildAt(int posWithinEvent, int offsetWithinEvent,
      float x, float y) {
    return this;
  }

  public ElementView locate(int posWithinEvent, int offsetWithinEvent) {
    return this;
  }

  public int hitTestPosition(int direction, float x, float y) {
    // Below the view's size on the axis counts as POS_QUARTER, otherwise POS_START.
    return y > (getSize(direction)) ? POS_QUARTER : POS_START;
  }

  public int getStateFlag(int dir) {
    return 0;
  }

  public void processMouse(float x, float y) {
  }

  public Container getContainer() {
    ElementView parent = getParent();
    // Climbs to the root; null when no view on the chain supplies one.
    return parent != null ? parent.getContainer() : null;
  }

  public LayoutContext getViewContext() {
    ElementView parent = getParent();
    return parent != null ? parent.getViewContext() : null;
  }

  public String getTextAt(float x, float y, Shape ownershape) {
    // Descends into the child under the point; a view with no children returns null here.
    int index = findChildIndex(x, y, ownershape);
    if (index < 0) {
      return null;
    }
    Shape bound = getChildShape(index, ownershape);
    Rectangle rect = (bound instanceof Rectangle) ? (Rectangle) bound
        : bound.getBounds();

    // findChildIndex matched on the child's bounding box; this second test uses the same bounds
    // before recursing with the child's shape.
    if (!rect.contains(x, y)) {
      return null;
    }

    ElementView child = getChild(index);
    return child.getTextAt(x, y, bound);
  }

  public int findChildIndex(float x, float y, Shape ownShape) {
    int count = getChildCount();
    for (int i = count - 1; i >= 0; i--) {
      Shape shape = getChildShape(i, ownShape);
      if (shape == null) {
        continue;
      }

      if (!(shape instanceof Rectangle)) {
        shape = shape.getBounds();
      }

      if (((Rectangle) shape).contains(x, y)) {
        return i;
      }
    }
    // Searching in reversed order can handle correctly when last child occupy
    // no space
    return -1;
  }
  
  /**
   * Replaces the children covered by the change and accepts it.
   */
  protected boolean acceptRange(ElementRange change, ChangeEvent2 e,
      LayoutContext lc) {

    // Example: index 2, one removed, two added gives replaceChildren(2, 1, [v0, v1]), so child 2
    // becomes two new views.
    Element[] removed = change.getRemoved();
    Element[] added = change.getAdded();
    ElementView[] newViews = null;
    if (added != null) {
      newViews = new ElementView[added.length];
      for (int i = 0; i < added.length; i++) {
        // New views come from the layout context, one per added element, in order.
        newViews[i] = lc.createView(added[i]);
      }
    }
    replaceChildren(change.getIndex(), removed != null ? removed.length : 0,
        newViews);
    return true;
  }

  /**
   * Dispatches the event to the affected children.
   */
  protected void dispatchToChildren(ElementRange change,
      ChangeEvent2 e, Shape ownShape, LayoutContext lc) {

    Element element = getElement();

    int start = e.getOffset();

    // The result is used as a child index; -1 means no child covers the offset.
    int chId = findOffset(start, Bias.FORWARD);
    if (chId == -1
        && e.getType() == EditEventType.INSERT
        && start >= getEndPosition()) {
      // Insertion at or past the end goes to the last child.
      chId = getChildCount() - 1;
    }
    int chStart = chId;
    int chEnd = chId;
    ElementView child = chId >= 0 ? getChild(chId) : null;
    if (child != null && child.getStartPosition() == start && start > 0) {
      // A change at a child's start also reaches the previous child.
      chStart = Math.max(chId - 1, 0);
    }

    // An insert touches only the child at its offset; other edits run to the child at offset plus
    // length, or to the last child if none is found.
    if (e.getType() != EditEventType.INSERT) {
      chEnd = findOffset(start + e.getLength(), Bias.FORWARD);
      if (chEnd < 0) {
        chEnd = getChildCount() - 1;
      }
    }

    // By default the skipped range starts after chEnd, so no child in the loop is skipped.
    int childStart = chEnd + 1;
    int childEnd = childStart;
    Element[] added = (change != null ? change.getAdded() : null);
    // Views just made by acceptRange are built from the new elements and need no event.
    if (added != null && added.length > 0) {
      childStart = change.getIndex();
      childEnd = childStart + added.length - 1;
    }

    // Dispatch to each affected child view, skipping the newly added ones.
    for (int i = Math.max(chStart, 0); i <= chEnd; i++) {
      // Example: children at [0,5) and [5,10), insert at 5: chId is 1, chStart steps back to 0,
      // chEnd stays 1, so both children get the event unless acceptRange just created them.
      if (i < childStart || i > childEnd) {
        child = getChild(i);

        if (child != null) {
          Shape cs = getChildShape(i, ownShape);

          dispatchTo(child, e, cs, lc);
        }
      }
    }
  }

  protected void dispatchTo(ElementView v, ChangeEvent2 e,
      Shape cs, LayoutContext lc) {

    // CHANGE goes to dispatchEvent, INSERT to dispatchEventBefore, any other type to
    // dispatchEventAfter.
    if (e.getType() == EditEventType.CHANGE) {
      v.dispatchEvent(e, cs, lc);
    } else {
      if (e.getType() == EditEventType.INSERT) {
        v.dispatchEventBefore(e, cs, lc);
      } else {
        v.dispatchEventAfter(e, cs, lc);
      }
    }
  }

  /**
   * Repaints the container after an accepted change.
   */
  protected void repaintIfNeeded(ElementRange change, ChangeEvent2 e, Shape ownShape) {

    if (change != null && ownShape != null) {
      // A null child with caret and repaint flags set goes up the whole parent chain before the
      // container repaints.
      notifyChildChanged(null, true, true);

      Container container = getContainer();
      if (container != null) {
        container.repaint();
      }
    }
  }
  
  /*
   * Ranged lookup
   */
  public HitInfo lookup(int x, int y) {
    return null;
  }
  
  public PageInfo getLayoutInfo(int pageNo, int start) {
    return null;
  }
  
  public Shape getCaretShapeAt(int index, Shape ownShape) throws XmlException {
    return getCaretShape(index, ownShape, Bias.FORWARD);
  }
  
  public int getPreviousIndex(int index) {
    return -1;
  }

  public int getNextIndex(int index) {
    return -1;
  }

  public int getCount() {
    return -1;
  }

  public int getPreferredSize(int dir) {
    return 1000;
  }

  public LayoutSettings adjustPosition(int offset,
      LayoutSettings oldLayoutSettings) {
    return oldLayoutSettings;
  }

  public int[] getBoundaries(int type) {
    return null;
  }

  public int[] getSpans(int dir) {
    return null;
  }

  public int[] getRanges(int dir, int range) {
    return null;
  }

  public int[] getExtents(int type) {
    return null;
  }

  public void invalidate() {
  }

  public int findChildAt(float x, float y, Shape ownShape) {
    return -1;
  }

  public int getEndIndex() {
    return -1;
  }

  public Element getOwnerElement() {
    return null;
  }

  public int getSelectionStart() {
    return -1;
  }

  public int getSelectionEnd() {
    return -1;
  }

  public int getCaretIndex() {
    return -1;
  }

  public int getAnchorIndex() {
    return -1;
  }

  public int getOffsetAt(int position) {
    return -1;
  }

  public boolean isEditable() {
    return false;
  }

  public boolean isLocked() {
    return false;
  }

  public int getLeftOf(int position) {
    return -1;
  }

  public int getRightOf(int position) {
    return -1;
  }

  public int findBoundary(int offset, Bias bias, Bias[] biasRet, boolean left) {
    return -1;
  }

  public int findBoundaryBackward(int offset, Bias bias, Bias[] biasRet,
      boolean left) {
    return -1;
  }

  public int toLogical(int mark) {
    return mark;
  }

  public int toVisual(int offset) {
    return offset;
  }

  public Rectangle getChildBounds(int offset, Shape shape) {
    return null;
  }

  public int getLineEnd(int index) {
    return -1;
  }

  public Rectangle getChildRect(int index, int offset, Shape r) {
    return null;
  }
  
  public static final int POS_START = 0;
  public static final int POS_QUARTER = 1000;
  public static final int POS_HALF = 2000;
  public static final int POS_END = 3000;
  
  public static final int DIR_NONE = 0;
  public static final int DIR_NEXT = 1;
  
  static final Bias[] attrBuffer = new Bias[1];
  
}
