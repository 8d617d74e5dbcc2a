/*
 * Defines the abstract node of a view tree laid over an XML document, where each node pairs a
 * Layout, which answers every origin and size query, with an ElementFormatInfo. Nodes link upward
 * through a parent reference and find their element view and element by walking that chain. Child
 * management is left to subclasses: the base reports no children, and all insert, append and
 * remove helpers funnel into replaceChildren. Many alias methods forward to a small set of
 * abstract navigation, hit-test and shape methods, and moveCaret handles caret steps over the
 * document. createView picks a concrete view class from the layout's type, and describe prints the
 * subtree for debugging.
 */
package com.tf.write.text.xml.view5.view;

import com.tf.write.debug.DebugFlags;
import com.tf.write.text.xml.Bias;
import com.tf.write.text.xml.EditorComponent;
import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.ElementProperties;
import com.tf.write.text.xml.ElementRun;
import com.tf.write.text.xml.ElementView;
import com.tf.write.text.xml.LayoutSettings;
import com.tf.write.text.xml.LineSeeker;
import com.tf.write.text.xml.ViewController;
import com.tf.write.text.xml.XMLDocument;
import com.tf.write.text.xml.XmlException;
import com.tf.write.text.xml.view5.TextDocumentView;
import com.tf.write.text.xml.view5.ElementFormatInfo;
import com.tf.write.text.xml.view5.LayoutConstants;
import com.tf.write.text.xml.view5.layout.BlockLayout;
import com.tf.write.text.xml.view5.layout.BlockLayout2;
import com.tf.write.text.xml.view5.layout.ColumnLayout;
import com.tf.write.text.xml.view5.layout.ColumnLayout2;
import com.tf.write.text.xml.view5.layout.DrawingObjectLayout;
import com.tf.write.text.xml.view5.layout.FrameLayout;
import com.tf.write.text.xml.view5.layout.GroupLayout;
import com.tf.write.text.xml.view5.layout.IndexedElement;
import com.tf.write.text.xml.view5.layout.Layout;
import com.tf.write.text.xml.view5.layout.LineBlockLayout;
import com.tf.write.text.xml.view5.layout.LineLayout;
import com.tf.write.text.xml.view5.layout.LineLayout2;
import com.tf.write.text.xml.view5.layout.PaddedLayout;
import com.tf.write.text.xml.view5.layout.RowLayout;
import com.tf.write.text.xml.view5.layout.SearchableLayout;
import com.tf.write.text.xml.view5.layout.StackLayout;
import com.tf.write.text.xml.view5.layout.TableLayout;
import com.tf.write.text.xml.view5.layout.TextBoxLayout;
import com.tf.write.text.xml.view5.utils.UnitConverter;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;

/**
 * Base of all views in the tree; subclasses supply offsets, painting, hit testing, shapes and
 * caret stepping, and containers also override the child accessors.
 */
public abstract class ChildView implements LayoutConstants
{
    /**
     * Equal to Integer.MIN_VALUE, so it can never equal a non-negative offset or size.
     */
    static public final int UNSET = 0x80000000;

    /**
     * Protected, so subclasses read it directly; this class assigns it only in the constructor.
     */
    protected ElementFormatInfo formatInfo = null;

    /**
     * Set once in the constructor; every geometry query in this class (origin, size, start, span)
     * is answered by it.
     */
    private Layout layout;

    /**
     * The parent is not set here; a new view stays detached (null parent) until setParent is
     * called.
     */
    public ChildView(Layout layout, ElementFormatInfo formatInfo)
    {
        this.layout = layout;
        this.formatInfo = formatInfo;
    }

    public abstract int getStartOffset();

    public abstract int getEndOffset();

    public abstract int getOffsetAt(int offset);

    /**
     * @return Returns the formatInfo.
     */
    public ElementFormatInfo getFormatInfo()
    {
        return formatInfo;
    }

    /**
     * Null for the top of the tree or for a detached view; getElementView and isAncestorSelected
     * walk upward through it.
     */
    private ChildView parent;

    /**
     * @return Returns the parent.
     */
    public ChildView getParent()
    {
        return parent;
    }

    /**
     * @return Returns the layout.
     */
    public Layout getLayout()
    {
        return layout;
    }

    /**
     * This class only forwards the request up the parent chain, so a view with no parent gets null
     * unless a subclass overrides this.
     */
    public ElementView getElementView()
    {
        ChildView parentView = getParent();
        return (parentView == null ? null : parentView.getElementView());
    }

    public Element getElement()
    {
        // No null check: a view whose chain yields no element view throws a NullPointerException
        // here.
        return getElementView().getElement();
    }

    public abstract void paint(Painter painter, Shape rect);

    /**
     * Recursively check if ancestor is selected, up to the root view.
     */
    public boolean isAncestorSelected()
    {
        // At the top of the chain the answer is false, so only an override somewhere up the chain
        // can make this true.
        final ChildView parentView = getParent();
        return (parentView != null ? parentView.isAncestorSelected() : false);
    }

    /**
     * @param parent
     *            The parent to set.
     */
    public void setParent(ChildView parent)
    {
        // when detaching, also detach the children that still point to this view
        if (parent == null) {
            // Recursion clears each child's own children first, so the whole subtree whose parent
            // links point back is detached; a child whose parent is already some other view is
            // left attached to that view.
            for (int i = 0; i < getChildCount(); i++) {
                if (getChild(i).getParent() == this) {
                    getChild(i).setParent(null);
                }
            }
        }

        // Assigned only after the children are handled, so during the loop this view still has its
        // old parent.
        this.parent = parent;
    }



    /**
     * Leaf default: no children. Containers override this together with getChild and
     * replaceChildren, and every child helper and search below relies on those three.
     */
    public int getChildCount() {
        return 0;
    }


    /**
     * Leaf default; callers only reach it with an index below getChildCount, which is 0 here.
     */
    public ChildView getChild(int index) {
        return null;
    }

    public void removeAllChildren()
    {
        // Replaces every child with nothing (null views); like the other helpers it changes
        // nothing unless a subclass implements replaceChildren.
        replaceChildren(0, getChildCount(), null);
    }

    public void removeChild(int index)
    {
        // Length 1 with null views removes just the child at index.
        replaceChildren(index, 1, null);
    }


    public void insertChild(int dot, ChildView child)
    {
        // Length 0 replaces nothing, so the child is inserted before the child now at dot.
        replaceChildren(dot, 0, new ChildView [] { child });
    }


    public void appendChild(ChildView child)
    {
        // Index equal to the count puts the new child after the last one.
        replaceChildren(getChildCount(), 0, new ChildView[] { child });
    }


    /**
     * Replaces <CODE>length</CODE> children starting at <CODE>index</CODE>
     * by the views from the <CODE>views</CODE> array.
     */
    public void replaceChildren(int index, int length, ChildView[] views)
    {
    }

    // LAYOUT========================================================

    public static final int X_AXIS = 0;
    /**
     * These two values are the axis argument taken by getSize, getOrigin, getSpan and the other
     * geometry calls.
     */
    public static final int Y_AXIS = 1;

    /** The origin of this view along the axis, relative to its parent's box. */
    public int getOffset(int axis)
    {
        // Returns the same value as getOrigin and getLayoutOrigin.
        return layout.getOrigin(axis);
    }

    public int getOrigin(int axis)
    {
        return layout.getOrigin(axis);
    }

    /** The span the view asks for along the axis (FlowView lays its rows out by it). */
    public int getAxisEnd(int axis)
    {
        // Returns only the size, the same value as getSpan; the origin is not added.
        return getSize(axis);
    }

    public boolean containsPosition(int offset)
    {
        // Inclusive at both ends, unlike containsOffset: for a view covering 10..20,
        // containsPosition(20) is true but containsOffset(20) is false.
        return offset >= getStartOffset() && offset <= getEndOffset();
    }

    // ---- the same operations under the names the views call them by

    public TextDocumentView getRootView() { return (TextDocumentView) getElementView(); }
    /**
     * Both this and getRootView cast the element view, so they throw ClassCastException when it is
     * not a TextDocumentView and return null for a detached view.
     */
    public TextDocumentView getDocumentView() { return (TextDocumentView) getElementView(); }
    public TextDocumentView getContainer() { return getRootView(); }
    public ChildView getChildView(int index) { return getChild(index); }
    public int getViewCount() { return getChildCount(); }
    public int indexOf(ChildView child) { return indexOfChild(child); }
    /**
     * Same as createView.
     */
    public static ChildView create(Layout layout, ElementFormatInfo formatInfo) { return createView(layout, formatInfo); }

    public int getStartPosition() { return getStartOffset(); }
    public int getEndPosition() { return getEndOffset(); }
    public int getMinOffset() { return getStartOffset(); }
    public int getMaxOffset() { return getEndOffset(); }
    /**
     * The position is ignored here; the base answer is always this view's start offset.
     */
    public int getLineStartAt(int position) { return getStartOffset(); }
    public boolean isContinuation() { return false; }
    protected boolean isWrapped(int pos) { return false; }
    protected void relayout() { }

    /** A position at the start of this view (and not at its end). */
    public boolean containsStart(int pos) { return pos >= getStartOffset() && pos < getEndOffset(); }
    /** A position at the end of this view (and not at its start). */
    public boolean containsEnd(int pos) { return pos > getStartOffset() && pos <= getEndOffset(); }
    /**
     * For a view covering 10..20: containsStart(10) is true and containsStart(20) false, while
     * containsEnd(20) is true and containsEnd(10) false.
     */
    public boolean containsEndOffset(int pos) { return containsEnd(pos); }
    public boolean acceptsStart(int pos) { return containsStart(pos); }
    public boolean acceptsEnd(int pos) { return containsEnd(pos); }
    /**
     * containsId uses the half-open containsOffset, while hasPosition uses the inclusive
     * containsPosition.
     */
    protected boolean containsId(int id) { return containsOffset(id); }
    protected boolean hasPosition(int pos) { return containsPosition(pos); }
    protected boolean hasHeaderElement(int offset) { return false; }
    protected boolean hasFooterElement(int offset) { return false; }

    /**
     * All the index lookups below return -1 when no child holds the offset, since they end in
     * findChildIndex.
     */
    public int findIndexForOffset(int offset) { return findChildIndex(offset); }
    public int findOffset(int offset) { return findChildIndex(offset); }
    /**
     * With Bias.BACKWARD the lookup uses the offset before, so a boundary offset resolves to the
     * earlier child.
     */
    public int findOffset(int offset, Bias bias) { return getChildIndexFor(offset, bias); }
    public int getIndexAt(int offset, Bias bias) { return getChildIndexFor(offset, bias); }
    public int getChildPositionAt(int pos) { return findChildIndex(pos); }
    public int getCellIndex(int pos) { return findChildIndex(pos); }
    public int getRowIndexOf(int offset) { return findChildIndex(offset); }
    public int getCellOffset(int offset) { return offset; }
    public int getPositionAt(int pos) { return pos; }
    public int getVisualOffset(int pos) { return pos; }
    /**
     * Returns the root-space origin along the axis, not a text position.
     */
    public int getPosition(int axis) { return getRootOrigin(axis); }

    /** The x of the caret at pos, in the root's coordinates, or -1. */
    public int getVisualX(int pos) {
        try {
            // The box is this view's root-space origin and size; the shape is requested with
            // forward bias and the last argument true.
            Shape s = getShape(pos, new Rectangle(getRootOrigin(0), getRootOrigin(1), getSize(0), getSize(1)), Bias.FORWARD, true);
            // Any null shape or XmlException gives -1, so callers cannot tell a failure from a
            // real coordinate of -1.
            return s == null ? -1 : s.getBounds().x;
        } catch (XmlException e) {
            return -1;
        }
    }

    public int getCaretX(int pos) { return getVisualX(pos); }

    // moves to the next / previous place in the box: (position, box, bias, state, direction)
    private int step(boolean next, int pos, Rectangle a, Bias b, int[] ret, int dir) {
        // Every argument, the direction included, is passed through unchanged to getNextOffset or
        // getPreviousOffset.
        return next ? getNextOffset(pos, a, b, ret, dir) : getPreviousOffset(pos, a, b, ret, dir);
    }
    /**
     * Chosen by the sign of dir: 0 or more steps forward, a negative value steps backward.
     */
    public int hitPosition(int pos, Rectangle a, Bias b, int[] ret, int dir) { return step(dir >= 0, pos, a, b, ret, dir); }
    /**
     * This and the aliases that follow fix the direction by name, whatever dir holds; dir is still
     * passed through to the subclass.
     */
    public int hitPositionForward(int pos, Rectangle a, Bias b, int[] ret, int dir) { return step(true, pos, a, b, ret, dir); }
    public int hitPositionBackward(int pos, Rectangle a, Bias b, int[] ret, int dir) { return step(false, pos, a, b, ret, dir); }
    public int seekFirstPosition(int pos, Rectangle a, Bias b, int[] ret, int dir) { return step(true, pos, a, b, ret, dir); }
    public int seekLastPosition(int pos, Rectangle a, Bias b, int[] ret, int dir) { return step(false, pos, a, b, ret, dir); }
    public int hitTestNext(int pos, Rectangle a, Bias b, int[] ret, int dir) { return step(true, pos, a, b, ret, dir); }
    public int hitTestStart(int pos, Rectangle a, Bias b, int[] ret, int dir) { return step(true, pos, a, b, ret, dir); }
    public int hitTestFinish(int pos, Rectangle a, Bias b, int[] ret, int dir) { return step(false, pos, a, b, ret, dir); }
    public int searchForward(int pos, Rectangle a, Bias b, int[] ret, int dir) { return step(true, pos, a, b, ret, dir); }
    public int searchBackward(int pos, Rectangle a, Bias b, int[] ret, int dir) { return step(false, pos, a, b, ret, dir); }
    public int getFirstChildPosition(int pos, Rectangle a, Bias b, int[] ret, int dir) { return step(true, pos, a, b, ret, dir); }
    public int getLastChildPosition(int pos, Rectangle a, Bias b, int[] ret, int dir) { return step(false, pos, a, b, ret, dir); }
    public int navigateForward(int pos, Rectangle a, Bias b, int[] ret, int dir) { return step(true, pos, a, b, ret, dir); }
    public int navigateBackward(int pos, Rectangle a, Bias b, int[] ret, int dir) { return step(false, pos, a, b, ret, dir); }
    public int locatePositionNext(int pos, Rectangle a, Bias b, int[] ret, int dir) { return step(true, pos, a, b, ret, dir); }
    public int locatePosition(int pos, Rectangle a, Bias b, int[] ret, int dir) { return step(false, pos, a, b, ret, dir); }
    public int getNextRowOffset(int pos, Rectangle a, Bias b, int[] ret, int dir) { return step(true, pos, a, b, ret, dir); }
    public int getPreviousRowOffset(int pos, Rectangle a, Bias b, int[] ret, int dir) { return step(false, pos, a, b, ret, dir); }
    public int getFirstOffset(int pos, Rectangle a, Bias b, int[] ret, int dir) { return step(true, pos, a, b, ret, dir); }
    public int getLastOffset(int pos, Rectangle a, Bias b, int[] ret, int dir) { return step(false, pos, a, b, ret, dir); }
    public int locateOffset(int pos, Rectangle a, Bias b, int[] ret, int dir) { return step(true, pos, a, b, ret, dir); }
    public int locateOffsetBack(int pos, Rectangle a, Bias b, int[] ret, int dir) { return step(false, pos, a, b, ret, dir); }
    public int locateDown(int pos, Rectangle a, Bias b, int[] ret, int dir) { return step(true, pos, a, b, ret, dir); }
    public int locateUp(int pos, Rectangle a, Bias b, int[] ret, int dir) { return step(false, pos, a, b, ret, dir); }
    public int getNextFocusId(int pos, Rectangle a, Bias b, int[] ret, int dir) { return step(true, pos, a, b, ret, dir); }
    public int getPrevFocusId(int pos, Rectangle a, Bias b, int[] ret, int dir) { return step(false, pos, a, b, ret, dir); }
    /**
     * These four take an x rather than a position and enter this view on its first line (start) or
     * its last line (end).
     */
    public int getFirstFocusIdAt(int x, Rectangle a, Bias b, int[] ret, int dir) { return getStartOffsetAt(x, a, b, ret, dir); }
    public int getLastFocusIdAt(int x, Rectangle a, Bias b, int[] ret, int dir) { return getEndOffsetAt(x, a, b, ret, dir); }
    public int getFirstOffsetAt(int x, Rectangle a, Bias b, int[] ret, int dir) { return getStartOffsetAt(x, a, b, ret, dir); }
    public int getLastOffsetAt(int x, Rectangle a, Bias b, int[] ret, int dir) { return getEndOffsetAt(x, a, b, ret, dir); }
    public int getViewAtOffset(int pos, Rectangle a, Bias b, int[] ret, int dir) { return step(true, pos, a, b, ret, dir); }
    public int adjustPosition(int pos, Rectangle a, Bias b, int[] ret, int dir) { return step(true, pos, a, b, ret, dir); }
    public int adjustIndexBackward(int pos, Rectangle a, Bias b, int[] ret, int dir) { return step(false, pos, a, b, ret, dir); }

    /** Enters this view at the visual x: from below (direction < 0) on its last line, else on its first. */
    public int hitPositionInBody(int x, Rectangle a, Bias b, int[] ret, int dir) {
        // A direction of 0 counts as entering from above.
        return dir < 0 ? getEndOffsetAt(x, a, b, ret, dir) : getStartOffsetAt(x, a, b, ret, dir);
    }

    // (position, bias, state, direction)
    public int moveNext(int pos, Bias b, int[] ret, int dir) { return getNextPosition(pos, b, ret, dir); }
    public int movePrevious(int pos, Bias b, int[] ret, int dir) { return getPreviousPosition(pos, b, ret, dir); }
    public int moveOffsetForward(int pos, Bias b, int[] ret, int dir) { return getNextPosition(pos, b, ret, dir); }
    public int moveOffsetBack(int pos, Bias b, int[] ret, int dir) { return getPreviousPosition(pos, b, ret, dir); }
    public int navigateForward(int pos, Bias b, int[] ret, int dir) { return getNextPosition(pos, b, ret, dir); }
    public int navigateBackward(int pos, Bias b, int[] ret, int dir) { return getPreviousPosition(pos, b, ret, dir); }
    public int getNextId(int pos, Bias b, int[] ret, int dir) { return getNextPosition(pos, b, ret, dir); }
    public int getPrevId(int pos, Bias b, int[] ret, int dir) { return getPreviousPosition(pos, b, ret, dir); }

    // (position, bias out, allow zero)
    public int findNextPosition(int pos, Bias[] b, boolean allowZero) { return getForwardOffset(pos, b, allowZero); }
    public int findPreviousPosition(int pos, Bias[] b, boolean allowZero) { return getBackwardOffset(pos, b, allowZero); }
    public int findRowIndex(int pos, Bias[] b, boolean allowZero) { return getForwardOffset(pos, b, allowZero); }
    public int findRowIndexBack(int pos, Bias[] b, boolean allowZero) { return getBackwardOffset(pos, b, allowZero); }
    /**
     * Always allows zero, whichever direction is chosen.
     */
    public int getOffsetAtEnd(int pos, Bias[] b, boolean forward) {
        return forward ? getForwardOffset(pos, b, true) : getBackwardOffset(pos, b, true);
    }

    // the first or last place of this view: (-1, state, direction)
    public int getFirstPosition(int pos, int[] ret, int dir) { return getStartOffset(); }
    /**
     * One before the end but never below the start: a view covering 10..20 gives 19, and an empty
     * view at 10..10 gives 10.
     */
    public int getLastPosition(int pos, int[] ret, int dir) { return Math.max(getStartOffset(), getEndOffset() - 1); }
    public int getBoundaryPositionAfter(int pos, int[] ret, int dir) { return getFirstPosition(pos, ret, dir); }
    public int getBoundaryPositionBefore(int pos, int[] ret, int dir) { return getLastPosition(pos, ret, dir); }
    public int getLastIdAny(int pos, int[] ret, int dir) { return getLastPosition(pos, ret, dir); }
    /**
     * A negative direction gives the last place, otherwise the first.
     */
    public int getEdgeOffset(int pos, int[] ret, int dir) { return dir < 0 ? getLastPosition(pos, ret, dir) : getFirstPosition(pos, ret, dir); }
    public int getEndPositionAt(int pos, int[] ret, int dir) { return getLastPosition(pos, ret, dir); }

    public int navigate(int pos, Bias b, Shape a, int dir, Bias[] biasRet, int x) throws XmlException {
        // Same arguments in the same order, including any XmlException.
        return moveCaret(pos, b, a, dir, biasRet, x);
    }

    // hits: (x, y, box, bias out, mode)
    public int hitTestPosition(float x, float y, Shape a, Bias[] b, int mode) { return hitTest(x, y, a, b, mode); }
    public int viewToModel(float x, float y, Shape a, Bias[] b, int mode) { return hitTest(x, y, a, b, mode); }
    public int viewToPosition(float x, float y, Shape a, Bias[] b, int mode) { return hitTest(x, y, a, b, mode); }
    public int navigateFromPoint(float x, float y, Shape a, Bias[] b, int mode) { return hitTest(x, y, a, b, mode); }
    public int getHitIndex(float x, float y, Shape a, Bias[] b, int mode) { return hitTest(x, y, a, b, mode); }
    public int findOffset(float x, float y, Shape a, Bias[] b, int mode) { return hitTest(x, y, a, b, mode); }
    /**
     * A fresh one-slot bias array and mode 0 are passed, and the bias written into it is
     * discarded.
     */
    protected int getHitOffset(float x, float y, Shape a) { return hitTest(x, y, a, new Bias[1], 0); }
    /**
     * Forwards to the subclass's hitTestIndex.
     */
    protected int hitTestPoint(float x, float y, Shape a) { return hitTestIndex(x, y, a); }
    protected ElementRun hitTestLayers(float x, float y, Shape a, Bias[] b) { return hitTestText(x, y, a, b); }
    protected ElementRun getHitResult(float x, float y, Shape a, Bias[] b) { return hitTestText(x, y, a, b); }
    protected ElementRun hitTestRun(float x, float y, Shape a, Bias[] b) { return hitTestText(x, y, a, b); }
    protected ElementRun hitTestContent(float x, float y, Shape a, Bias[] b) { return hitTestText(x, y, a, b); }
    protected Object hitTestSelectable(float x, float y, Shape a, Bias[] b) { return hitTestElement(x, y, a, b); }

    // shapes: (position, box, bias, flag)
    public Shape modelToView(int pos, Shape a, Bias b, boolean flag) throws XmlException { return getShape(pos, a, b, true); }
    public Shape getShapeAt(int pos, Shape a, Bias b, boolean flag) throws XmlException { return getShape(pos, a, b, true); }
    public Shape getSubShape(int pos, Shape a, Bias b, boolean flag) throws XmlException { return getShape(pos, a, b, true); }

    public LayoutSettings computeLayoutPosition(int pos, int lead, int trail, LayoutSettings settings) {
        // The position is passed as fillPosition's child index.
        return fillPosition(pos, lead, trail, settings);
    }

    /**
     * Base default: the settings come back unchanged; subclasses that gather rectangles override
     * this.
     */
    public LayoutSettings collectRects(int start, int y, int mask, LayoutSettings settings) { return settings; }

    /**
     * Base default: the settings are returned unchanged.
     */
    public LayoutSettings computeBounds(int x, int y, int column, LayoutSettings settings) { return settings; }

    public int getLayoutOrigin(int axis)
    {
        // The same value as getOrigin and getOffset.
        return layout.getOrigin(axis);
    }

    public int getAbsoluteOrigin(int axis)
    {
        // Answered by the layout; this class adds nothing.
        return layout.getAbsoluteOrigin(axis);
    }

    public int getRootOrigin(int axis)
    {
        // Used by getVisualX and getPosition to place this view in the root's coordinates.
        return layout.getRootOrigin(axis);
    }

    public int getSize(int axis)
    {
        return layout.getSize(axis);
    }

    public int getStartOf(int axis)
    {
        return layout.getStartOf(axis);
    }

    public int getSizeOf(int axis)
    {
        return layout.getSizeOf(axis);
    }
// ==============================================================


    public int getSpan(int axis)
    {
        // Same as getAxisEnd: the layout's size along the axis.
        return getSize(axis);
    }

    public Shape getChildShape(int offset, Shape alloc)
    {
        // Base default for views that hold no child shapes.
        return null;
    }


    // ==============================================================

    /**
     * Finds the caret position reached by moving from an offset
     * in the given direction.
     */
    public int moveCaret(int pos, Bias bias, Shape alloc,
            int direction, Bias[] biasRet, int caretPosition)
        throws XmlException
    {
        // Written before anything else, so the caller must pass an array of at least one slot, and
        // it reads FORWARD even when the direction is rejected.
        biasRet[0] = Bias.FORWARD;
        int vPos;
        // Cases 1 and 5 move through LineSeeker, 3 moves to higher offsets and 7 to lower ones;
        // every other value is rejected below.
        switch(direction) {
        case 1:
        case 5:
            {
                if (pos == -1) {
                    // Position -1 means no current place: direction 5 enters at the start,
                    // direction 1 at the last place (end minus one, never below 0).
                    vPos = ((direction == 5) ? getStartOffset() : Math.max(0, getEndOffset() - 1));
                } else {

                    // The editor is the element view's container; its view controller, when
                    // present, supplies the preferred horizontal position.
                    EditorComponent editor =
                        (EditorComponent)getElementView().getContainer();
                    ViewController editorController =
                        (editor != null ? editor.getViewController() : null);

                    // Get horizontal from editor component if possible
                    Point location =
                        (editorController != null ? editorController.getLocation() : null);
                    int horizontal;
                    if(location == null) {
                        // Without a controller location the x of the caret rectangle at pos is
                        // used, 0 if there is none; an XmlException from this call leaves
                        // moveCaret.
                        Rectangle rect = editor.modelToView(pos);
                        horizontal = ((rect == null) ? 0 : rect.x);
                    } else {
                        horizontal = location.x;
                    }
                    // Direction 5 seeks with seekNext and direction 1 with seekPrevious, both from
                    // pos at that horizontal position.
                    if (direction == 5) {
                        vPos = LineSeeker.seekNext(editor, pos, horizontal);
                    } else {
                        vPos = LineSeeker.seekPrevious(editor, pos, horizontal);
                    }
                }
            }
            break;
        case 3:
            {
                if (pos == -1) {
                    // With no current place, stepping forward starts at the view's start offset.
                    vPos = getStartOffset();
                } else {
                    // Moving forward is capped at the document length, so the caret never goes
                    // past the last position. The section's properties (its headers and footers,
                    // which follow its last paragraph) are stepped over to the next section, and
                    // after the last section the caret stays at the end of the body. A note's text
                    // follows its mark in the mark's paragraph: from the mark the step goes past it;
                    // in a note the step stops at the note's last place. A field's begin mark, code
                    // and separator are not shown (no view in the line): the step goes over them and
                    // the shown character after them, so it never stops in the field's code.
                    XMLDocument doc = (XMLDocument) getElementView().getDocument();
                    // Inside a note the cap is one before the note's end: for a note covering
                    // 40..50, pos 48 gives 49, and pos 49 stays at 49.
                    Element in = doc.findNoteMarker(pos);
                    vPos = Math.min(pos + 1, in != null ? in.getEndOffset() - 1 : doc.getLength());
                    // Tests the character before vPos. With characters 10 and 11 hidden and 12
                    // shown, from pos 10 vPos goes 11, 12, 13 and stops after the shown character.
                    while (vPos < doc.getLength() && !ElementProperties.isRendered(doc.getCharacterElement(vPos - 1).getAttributes()))
                        vPos++;
                    Element note = doc.findNoteMarker(vPos);
                    // Landing exactly on a note's start jumps to the note's end, past its text.
                    if (note != null && note.getStartOffset() == vPos)
                        vPos = note.getEndOffset();
                    Element props = doc.getTrailingElement(vPos);
                    // Properties starting at vPos are skipped to their end; if that end lies past
                    // the document length the caret stays at pos.
                    if (props != null && props.getStartOffset() == vPos)
                        vPos = props.getEndOffset() > doc.getLength() ? pos : props.getEndOffset();
                }
            }
            break;
        case 7:
            {
                if (pos == -1) {
                    // With no current place, stepping backward starts at the last place, end minus
                    // one and never below 0.
                    vPos = Math.max(0, getEndOffset() - 1);
                } else {
                    // Moving backward stops at 0; from a section's start it steps back over the
                    // previous section's properties to the end of its last paragraph, and from after
                    // a note back over it to the place before its mark; in a note it stops at the note's start.
                    // It never stops just after a field's hidden begin mark, code or separator (text
                    // typed there would go into them): it goes on back to before them.
                    XMLDocument doc = (XMLDocument) getElementView().getDocument();
                    Element in = doc.findNoteMarker(pos);
                    // Outside a note the lower limit is 0; inside one it is the note's start.
                    int first = in != null ? in.getStartOffset() : 0;
                    vPos = Math.max(first, pos - 1);
                    // Tests the character before vPos. With characters 20 and 21 hidden and 19
                    // shown, from pos 23 vPos goes 22, 21, 20 and stops there.
                    while (vPos > first && !ElementProperties.isRendered(doc.getCharacterElement(vPos - 1).getAttributes()))
                        vPos--;
                    Element note = doc.findNoteMarker(vPos);
                    // Only a note that ends exactly at pos is stepped over, landing one before its
                    // start.
                    if (note != null && note.getEndOffset() == pos)
                        vPos = note.getStartOffset() - 1;
                    Element props = doc.getTrailingElement(vPos);
                    // Likewise, properties ending exactly at pos send the caret one before their
                    // start.
                    if (props != null && props.getEndOffset() == pos)
                        vPos = props.getStartOffset() - 1;
                }
            }
            break;
        default:
            // Thrown after biasRet has already been set.
            throw new IllegalArgumentException ("Bad direction: " + direction);
        }
        return vPos;
    }

    /**
     * Returns the relative x location from the left edge of the container
     * the caret would like to be at for the passed in position.
     *
     * @param pos the position to query
     */
    protected int getRelativeX(int pos)
    {
        // The same lookup as in moveCaret, but an XmlException here yields 0 instead of
        // propagating.
        EditorComponent editor =
            (EditorComponent)getElementView().getContainer();
        ViewController editorController =
            (editor != null ? editor.getViewController() : null);

        // Get horizontal from editor component if possible
        Point location =
            (editorController != null ? editorController.getLocation() : null);

        int horizontal;
        if (location == null) {
            try {
                Rectangle rect = editor.modelToView(pos);
                horizontal = ((rect == null) ? 0 : rect.x);
            } catch (XmlException ex) {
               horizontal = 0;
            }
        } else {
            horizontal = location.x;
        }
        // The pixel x is converted by UnitConverter.toTwipsRelative against the element view's
        // height before being returned.
        horizontal =
            UnitConverter.toTwipsRelative(
                horizontal, getElementView().getHeight());
        return horizontal;
    }


    /**
     * Reached through step and its many aliases, with the same argument order.
     */
    public abstract int getPreviousOffset(int offset, Rectangle bounds,
            Bias bias, int[] retBounds, int prevHint);

    public abstract int getNextOffset(int offset, Rectangle bounds, Bias bias,
            int[] retBounds, int nextHint);


    /**
     * Reached through hitPositionInBody and the x-based aliases.
     */
    public abstract int getStartOffsetAt(int x, Rectangle bounds, Bias bias,
            int[] startBounds, int breakStart);

    public abstract int getEndOffsetAt(int x, Rectangle bounds, Bias bias,
            int[] endBounds, int optEnd);

    /**
     * Reached through moveNext, movePrevious and the other four-argument aliases.
     */
    public abstract int getPreviousPosition(int position, Bias bias,
        int[] retBounds, int start);

    public abstract int getNextPosition(int position, Bias bias,
        int[] retBounds, int end);

    public abstract int getPreviousIndex(int offset, int[] indexes,
        int startIndex);

    public abstract int getNextIndex(int offset, int[] indexes,
        int optEndIndex);

    /**
     * Reached through computeLayoutPosition, which passes its position as the child index.
     */
    public abstract LayoutSettings fillPosition(int childIndex,
        int extLeadMarginSize, int extTrailMarginSize, LayoutSettings settings);

    /**
     * The call is delegated to the child that holds the offset, under the name pages override
     * (findNextPosition). If none holds it, the offset is returned unchanged.
     */
    public int getForwardOffset(int offset, Bias[] rBias, boolean allowZero) {
        // Half-open lookup: an offset equal to a child's end goes to the next child, and past all
        // children the offset is returned unchanged.
        int index = findChildIndex(offset);
        if (index > -1) {
            return getChild(index)
                .findNextPosition(offset, rBias, allowZero);
        }
        return offset;
    }

    /**
     * Mirror of getForwardOffset, recursing through findPreviousPosition.
     */
    public int getBackwardOffset(int offset, Bias[] rBias, boolean allowZero) {
        int index = findChildIndex(offset);
        if (index > -1) {
            return getChild(index)
                .findPreviousPosition(offset, rBias, allowZero);
        }
        return offset;
    }

    /**
     * Returns the shape of the given offset.
     */
    public abstract Shape getShape(int pos, Shape bounds, Bias bias, boolean isLTR)
        throws XmlException;

    /**
     * Returns the bounding box of the range between two offsets. At the
     * end offset, a one pixel wide box at the right edge of the bounds is
     * used when no shape is available.
     */
    public Shape getRangeShape(int start, Bias startBias, int end, Bias endBias,
        Shape bounds, boolean isLTR) throws XmlException
    {
        // Errors at the start offset always propagate; only the end offset gets a fallback.
        Shape startRect = getShape(start, bounds, startBias, isLTR);
        Shape endRect;

        // Away from this view's end, the end shape is taken as is and its errors propagate.
        if(end != getEndOffset()) {
            endRect = getShape(end, bounds, endBias, isLTR);
        } else {
            try {
                endRect = getShape(end, bounds, endBias, isLTR);
            } catch (XmlException ex) {
                endRect = null;
            }
            if((endRect == null) || (endRect.getBounds().height == 0)) {
                // At the end, a failure or zero-height shape becomes a one-unit strip at the right
                // edge: bounds (100, 50, 200, 20) give (299, 50, 1, 20).
                Rectangle r =
                    ((bounds instanceof Rectangle) ?
                        (Rectangle)bounds : bounds.getBounds());
                endRect =
                    new Rectangle(r.x + r.width - 1, r.y, 1, r.height);
            }
        }

        Rectangle rect = startRect.getBounds();
        if (endRect == null) {
            return rect;
        }
        Rectangle rangeRect = endRect.getBounds();
        if (rect.y != rangeRect.y) {
        }
        // Rectangle.add grows the start box to the smallest rectangle that also covers the end
        // box.
        rect.add(rangeRect);
        return rect;
    }


    /* Utility func to get the shapes of header. */
    protected Shape getHeaderShape(
        int pos, Shape alloc, Bias bias, boolean fromStart)
    {
        // Base default; views that hold headers override this and isSectionStart.
        return null;
    }

    /* Utility func if this section is starting. */
    protected boolean isSectionStart(int pos)
    {
        // Base default: no position starts a section here.
        return false;
    }


    /* Utility func to get the shapes of footer. */
    protected Shape getFooterShape(int pos, Shape alloc, Bias bias, boolean fromStart)
    {
        // Base default; views that hold footers override this and isSectionEnd.
        return null;
    }

    /* Utility func if this section is ends. */
    protected boolean isSectionEnd(int pos)
    {
        // Base default: no position ends a section here.
        return false;
    }

    protected boolean isFloatingElement(int pos)
    {
        // Base default: nothing here is floating.
        return false;
    }

    protected boolean isTableElement(int pos)
    {
        // Base default: nothing here is a table.
        return false;
    }

    protected Shape getChildShape(int pos, Shape alloc, Bias bias, boolean fromStart)
    {
        // Base default: no child shape.
        return null;
    }

    protected Shape getAnchoredShape(int pos, Shape alloc, Bias bias, boolean fromStart)
    {
        // Base default: no anchored shape.
        return null;
    }

    /**
     * Reached through hitTestPosition, viewToModel and the other five-argument aliases.
     */
    public abstract int hitTest(float x, float y, Shape alloc, Bias[] biasRet, int startOffset);


    /**
     * Reached through hitTestLayers, getHitResult, hitTestRun and hitTestContent.
     */
    protected abstract ElementRun hitTestText(float x, float y, Shape alloc, Bias[] biasRet);

    protected abstract ElementRun hitTestChild(float x, float y, Shape alloc, Bias[] biasRet);

    protected ElementRun hitTestElement(float x, float y, Shape alloc, Bias[] biasRet)
    {
        // Base default: nothing selectable is hit; reached through hitTestSelectable.
        return null;
    }


    protected abstract int hitTestIndex(float x, float y, Shape alloc);

    protected int getTextAt(float x, float y, Shape alloc)
    {
        // Base default: -1, meaning no text at the point.
        return -1;
    }

    protected boolean containsOffset(int offset)
    {
        // Half-open: the end offset belongs to the next view, and an empty view contains no
        // offset.
        return ((offset >= getStartOffset()) && (offset < getEndOffset()));
    }

    protected boolean childContainsOffset(int offset)
    {
        // In this class a view with no children answers false, so true can only come from an
        // override deeper in the tree.
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            ChildView view = getChild(i);
            // Children ending at or before the offset are skipped, except those with end 0, which
            // are always searched. For offset 15, a child covering 0..10 is skipped and one
            // covering 10..20 is searched.
            if(view.getEndOffset() == 0 || view.getEndOffset() > offset) {
                if (view.childContainsOffset(offset)) {
                    return true;
                }
            }
        }

        return false;
    }


    protected boolean lastChildContainsOffset(int offset)
    {
        // Searches from the last child back with no offset filter, and stops at the first child
        // that answers true.
        for (int i = getChildCount() - 1; i >= 0; --i) {
            ChildView view = getChild(i);
            if (view.lastChildContainsOffset(offset)) {
                return true;
            }
        }

        return false;
    }

    protected boolean childContainsPosition(int offset)
    {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            ChildView view = getChild(i);
            // Same filter as childContainsOffset: a child is searched if its end is 0 or lies past
            // the offset.
            if(view.getEndOffset() == 0 || view.getEndOffset() > offset) {
                if (view.childContainsPosition(offset)) {
                    return true;
                }
            }
        }

        return false;
    }

    public int getChildIndexFor(int offset, Bias bias)
    {
        if (bias == Bias.BACKWARD) {
            // With children covering 0..10 and 10..20, offset 10 gives index 1 with forward bias;
            // with backward bias it looks up 9 and gives 0.
            offset--;
        }
        return findChildIndex(offset);
    }

    public int indexOfChild(ChildView child)
    {
        if(child == null) {
            // A null child gives -1 without the debug assertion.
            return -1;
        }

        int count = getChildCount();
        for(int i = 0; i < count; i++) {
            if(child == getChild(i)) {
                return i;
            }
        }

        // A non-null child that is not among this view's children trips the assertion in debug
        // builds; otherwise -1 is returned.
        if(DebugFlags.DEBUG_ENABLED) {
            // This should never happen.
            DebugFlags.assertCondition(false);
        }

        return -1;
    }


    protected int findChildIndex(int offset)
    {
        // Linear scan returning the first child whose half-open range holds the offset, or -1 past
        // them all.
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            ChildView view = getChild(i);
            if (view.containsOffset(offset)) {
                return i;
            }
        }
        return -1;
    }


    /**
     * Factory method to create child View objects.
     * @param layout
     * @param formatInfo
     * @return the newly created View.
     */
    public static ChildView createView(Layout layout,ElementFormatInfo formatInfo)
    {
        // Dispatch to the appropriate view class.
        if (layout instanceof SearchableLayout)
        {
            // The instanceof tests run in order and the first match wins, so a layout that is an
            // instance of several tested types gets the earliest branch; reordering them changes
            // which view class is built.
            return new ContainerView(layout,formatInfo);
        }
        else if (layout instanceof BlockLayout2)
        {
            return new PageView3(layout,formatInfo);
        } else if (layout instanceof LineLayout) {
            return new TableRowView(layout, formatInfo);
        } else if (layout instanceof ColumnLayout2) {
            return new CompositeView(layout, formatInfo);
        } else if (layout instanceof ColumnLayout) {
            return new HeaderFooterView(layout, formatInfo);
        } else if (layout instanceof PaddedLayout) {
            return new LeafView(layout, formatInfo);
        } else if (layout instanceof IndexedElement) {
            return new LeafView(layout, formatInfo);
        } else if (layout instanceof LineBlockLayout) {
            return new ViewContext(layout, formatInfo);
        } else if (layout instanceof FrameLayout) {
            return new FrameView(layout, formatInfo);
        } else if (layout instanceof DrawingObjectLayout) {

            // Drawing layouts branch again: group layouts get PageView and text box layouts
            // ColumnView.
            if (layout instanceof GroupLayout) {
                return new PageView(layout, formatInfo);
            }
            else if (layout instanceof TextBoxLayout){
                return new ColumnView(layout, formatInfo);
            }

            // Any other drawing layout trips the assertion in debug builds and still gets a
            // ColumnView.
            if(DebugFlags.DEBUG_ENABLED){
                DebugFlags.assertCondition(false);
            }

            return new ColumnView(layout, formatInfo);
        } else if (layout instanceof StackLayout) {
            return new TableColumnView(layout, formatInfo);
        } else if (layout instanceof TableLayout) {
            return new TableView(layout, formatInfo);
        } else if (layout instanceof RowLayout) {
            return new TableGroupView(layout, formatInfo);
        } else if (layout instanceof LineLayout2) {
            return new BorderedRowView(layout, formatInfo);
        } else if (layout instanceof BlockLayout) {
            // Block layouts are built by HeaderFooterView2.create rather than by a constructor.
            return HeaderFooterView2.create(
                (BlockLayout)layout, formatInfo);
        }

        // No branch matched: debug builds print the layout and assert, and every build returns a
        // PlaceholderView, so createView never returns null.
        if(DebugFlags.DEBUG_ENABLED){
            System.err.println("layout : " + layout);
            DebugFlags.assertCondition(false);
        }

        return new PlaceholderView(layout, formatInfo);
    }


    //---------------------- Utilities ---------------------

    public String toString()
    {
        // Dumps this view and its whole subtree.
        return describe(0);
    }

    public String describe(int level)
    {
        String indent = indent(level);

        // super.toString adds Object's class-and-hash string, so two views with the same offsets
        // and bounds can still be told apart.
        String str = indent + "[" + getClassName() +
                ":ViewCount=" + getChildCount() + "," + offsetString() + "," +
                boundsString() + "," + super.toString() + "]" + "\n";

        for(int i = 0; i < getChildCount(); i++) {
            // The child's heading sits at the parent's indent, while the child's own block is
            // printed one level deeper.
            str += indent + " -ChildView[" + i + "] : " + "\n";
            str += getChild(i).describe(level + 1);
        }

        return str;
    }

    private String indent(int level)
    {
        String indent = "";
        // Two spaces per level: level 0 gives an empty string, level 2 gives four spaces.
        for(int i = 0; i < level; i++) {
            indent += "  ";
        }

        return indent;
    }

    private String offsetString()
    {
        return "Offset=(" + getStartOffset() + "," + getEndOffset() + ")";
    }

    private String boundsString()
    {
        // Uses the layout's own origin, not the root origin, along with both sizes.
        return "Bounds=(" +
            getLayoutOrigin(0) + "," + getLayoutOrigin(1) + "," +
            getSize(0) + "," + getSize(1) + ")";
    }

    protected String getClassName()
    {
        String name = getClass().getName();
        // Keeps only the part after the last dot; a nested class keeps its Outer$Inner form, and a
        // name without a dot is returned whole.
        return name.substring(name.lastIndexOf(".") + 1);
    }

    private String axisName(int axis)
    {
        // 0 maps to X_AXIS, 1 to Y_AXIS, any other value to N/A.
        return (axis == 0 ? "X_AXIS" :
                (axis == 1 ? "Y_AXIS" : "N/A"));
    }
}
