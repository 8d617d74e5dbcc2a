/*
 * Shows an XMLEditorModel through a TextLayoutUI and routes editing through an EditorView caret,
 * which holds the dot, the mark and any extra selected ranges. Most accessors are alternative
 * names that delegate to a few core calls: getUI, the model field, the caret's dot and mark,
 * setCaretPosition, moveCaretPosition and addSelection. The constructor installs the UI, caret,
 * highlighter and key bindings in that order. A static field tracks the last focused instance for
 * actions. Caret changes are turned into SelectionEvents for ViewListeners, and painting draws the
 * highlighter and then the caret.
 */
package com.tf.write.text.xml;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.io.IOException;
import java.io.Writer;
import java.util.EventListener;
import java.util.Hashtable;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.Scrollable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.event.EventListenerList;

import com.tf.write.WriteHost;
import com.tf.write.text.xml.event.SelectionEvent;
import com.tf.write.text.xml.event.ViewListener;

/**
 * The editing component: it shows a document model through its layout UI and holds the caret
 * (an EditorView), the selection, the key bindings and the listeners told of caret moves.
 */
public class EditorComponent extends JComponent implements Scrollable {
	/**
	 * Shared by all instances: it is set on each focus gain and never cleared, so it can still
	 * name an editor that has since lost focus.
	 */
	private static EditorComponent focusedEditor;

	protected XMLEditorModel model;
	private EditorView caret;
	private PaintableView highlighter;
	private KeyBindings keyBindings;
	private boolean editable = true;
	private boolean previewMode;
	private float zoom = 1f;
	private final Color caretColor = Color.black;
	private final Color selectionColor = new Color(0xb8cfe5);
	/**
	 * Every listener is kept under the EventListener class key; fireSelectionChanged and
	 * getViewListeners pick out the ViewListener ones.
	 */
	private final EventListenerList updateListeners = new EventListenerList();
	/**
	 * Evaluated on each read, so it reports the current caret dot rather than a position fixed
	 * when composition began.
	 */
	private final Countable composedTextStart = new Countable() {
		public int getCount() {
			return getCaretPosition();
		}
	};

	/** Dispatches the mouse of the component to the caret and the text, object and table handlers. */
	protected final MouseDispatcher mouseHandler = new MouseDispatcher();

	public EditorComponent() {
		setFocusable(true);
		setOpaque(true);
		setBackground(Color.white);
		setTransferHandler(new TextTransferHandler());
		// Enabling these masks makes key and input method events reach the component's process
		// methods even when no listener of those kinds is registered.
		enableEvents(java.awt.AWTEvent.KEY_EVENT_MASK | java.awt.AWTEvent.INPUT_METHOD_EVENT_MASK);
		// Only focus gain is handled; losing focus leaves focusedEditor pointing at this
		// component.
		addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				focusedEditor = EditorComponent.this;
			}
		});
		updateUI();
		setCaret(new EditorView());
		setHighlighter(new RangeHighlighter());
		setKeyBindings(new Bindings(null));
	}

	/** The editor that had the focus last; actions fired from menus work on it. */
	public static EditorComponent getFocusedEditor() {
		return focusedEditor;
	}

	// --- UI and layout ----------------------------------------------------------------

	public void updateUI() {
		// EditorPaneUI picks the delegate; getUI casts it to TextLayoutUI, so any other delegate
		// makes every UI getter throw ClassCastException.
		setUI(EditorPaneUI.createUI(this));
		invalidate();
	}

	public TextLayoutUI getUI() {
		return (TextLayoutUI) ui;
	}

	public TextLayoutUI getLayoutUI() {
		return getUI();
	}

	public TextLayoutUI getEditorUI() {
		return getUI();
	}

	public TextLayoutUI getLayoutModel() {
		return getUI();
	}

	public TextLayoutUI getViewFactory() {
		return getUI();
	}

	public TextLayoutUI getViewManager() {
		return getUI();
	}

	public TextLayoutUI getViewPane() {
		return getUI();
	}

	public TextLayoutUI getLayoutView() {
		return getUI();
	}

	public TextLayoutUI getEditorHost() {
		return getUI();
	}

	public TextLayoutUI getTextUI() {
		return getUI();
	}

	/** The zoom the views are shown at (1 is 100 percent). */
	public float getScaleFactor() {
		return zoom;
	}

	public void setZoom(float zoom) {
		// revalidate and repaint queue a new layout and paint so that the views pick up the new
		// zoom.
		this.zoom = zoom;
		revalidate();
		repaint();
	}

	public float getZoomFactor() {
		return getScaleFactor();
	}

	public float getScale() {
		return getScaleFactor();
	}

	/**
	 * Character bounds come from the UI; scrollToPosition swallows the XmlException this can
	 * throw.
	 */
	public Rectangle modelToView(int offset) throws XmlException {
		return getUI().getCharBounds(this, offset);
	}

	public Rectangle positionToRect(int offset) throws XmlException {
		return modelToView(offset);
	}

	public Rectangle offsetToRect(int offset) throws XmlException {
		return modelToView(offset);
	}

	/**
	 * The UI maps the point back to a model offset; the point-based getters below all end here.
	 */
	public int viewToModel(Point p) {
		return getUI().viewToPosition(this, p);
	}

	public int viewToPosition(Point p) {
		return viewToModel(p);
	}

	public int viewToOffset(Point p) {
		return viewToModel(p);
	}

	public int pointToPosition(Point p) {
		return viewToModel(p);
	}

	public int offsetAt(Point p) {
		return viewToModel(p);
	}

	// --- model ---------------------------------------------------------------------------

	public XMLEditorModel getModel() {
		return model;
	}

	public XMLEditorModel getDocument() {
		return model;
	}

	public XMLEditorModel getEditorModel() {
		return model;
	}

	public XMLEditorModel getTextDocument() {
		return model;
	}

	public XMLEditorModel getDocumentModel() {
		return model;
	}

	public XMLEditorModel getModelDocument() {
		return model;
	}

	public XMLEditorModel getTextModel() {
		return model;
	}

	public XMLEditorModel getXmlDocument() {
		return model;
	}

	public XMLEditorModel getXMLDocument() {
		return model;
	}

	public XMLEditorModel getWriteDocument() {
		return model;
	}

	public XMLEditorModel getEditDocument() {
		return model;
	}

	public XMLDocument getEditorDocument() {
		// Throws ClassCastException when the model is not an XMLDocument, and returns null when no
		// model is set.
		return (XMLDocument) model;
	}

	public XMLEditorModel getContent() {
		return model;
	}

	/** Shows another model; the caret and the listeners of "document" follow it. */
	public void setDocument(XMLEditorModel doc) {
		XMLEditorModel old = model;
		model = doc;
		// Fired after the field changes, so listeners calling getModel see the new model. Setting
		// the same model again fires no event, because equal old and new values are not reported,
		// but it still revalidates and repaints.
		firePropertyChange("document", old, doc);
		revalidate();
		repaint();
	}

	public void setEditorModel(XMLEditorModel doc) {
		setDocument(doc);
	}

	/** The whole text of the model written as plain text. */
	public void writeTo(Writer out) throws IOException {
		try {
			// The whole text is fetched as one string before writing; an XmlException comes back
			// as an IOException carrying only its message.
			out.write(model.getText(0, model.getLength()));
		} catch (XmlException e) {
			throw new IOException(e.getMessage());
		}
	}

	public String getTextRange(int offset, int length) throws XmlException {
		return model.getText(offset, length);
	}

	// --- caret and selection -------------------------------------------------------------

	public EditorView getCaret() {
		return caret;
	}

	/** Installs the caret: the old one is detached, the new one attached to this component. */
	public void setCaret(EditorView c) {
		EditorView old = caret;
		// The old caret is detached before the new one is attached, so it no longer acts on this
		// component.
		if (old != null) {
			old.detach(this);
		}
		caret = c;
		if (c != null) {
			c.attach(this);
			c.setZoom(UIManager.getInt("TextPane.caretBlinkRate") > 0 ? UIManager.getInt("TextPane.caretBlinkRate") : 500);
			// Every change of the new caret is relayed to the ViewListeners as a selection change.
			c.addChangeListener(e -> fireSelectionChanged());
		}
		firePropertyChange("caret", old, c);
	}

	public EditorView getViewController() {
		return caret;
	}

	public EditorView getEditorView() {
		return caret;
	}

	public EditorView getWriteCaret() {
		return caret;
	}

	public EditorView getSelection() {
		return caret;
	}

	public EditorView getSelectionControl() {
		return caret;
	}

	public EditorView getSelectionRange() {
		return caret;
	}

	public EditorView getCaretRange() {
		return caret;
	}

	public EditorView getContentView() {
		return caret;
	}

	public int getDot() {
		return caret.getDot();
	}

	public int getMark() {
		return caret.getMark();
	}

	public Bias getDotBias() {
		return caret.getDotBias();
	}

	/**
	 * The caret position is the dot; the many offset getters below return it under other names.
	 */
	public int getCaretPosition() {
		return caret.getDot();
	}

	public int getCaretOffset() {
		return getCaretPosition();
	}

	public int getCurrentOffset() {
		return getCaretPosition();
	}

	public int getCurrentIndex() {
		return getCaretPosition();
	}

	public int getPosition() {
		return getCaretPosition();
	}

	/** The offset the selection starts at (a selected shape's own offset; the caret without a selection). */
	public int getSelectionOffset() {
		return getSelectionStart();
	}

	public int getEditMode() {
		return getCaretPosition();
	}

	public int getEditState() {
		return getCaretPosition();
	}

	public int getEditContext() {
		return getCaretPosition();
	}

	public int getLastPosition() {
		return getCaretPosition();
	}

	public int getMarkOffset() {
		return caret.getMark();
	}

	public int getSelectionAnchor() {
		return caret.getMark();
	}

	public int getSelectionStart() {
		// Dot and mark can come in either order, and min and max normalise them: dot 8 with mark 3
		// gives start 3 and end 8.
		return Math.min(caret.getDot(), caret.getMark());
	}

	public int getSelectionEnd() {
		return Math.max(caret.getDot(), caret.getMark());
	}

	public int N() {
		return getSelectionStart();
	}

	public int O() {
		return getSelectionEnd();
	}

	public int getSelStart() {
		return getSelectionStart();
	}

	public int getSelEnd() {
		return getSelectionEnd();
	}

	public int selectionStart() {
		return getSelectionStart();
	}

	public int selectionEnd() {
		return getSelectionEnd();
	}

	public int getSelectionStartOffset() {
		return getSelectionStart();
	}

	public int getSelectionEndOffset() {
		return getSelectionEnd();
	}

	public int getStartIndex() {
		return getSelectionStart();
	}

	public int getEndIndex() {
		return getSelectionEnd();
	}

	/** The caret collapses at offset. */
	public void setCaretPosition(int offset) {
		caret.setCaretPosition(offset);
	}

	public void setCurrentOffset(int offset) {
		setCaretPosition(offset);
	}

	public void setDocumentPosition(int offset) {
		setCaretPosition(offset);
	}

	/** The caret moves to offset from setDocumentPosition's, which the selection keeps (Go To a bookmark). */
	public void setCursorLocation(int offset) {
		moveCaretPosition(offset);
	}

	public void setCaretOffset(int offset) {
		setCaretPosition(offset);
	}

	public void setDot(int offset) {
		setCaretPosition(offset);
	}

	public void setDot(int offset, Bias bias) {
		caret.setStyleAt(offset, bias);
	}

	public void moveCaret(int offset) {
		setCaretPosition(offset);
	}

	public void moveCaretTo(int offset) {
		setCaretPosition(offset);
	}

	public void moveToOffset(int offset) {
		setCaretPosition(offset);
	}

	public void moveTo(int offset) {
		setCaretPosition(offset);
	}

	public void placeCaret(int offset) {
		setCaretPosition(offset);
	}

	public void goToOffset(int offset) {
		setCaretPosition(offset);
		scrollToPosition(offset);
	}

	public void setMark(int offset) {
		setCaretPosition(offset);
	}

	/** The caret moves to offset and the mark stays, so the selection grows or shrinks. */
	public void moveCaretPosition(int offset) {
		caret.selectPage(offset);
	}

	public void moveDot(int offset) {
		moveCaretPosition(offset);
	}

	public void moveDot(int offset, Bias bias) {
		caret.setParagraphStyleAt(offset, bias);
	}

	public void setAnchorOffset(int offset) {
		setCaretPosition(offset);
	}

	/** The zoom the views read (as the root view's height). */
	public float getViewHeight() {
		return zoom;
	}

	public void applyAt(int offset) {
		moveCaretPosition(offset);
	}

	public void clearAt(int offset) {
		setCaretPosition(offset);
	}

	public void moveCaretOffset(int offset) {
		moveCaretPosition(offset);
	}

	public void selectTo(int offset) {
		moveCaretPosition(offset);
	}

	public void extendSelection(int offset) {
		moveCaretPosition(offset);
	}

	public void extendSelectionTo(int offset) {
		moveCaretPosition(offset);
	}

	/** Selects start..end, the caret at end. */
	public void select(int start, int end) {
		// Bounds are clamped to the model. With length 10, select(-2, 15) selects 0..10, and
		// select(7, 4) collapses to 7..7 because end never falls below start. Without a model both
		// clamp to 0.
		int length = model != null ? model.getLength() : 0;
		start = Math.max(0, Math.min(start, length));
		end = Math.max(start, Math.min(end, length));
		// The dot is placed at start first, so selectPage then leaves the mark at start and the
		// caret at end.
		caret.setCaretPosition(start);
		caret.selectPage(end);
	}

	/** Adds start..end to the selection as a range of its own. */
	public void select(int start, int end, boolean select) throws XmlException {
		addSelection(start, end, select);
	}

	public void selectRange(int start, int end) {
		select(start, end);
	}

	public void setSelection(int start, int end) {
		select(start, end);
	}

	/** Puts the caret at start (Go To's move); setSelectionEnd then draws a selection from it. */
	public void setSelectionStart(int start) {
		setCaretPosition(start);
	}

	public void setSelectionEnd(int end) {
		// The new start is the smaller of the current start and end. With a selection of 5..9, an
		// end of 12 gives 5..12, while an end of 3 gives an empty selection at 3..3.
		select(Math.min(getSelectionStart(), end), end);
	}

	public void setSelectionStartOffset(int start) {
		setSelectionStart(start);
	}

	public void setSelectionEndOffset(int end) {
		setSelectionEnd(end);
	}

	public void clearSelection() {
		caret.clearSelection();
	}

	/** Before an insertion at a given offset: the selection is given up. */
	public void prepareInsert() {
		clearSelection();
	}

	public void removeSelection() {
		clearSelection();
	}

	public void resetSelection() {
		clearSelection();
	}

	public void clearSelectedRanges() {
		caret.removeAllSelections();
	}

	public void clearRanges() {
		caret.removeAllSelections();
	}

	/**
	 * Adds start..end to the selection: as a range kept beside the caret's selection, or (select)
	 * as the new caret selection, the old one kept as a range.
	 */
	public Rangeable addSelection(int start, int end, boolean select) throws XmlException {
		return caret.findSection(start, end, select);
	}

	public Rangeable findSection(int start, int end, boolean select) throws XmlException {
		return addSelection(start, end, select);
	}

	public Rangeable addSelectedRange(int start, int end, boolean select) throws XmlException {
		return addSelection(start, end, select);
	}

	public Rangeable addRange(int start, int end, boolean select) throws XmlException {
		return addSelection(start, end, select);
	}

	/** Makes start..end the selection (Go to TOC's move to the field it found). */
	public void removeRange(int start, int end) {
		select(start, end);
	}

	public Rangeable[] getSelectedRanges() {
		return caret.getSelectedRanges();
	}

	public Rangeable[] getRangeables() {
		return getSelectedRanges();
	}

	public Rangeable[] getSelectedRangeables() {
		return getSelectedRanges();
	}

	public Rangeable[] getRanges() {
		return getSelectedRanges();
	}

	public Rangeable[] getSelections() {
		return getSelectedRanges();
	}

	public Rangeable[] getSelectionBlocks() {
		return getSelectedRanges();
	}

	public Rangeable[] Q() {
		return getSelectedRanges();
	}

	public SelectionRange[] getSelectionRanges() {
		return ranges(new SelectionRange[0]);
	}

	public SelectionRegion[] getSelectionRegions() {
		return ranges(new SelectionRegion[0]);
	}

	public SelectionRegion[] getSelectedRegions() {
		return getSelectionRegions();
	}

	public SelectedCell[] getSelectedCells() {
		return caret.getSelectedCells();
	}

	public SelectionRange getCurrentSelection() {
		Rangeable[] r = getSelectedRanges();
		// The last range counts as current. It is cast to SelectionRange, so any other kind throws
		// ClassCastException; with nothing selected the result is null.
		return r.length > 0 ? (SelectionRange) r[r.length - 1] : null;
	}

	private <T> T[] ranges(T[] type) {
		Rangeable[] r = getSelectedRanges();
		// Arrays.copyOf gives an array of the caller's element type and the right length;
		// System.arraycopy throws ArrayStoreException if a range is not of that type.
		T[] a = java.util.Arrays.copyOf(type, r.length);
		System.arraycopy(r, 0, a, 0, r.length);
		return a;
	}

	/** Makes the given ranges the selection: the last one is the caret's, the others are kept. */
	public void setRangeables(Rangeable[] ranges) throws XmlException {
		// Empty or reversed ranges are skipped, and only the last index passes select as true, so
		// if the last range is skipped none becomes the caret's selection. For 2..5 and 7..7, 7..7
		// is dropped and 2..5 is added with select false.
		caret.clearSelection();
		for (int i = 0; i < ranges.length; i++) {
			if (ranges[i].getStart() < ranges[i].getEnd()) {
				caret.findSection(ranges[i].getStart(), ranges[i].getEnd(), i == ranges.length - 1);
			}
		}
	}

	public void setSelectionRanges(Rangeable[] ranges) throws XmlException {
		setRangeables(ranges);
	}

	public void setSelectedRanges(Rangeable[] ranges) throws XmlException {
		setRangeables(ranges);
	}

	/** The kind of selection the caret holds (its table/shape selection state). */
	public int getSelectionType() {
		return caret.getCurrentIndex();
	}

	public int getViewType() {
		return getSelectionType();
	}

	public int getAreaType() {
		return getSelectionType();
	}

	public int getViewState() {
		return getSelectionType();
	}

	/** Sets the caret's table/shape selection state. */
	public void setMode(int state) {
		caret.setMode(state);
	}

	public String getSelectedText() {
		int start = getSelectionStart();
		int end = getSelectionEnd();
		// Returns null, not an empty string, when there is no model or no selection, and also when
		// the model rejects the range.
		if (model == null || start == end) {
			return null;
		}
		try {
			return model.getText(start, end - start);
		} catch (XmlException e) {
			return null;
		}
	}

	public static Countable getComposedTextStart(EditorComponent c) {
		// Hands out the shared Countable itself, so each read gives the caret dot at that moment.
		return c.composedTextStart;
	}

	public static String getComposedText(EditorComponent c) {
		return "";
	}

	// --- editing ------------------------------------------------------------------------

	public boolean isEditable() {
		return editable;
	}

	public void setEditable(boolean b) {
		boolean old = editable;
		editable = b;
		// No event fires when the value does not change.
		firePropertyChange("editable", old, b);
	}

	/** The editable switch under the name its callers use (the "set-read-only" action passes false). */
	public void setReadOnly(boolean b) {
		setEditable(b);
	}

	public void setEditingEnabled(boolean b) {
		setEditable(b);
	}

	public void setInteractive(boolean b) {
		setEditable(b);
	}

	public boolean canEdit() {
		return isEditable();
	}

	public boolean isEditableNow() {
		// A disabled component never counts as editable now, even when its editable flag is set.
		return isEditable() && isEnabled();
	}

	public boolean isDisabled() {
		return !isEditableNow();
	}

	public boolean isReady() {
		// If the UI is not a TextLayoutUI, getUI throws ClassCastException instead of this
		// returning false.
		return model != null && getUI() != null;
	}

	/** Replaces the selection with text (nothing typed gives an error beep when read-only). */
	public void replaceSelection(String text) {
		if (!isEditable()) {
			UIManager.getLookAndFeel().provideErrorFeedback(this);
			return;
		}
		int start = getSelectionStart();
		int end = getSelectionEnd();
		try {
			// A BreakModel does the removal and insertion in one replace call. Other models get a
			// remove and then an insert at the same start, each skipped when there is nothing to
			// do: a selection of 4..9 with text ab gives remove(4, 5) and then insertString(4,
			// "ab", null).
			if (model instanceof BreakModel) {
				((BreakModel) model).replace(start, end - start, text, null, false);
			} else {
				if (end > start) {
					model.remove(start, end - start);
				}
				if (text != null && text.length() > 0) {
					model.insertString(start, text, null);
				}
			}
		} catch (XmlException e) {
			// On the remove-then-insert path, a remove that succeeded before a failing insert
			// stays done; the failure only gives error feedback.
			UIManager.getLookAndFeel().provideErrorFeedback(this);
		}
	}

	public void insertText(String text) {
		replaceSelection(text);
	}

	/** No edit delegate (a filter of caret moves) is installed: the caret moves itself. */
	public EditDelegate getEditDelegate() {
		return null;
	}

	public TableEditor getTableEditor() {
		return null;
	}

	/** Opens an edit group on the model at the caret; the matching endUpdate closes it. */
	public void beginUpdate() {
		// Only a BreakModel has edit groups; with any other model both calls do nothing, so
		// callers need no model check.
		if (model instanceof BreakModel) {
			((BreakModel) model).beginEdit(getCaretPosition());
		}
	}

	public void endUpdate() {
		if (model instanceof BreakModel) {
			((BreakModel) model).endEdit();
		}
	}

	public void beginBatch() {
		beginUpdate();
	}

	public void prepareEdit() {
		beginUpdate();
	}

	/** Text is not dragged out of the selection (no drag and drop of text). */
	public boolean getDragEnabled() {
		return false;
	}

	public boolean isPreviewMode() {
		return previewMode;
	}

	/** The edit mode: Print Preview passes false (preview, read-only), Close Preview true. */
	public void setPreviewMode(boolean b) {
		previewMode = !b;
		setEditable(b);
	}

	// --- painting helpers -----------------------------------------------------------------

	public PaintableView getHighlighter() {
		return highlighter;
	}

	public void setHighlighter(PaintableView h) {
		PaintableView old = highlighter;
		// The highlighter is swapped in the same detach-then-attach order as the caret, through
		// detachModel and attachModel.
		if (old != null) {
			old.detachModel(this);
		}
		highlighter = h;
		if (h != null) {
			h.attachModel(this);
		}
		firePropertyChange("highlighter", old, h);
	}

	public PaintableView getPaintable() {
		return highlighter;
	}

	/**
	 * The two layers the line views paint over a line (ViewContext.paintPageDecor): the highlighter
	 * over the whole line, and one over its first text line, which this editor has none of (the
	 * highlighter painted there again in XOR cleared itself).
	 */
	public PaintableView getHeaderRenderer() {
		return highlighter;
	}

	public PaintableView getFooterRenderer() {
		return null;
	}

	public PaintableView getPaintableView() {
		return highlighter;
	}

	public Color getCaretColor() {
		return caretColor;
	}

	public Color getSelectionColor() {
		return selectionColor;
	}

	protected void paintComponent(Graphics g) {
		// Because the component is opaque, super.paintComponent lets the UI delegate fill the
		// white background first. The highlighter paints next and the caret last, so the caret is
		// drawn over the highlights.
		super.paintComponent(g);
		if (highlighter != null) {
			highlighter.paint(g);
		}
		if (caret != null) {
			caret.paint(g);
		}
	}

	/** Scrolls so that the character at offset is visible. */
	public void scrollToPosition(int offset) {
		try {
			// A failed conversion or null bounds leave the scroll position as it is.
			Rectangle r = modelToView(offset);
			if (r != null) {
				scrollRectToVisible(r);
			}
		} catch (XmlException e) {
		}
	}

	// --- mouse, keys, listeners ----------------------------------------------------------

	public MouseDispatcher getMouseDispatcher() {
		return mouseHandler;
	}

	public KeyBindings getKeyBindings() {
		return keyBindings;
	}

	/**
	 * Installs the key bindings: their strokes and actions are looked up before the UI's, and a
	 * typed key no stroke binds goes to their default action.
	 */
	public void setKeyBindings(KeyBindings kb) {
		KeyBindings old = keyBindings;
		keyBindings = kb;
		InputMap im = getInputMap(WHEN_FOCUSED);
		// Walks down the input map chain to the map just above an existing MergedInputMap. If the
		// chain ends without one, the new layer goes directly under the component's own map. A
		// chain own to UI becomes own, merged, UI; a second call finds that merged layer and
		// replaces it, giving own, merged2, UI, so layers never stack.
		while (im.getParent() != null && !(im.getParent() instanceof MergedInputMap)) {
			im = im.getParent();
		}
		if (im.getParent() == null) {
			im = getInputMap(WHEN_FOCUSED);
		}
		MergedInputMap mim = new MergedInputMap(kb);
		mim.setParent(im.getParent() instanceof MergedInputMap ? im.getParent().getParent() : im.getParent());
		im.setParent(mim);
		ActionMap am = getActionMap();
		// The action map chain gets the same treatment, with ActionMapWrapper as the layer that is
		// replaced.
		while (am.getParent() != null && !(am.getParent() instanceof ActionMapWrapper)) {
			am = am.getParent();
		}
		if (am.getParent() == null) {
			am = getActionMap();
		}
		ActionMapWrapper amw = new ActionMapWrapper(kb);
		amw.setParent(am.getParent() instanceof ActionMapWrapper ? am.getParent().getParent() : am.getParent());
		am.setParent(amw);
		firePropertyChange("keymap", old, kb);
	}

	/** Listeners (ViewListener) told when the caret or the selection moves. */
	public void addUpdateListener(EventListener l) {
		// A listener added twice is stored twice and called twice; each remove takes out one
		// registration.
		updateListeners.add(EventListener.class, l);
	}

	public void addViewListener(ViewListener l) {
		addUpdateListener(l);
	}

	public ViewListener[] getViewListeners() {
		// Only ViewListeners are returned; other listeners added through addUpdateListener stay
		// stored but are never called by fireSelectionChanged.
		java.util.ArrayList<ViewListener> ls = new java.util.ArrayList<ViewListener>();
		for (Object l : updateListeners.getListeners(EventListener.class)) {
			if (l instanceof ViewListener) {
				ls.add((ViewListener) l);
			}
		}
		return ls.toArray(new ViewListener[ls.size()]);
	}

	public void removeUpdateListener(EventListener l) {
		updateListeners.remove(EventListener.class, l);
	}

	protected void fireSelectionChanged() {
		Object[] ls = updateListeners.getListenerList();
		SelectionEvent e = null;
		// The listener list alternates class and listener, so stepping back by two from the end
		// visits listeners last-added first. The event is built once, lazily, and only if some
		// ViewListener is present.
		for (int i = ls.length - 1; i > 0; i -= 2) {
			if (ls[i] instanceof ViewListener) {
				if (e == null) {
					e = new SelectionEvent(this, getSelectionStart(), getSelectionEnd());
				}
				((ViewListener) ls[i]).selectionChanged(e);
			}
		}
	}

	/** The host window the component is in, or null. */
	public WriteHost getRootElement() {
		// The walk up the AWT parent chain starts with this component itself.
		for (java.awt.Component c = this; c != null; c = c.getParent()) {
			if (c instanceof WriteHost) {
				return (WriteHost) c;
			}
		}
		return null;
	}

	// --- Scrollable -----------------------------------------------------------------------

	public Dimension getPreferredScrollableViewportSize() {
		return getPreferredSize();
	}

	public int getScrollableUnitIncrement(Rectangle visible, int orientation, int direction) {
		// A unit step is a tenth of the visible extent, so a 600-pixel-high view scrolls 60
		// pixels, and an extent under 10 gives 0. A block step is one full visible extent.
		return orientation == SwingConstants.VERTICAL ? visible.height / 10 : visible.width / 10;
	}

	public int getScrollableBlockIncrement(Rectangle visible, int orientation, int direction) {
		return orientation == SwingConstants.VERTICAL ? visible.height : visible.width;
	}

	public boolean getScrollableTracksViewportWidth() {
		// Neither dimension tracks the viewport, so the scroll pane scrolls both ways instead of
		// sizing the component to fit.
		return false;
	}

	public boolean getScrollableTracksViewportHeight() {
		return false;
	}

	/** Key bindings with a parent: strokes not bound here are looked up in the parent. */
	static class Bindings implements KeyBindings {
		/**
		 * Hashtable rejects null keys and values, so binding a null stroke or a null action throws
		 * NullPointerException.
		 */
		private final Hashtable<KeyStroke, Action> bindings = new Hashtable<KeyStroke, Action>();
		private KeyBindings parent;
		private Action defaultAction;

		Bindings(KeyBindings parent) {
			this.parent = parent;
		}

		public String getName() {
			return "default";
		}

		/** The action a typed key without a binding goes to: the default action, else the parent's. */
		public Action getAction() {
			// With no default action and no parent, the result is null.
			return defaultAction != null || parent == null ? defaultAction : parent.getAction();
		}

		public void setAction(Action a) {
			defaultAction = a;
		}

		public Action actionFor(KeyStroke key) {
			Action a = bindings.get(key);
			// The parent is asked only when this table has no entry, so bindings here shadow the
			// parent's for the same stroke.
			return a == null && parent != null ? parent.actionFor(key) : a;
		}

		public KeyStroke[] getKeyStrokes() {
			// Lists only this table's own strokes and actions, never the parent's.
			return bindings.keySet().toArray(new KeyStroke[0]);
		}

		public Action[] getActions() {
			return bindings.values().toArray(new Action[0]);
		}

		public KeyStroke[] getKeyStrokesFor(Action a) {
			java.util.ArrayList<KeyStroke> keys = new java.util.ArrayList<KeyStroke>();
			for (KeyStroke k : bindings.keySet()) {
				// Matching is by identity, so an equal but distinct Action object is not found.
				if (bindings.get(k) == a) {
					keys.add(k);
				}
			}
			return keys.toArray(new KeyStroke[keys.size()]);
		}

		public boolean hasKeyStroke(KeyStroke key) {
			return bindings.containsKey(key);
		}

		public void bind(KeyStroke key, Action a) {
			bindings.put(key, a);
		}

		public void unbind(KeyStroke key) {
			bindings.remove(key);
		}

		public void reset() {
			// Only the bindings are cleared; the default action and the parent stay.
			bindings.clear();
		}

		public KeyBindings getParent() {
			return parent;
		}

		public void setParent(KeyBindings parent) {
			this.parent = parent;
		}
	}
}
