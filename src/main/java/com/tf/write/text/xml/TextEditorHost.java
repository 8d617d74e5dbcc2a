/*
 * Maps between document positions and screen points for an editor component through one root view.
 * Every geometry query first sizes the root view to the component's area inside its insets. The
 * caret bounds, hitTestIndex and insertRun queries also hold the document's read lock while the
 * views work. installUI must run first, because most methods use editor and rootView directly. It
 * wires one ComponentLayoutManager as property, layout and document listener and builds the views,
 * and uninstallUI undoes this in reverse.
 */
package com.tf.write.text.xml;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.KeyStroke;

/**
 * The layout UI of an editor component as its parts reach it: the component, the root view the
 * document's views hang from (built by the kit's view factory), the listener that keeps them in
 * step with the model and properties (ComponentLayoutManager), and the drop listener all hosts
 * share. Positions and points are mapped through the root view sized to the component.
 */
public abstract class TextEditorHost extends TextLayoutUI implements LayoutContext {
	/**
	 * Static, so one listener is shared by every host; it is only stored and returned here.
	 */
	private static RulerStateTracker dropListener;

	EditorComponent editor;
	/**
	 * Set to the same component as editor and cleared with it.
	 */
	EditorComponent textPane;
	RootView rootView;
	boolean boundsEnabled = true;
	private ComponentLayoutManager updateHandler;

	public static RulerStateTracker getDropListener() {
		return dropListener;
	}

	public static void setDropListener(RulerStateTracker l) {
		dropListener = l;
	}

	/** The kit whose view factory builds the views. */
	public abstract XmlFormat getEditorKit(EditorComponent c);

	public EditorComponent getComponent() {
		return editor;
	}

	/** The host is the factory of last resort: it makes no views. */
	public ElementView createView(Element element) {
		return null;
	}

	public void installUI(JComponent c) {
		editor = textPane = (EditorComponent) c;
		rootView = new RootView(this);
		// One object serves as property change listener, layout manager and document listener. The
		// document listener is added only if a model exists now, and uninstallUI removes it under
		// the same condition.
		updateHandler = new ComponentLayoutManager(this);
		c.addPropertyChangeListener(updateHandler);
		c.setLayout(updateHandler);
		if (editor.getModel() != null) {
			editor.getModel().addDocumentListener(updateHandler);
		}
		// The views are built last, after the listeners are in place.
		relayout();
	}

	public void uninstallUI(JComponent c) {
		c.removePropertyChangeListener(updateHandler);
		if (editor.getModel() != null) {
			editor.getModel().removeDocumentListener(updateHandler);
		}
		c.setLayout(null);
		// The root view drops its child before the references are cleared.
		rootView.setChildView(null);
		editor = textPane = null;
		rootView = null;
	}

	/** The root view shows view (a preview with a size of its own). */
	public void setRootView(ElementView view) {
		rootView.setChildView(view);
		editor.revalidate();
		editor.repaint();
	}

	/** The views are built anew from the model's root element and laid out again. */
	public void relayout() {
		if (editor != null) {
			XMLEditorModel doc = editor.getModel();
			Element root = doc != null ? doc.getRootElement() : null;
			// The normal view's factory makes no view of the document element: it shows the body.
			if (root != null && rootView.getViewContext() instanceof ViewFactory2) {
				root = root.getChild(0);
			}
			// With no model or no root element, the root view is left with no child.
			rootView.setChildView(root != null ? rootView.getViewContext().createView(root) : null);
			editor.revalidate();
			editor.repaint();
		}
	}

	/** The component's area inside its insets. */
	public Rectangle getVisibleBounds() {
		// Example: a 400 by 300 component with insets of 10 on every side gives (10, 10, 380,
		// 280).
		Rectangle r = new Rectangle(editor.getSize());
		Insets i = editor.getInsets();
		r.x += i.left;
		r.y += i.top;
		r.width -= i.left + i.right;
		r.height -= i.top + i.bottom;
		return r;
	}

	/** A key to move the focus to the component was set: its binding is made anew. */
	public void setFocusAccelerator(boolean changed) {
		if (changed) {
			relayout();
		}
	}

	/** Told of every property change of the component; the UI reacts to those it needs. */
	protected void firePropertyChanged(PropertyChangeEvent e) {
	}

	/** An editable component keeps Tab and Shift+Tab for itself; a read-only one lets focus move. */
	protected void refreshState() {
		if (editor == null) {
			return;
		}
		// ids[i] and tabs[i] pair up: Tab goes with forward traversal and Shift+Tab with backward
		// traversal.
		int[] ids = { KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS };
		KeyStroke[] tabs = { KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0),
				KeyStroke.getKeyStroke(KeyEvent.VK_TAB, InputEvent.SHIFT_DOWN_MASK) };
		for (int i = 0; i < 2; i++) {
			// The keys are copied into a new set because getFocusTraversalKeys returns an
			// unmodifiable set.
			Set<java.awt.AWTKeyStroke> keys = new HashSet<java.awt.AWTKeyStroke>(editor.getFocusTraversalKeys(ids[i]));
			if (editor.isEditable()) {
				keys.remove(tabs[i]);
			} else {
				keys.add(tabs[i]);
			}
			editor.setFocusTraversalKeys(ids[i], keys);
		}
	}

	public void paint(Graphics g, JComponent c) {
		// Painting before installUI or after uninstallUI draws nothing.
		if (rootView != null) {
			rootView.paint(g, getVisibleBounds());
		}
	}

	public Dimension getPreferredSize(JComponent c) {
		Insets i = c.getInsets();
		// The root view's extent along axes 0 and 1, plus the insets.
		return new Dimension((int) rootView.getSize(0) + i.left + i.right,
				(int) rootView.getSize(1) + i.top + i.bottom);
	}

	public Dimension getMinimumSize(JComponent c) {
		Insets i = c.getInsets();
		return new Dimension((int) rootView.getSpanY(0) + i.left + i.right,
				(int) rootView.getSpanY(1) + i.top + i.bottom);
	}

	public Dimension getMaximumSize(JComponent c) {
		return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
	}

	// --- positions and points, through the root view sized to the component -------------

	/** The allocation of the root view, which is sized to it first. */
	private Rectangle sizeRoot() {
		Rectangle a = getVisibleBounds();
		// Every hit test and shape query calls this, so the views always answer at the current
		// component size.
		rootView.processMouse(a.width, a.height);
		return a;
	}

	public Rectangle getBoundsWithStyle(EditorComponent ec, int offset, Bias bias) throws XmlException {
		XMLEditorModel doc = editor.getModel();
		// The read lock keeps the model from changing while the views compute the shape. The
		// finally block releases it even when getCaretShape throws.
		doc.readLock();
		try {
			Shape s = rootView.getCaretShape(offset, sizeRoot(), bias);
			// A null shape gives null rather than bounds.
			return s != null ? s.getBounds() : null;
		} finally {
			doc.readUnlock();
		}
	}

	public Rectangle getCharBounds(EditorComponent ec, int offset) throws XmlException {
		return getBoundsWithStyle(ec, offset, Bias.FORWARD);
	}

	public Rectangle getLineBounds(EditorComponent ec, int offset) throws XmlException {
		return getBoundsWithStyle(ec, offset, Bias.FORWARD);
	}

	public Rectangle getRowBounds(EditorComponent ec, int offset) {
		try {
			return getBoundsWithStyle(ec, offset, Bias.FORWARD);
		} catch (XmlException e) {
			return null;
		}
	}

	/** The position at point; option picks the part hit (the views' hit types, -1 the body). */
	public int hitTestIndex(EditorComponent ec, Point point, Bias[] biasRet, int option) {
		XMLEditorModel doc = editor.getModel();
		doc.readLock();
		try {
			return rootView.hitTest(point.x, point.y, sizeRoot(), biasRet, option);
		} finally {
			doc.readUnlock();
		}
	}

	public int viewToPosition(EditorComponent ec, Point point) {
		// A throwaway bias array is passed, so the bias the views pick is discarded.
		return hitTestIndex(ec, point, new Bias[1], -1);
	}

	/**
	 * Where a multi-click puts the caret in place of selecting, as the page under the point gives
	 * it (PageView3.getHitStateAt): the first place of the header or footer whose area it is in
	 * (editing it), in header/footer mode the page's body; -1 on text (the press has put the caret
	 * there; two clicks select its word, three its line); Integer.MIN_VALUE in the margin beside
	 * the header or footer area (Page Setup).
	 */
	public int pointToOffset(EditorComponent ec, Point point) {
		return rootView.findChildAt(point.x, point.y, sizeRoot());
	}

	/** The views' hit index at point (which part of a table a point is on, for one). */
	public int getOffsetAt(EditorComponent ec, Point point) {
		return rootView.hitTestIndex(point.x, point.y, sizeRoot());
	}

	public ElementRun hitTestResult(EditorComponent ec, Point point, Bias[] hintInfo) {
		return rootView.hitTestText(point.x, point.y, sizeRoot(), hintInfo);
	}

	public RectangleInfo findRunAt(Point point, Bias[] hitInfo) {
		return rootView.hitTestElement(point.x, point.y, sizeRoot(), hitInfo);
	}

	/** The mouse is over point: the views update what they show as hovered. */
	public void setLocation(Point location) {
		rootView.mouseMoved(location.x, location.y, sizeRoot());
	}

	/** The position the caret reaches moving from offset in direction (a SwingConstants compass value). */
	public int insertRun(EditorComponent ec, int offset, Bias bias, int direction, Bias[] biasRet, int hint)
			throws XmlException {
		XMLEditorModel doc = editor.getModel();
		doc.readLock();
		try {
			return rootView.moveCaret(offset, bias, sizeRoot(), direction, biasRet, hint);
		} finally {
			doc.readUnlock();
		}
	}

	public int layoutRun(int offset, Bias bias, Bias[] biasRet, boolean track) {
		return rootView.findBoundary(offset, bias, biasRet, track);
	}

	public int layoutRunBreak(int offset, Bias bias, Bias[] biasRet, boolean track) {
		return rootView.findBoundaryBackward(offset, bias, biasRet, track);
	}

	public Rectangle getRangeBounds(int start, int end) {
		try {
			// The start takes forward bias and the end backward bias, so the shape covers just the
			// characters between them. A failure returns null.
			Shape s = rootView.computeRangeShape(start, Bias.FORWARD, end, Bias.BACKWARD, sizeRoot());
			return s != null ? s.getBounds() : null;
		} catch (XmlException e) {
			return null;
		}
	}

	/** The area of the range is painted again. */
	public void applyRangeStyle(EditorComponent ec, int start, int end, Bias startBias, Bias endBias) {
		try {
			// An XmlException leaves the area unpainted, and no error reaches the caller.
			Shape s = rootView.computeRangeShape(start, startBias, end, endBias, sizeRoot());
			if (s != null) {
				editor.repaint(s.getBounds());
			}
		} catch (XmlException e) {
		}
	}

	public void applyRange(EditorComponent ec, int start, int end) {
		applyRangeStyle(ec, start, end, Bias.FORWARD, Bias.BACKWARD);
	}

	// --- lines, from the positions' bounds ------------------------------------------------

	/** The first position on the line that holds pos (-1 if the views cannot place it). */
	public int getLineStart(int pos) {
		try {
			Rectangle r = getCharBounds(editor, pos);
			int y = r.y;
			// Walks back while each earlier position has the same y as pos, taking the read lock
			// once per step. Example: with pos 12 at y 40, positions 11 and 10 at y 40 and
			// position 9 at y 20, the result is 10. Null bounds for an earlier position stop the
			// walk. Null bounds for pos itself raise the NullPointerException caught below, which
			// gives -1.
			for (int p = pos - 1; p >= 0 && (r = getCharBounds(editor, p)) != null && r.y == y; p--) {
				pos = p;
			}
			return pos;
		} catch (XmlException | NullPointerException e) {
			return -1;
		}
	}

	public int getLineEnd(int pos) {
		return rootView.getLineEnd(pos);
	}

	/** The height of the line that holds pos (twips, as getLineBreak). */
	public int getLineHeight(int pos) {
		// The page view's line itself: the caret's height in whole pixels made a 270-twip line 273.
		ElementView view = rootView.getChildView(0);
		int h = view instanceof com.tf.write.text.xml.view5.TextDocumentView
				? ((com.tf.write.text.xml.view5.TextDocumentView) view).getLayout().getLineHeight(pos) : -1;
		// A non-positive height from the page view, or a child of another kind, falls back to the
		// row bounds converted to twips. No bounds gives 0.
		if (h > 0) {
			return h;
		}
		Rectangle r = getRowBounds(editor, pos);
		return r != null ? com.tf.write.text.xml.view5.utils.UnitConverter.toTwips(r.height) : 0;
	}

	/** How far the line that holds pos starts from the left of the component's area. */
	public int getLineIndent(int pos) {
		// Measured from the row bounds of the line's first position, relative to the left inset.
		Rectangle r = getRowBounds(editor, getLineStart(pos));
		return r != null ? r.x - getVisibleBounds().x : 0;
	}

	/** The widest a line can be at pos: the page width of its section less the margins (twips). */
	public int getLineBreak(int pos) {
		if (editor.getModel() instanceof XmlContext2) {
			Element section = ((XmlContext2) editor.getModel()).getSectionElement(pos);
			PageSetup ps = section != null ? ElementProperties.getPageSetupOf(section.getAttributes()) : null;
			if (ps != null) {
				// Example: a 12240-twip page with left and right margins of 1800 twips each gives
				// 8640.
				return ps.getWidth() - ps.getMargins().left - ps.getMargins().right;
			}
		}
		// Without a page setup for the section, the component's visible width is returned instead.
		return getVisibleBounds().width;
	}

	public int getStartOffset() {
		return rootView.getStartPosition();
	}

	public int getEndOffset() {
		return rootView.getEndPosition();
	}

	public Element getRootElement() {
		return rootView.getElement();
	}

	/** The paragraphs and other blocks of the root element. */
	public int getLineCount() {
		// Counts the root element's direct children.
		return getRootElement().getElementCount();
	}

	public int getCaretPosition() {
		return editor.getCaretPosition();
	}

	public int getCaretLine() {
		// The index of the root's child that holds the caret.
		return getRootElement().getElementIndex(getCaretPosition());
	}

	public float getScaleFactor(boolean fit) {
		return rootView.getScaleFactor(fit);
	}

	public boolean isEditable() {
		return editor.isEditable();
	}

	/** Lines always wrap at the page or window width. */
	public boolean isWrapped() {
		return true;
	}

	public XmlFormat getModel(EditorComponent ec) {
		return getEditorKit(ec);
	}

	public RootView getRootView(EditorComponent ec) {
		return rootView;
	}

	public ElementView getDocumentInfo(EditorComponent ec) {
		return rootView;
	}
}
