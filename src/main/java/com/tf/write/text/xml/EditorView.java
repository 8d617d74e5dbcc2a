/*
 * Tracks the caret of an XML text editor as a dot (the moving end) and a mark (the fixed end),
 * each with a bias, plus a list of persistent CellRange selections. It keeps the component's
 * highlights, caret bounds and repaints in step with them. attach registers the view as mouse,
 * focus, property and document listener. Presses, drags and clicks are hit-tested on the layout
 * and passed to positionCaretExtending or extendSelectionTo, which end in setDotChecked or
 * setParagraphStyleAt; with an EditDelegate those hand the move to it, otherwise applyCaret
 * (collapse) or updateDot (extend) run and may call updateDotState, which fires change events,
 * copies a selection to the system selection and queues the view with CaretRepaintQueue. The view
 * is itself a Rectangle holding the caret's painted bounds, which paint, repaintCaret and
 * overlapsRegion share, and a TableSelectionHandler keeps a state number that several methods read
 * or reset.
 */
package com.tf.write.text.xml;

import java.awt.BasicStroke;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.HeadlessException;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.EventListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.TransferHandler;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import com.tf.write.TextStyleState;
import com.tf.write.text.xml.event.ListenerList;

/**
 * Caret and selection handling for the XML editor component.
 */
public class EditorView extends Rectangle implements ViewController,
		FocusListener, MouseListener, MouseMotionListener {
	/**
	 * Consulted on left multi-clicks that hit no text offset; when its handleCaretInsert returns
	 * true the click needs nothing more.
	 */
	private InsertableChecker emptyRowInjector;
	/**
	 * One-shot flag: updateCaretBounds skips its scroll while this is set and clears it
	 * afterwards.
	 */
	private boolean suppressScroll = false;
	/**
	 * Two pixels wide; paint uses it for the slanted caret drawn over italic text.
	 */
	private static final Stroke selectionStroke = new BasicStroke(2.0f,
			BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL);
	/**
	 * Holds the table selection state read by getCurrentIndex, and gets the first look at every
	 * left-button press in positionCaretExtending.
	 */
	private TableSelectionHandler probeMarginGuard = null;
	/**
	 * Persistent CellRange selections kept beside the dot/mark span, such as the old span saved by
	 * a control-press.
	 */
	private Vector selections;
	/**
	 * Stands for the dot/mark span wherever ranges are listed: getSelectedRanges appends it last
	 * and findSection returns it.
	 */
	private SelectionSpan liveRange;
	/**
	 * Maps each CellRange in selections to its highlight tag; entries are made only while
	 * highlightsEnabled is true.
	 */
	private Hashtable highlightMap;
	protected ListenerList listenerList;
	/**
	 * Created on the first fireStateChanged and reused for every later notification.
	 */
	protected transient ChangeEvent changeEvent;
	EditorComponent textComponent;
	boolean active;
	boolean caretVisible;
	/**
	 * dot is the moving end, where the caret is drawn; mark is the fixed end, and dot == mark
	 * means no text span is selected.
	 */
	int dot;
	int mark;
	// The fixed end, in a cell, of a selection that left its table: mark stands at the table's
	// edge meanwhile, and the keys and a drag go on from here (-1 when none).
	int tableMark = -1;
	/**
	 * Highlight tag of the dot/mark span, null while the span is empty or highlighting is off.
	 */
	Object highlightTag;
	boolean highlightsEnabled;
	/**
	 * Blink timer whose actions go to updateListener; it exists only after setZoom with a non-zero
	 * delay.
	 */
	Timer blinkTimer;
	/**
	 * Remembered caret location, cleared on every dot change and filled from the new bounds by
	 * updateCaretBounds.
	 */
	Point changeEventDispatcher;
	transient Bias dotBias;
	transient Bias markBias;
	/**
	 * Set from isValidCaretPosition on every dot change; paint points its flag right when true and
	 * left when false.
	 */
	boolean dotVisible;
	boolean markVisible;
	// The field shaded around the caret when the caret was last placed (null when none).
	com.tf.write.field.FieldPosition shadedField;
	transient EditorListener updateListener;
	/**
	 * Scratch arrays for the three corners of the flag paint draws.
	 */
	private transient int polyX[];
	private transient int polyY[];
	private transient FocusListener focusListener;
	private transient RunModifier selectionHighlighter;
	private transient ClipboardOwner clipboardOwner;
	/**
	 * -1 when no column is kept; reset whenever the persistent ranges are removed.
	 */
	private int preferredColumn;
	// The moving end of a block of cells, which dot and mark (both at its fixed end) do not hold.
	private int anchorPosition;
	/**
	 * Set after the selection is pushed to the system selection; read and cleared through the
	 * static accessors.
	 */
	private boolean copiedToClipboard;
	/**
	 * Makes applyCaret run updateDotState even when dot, bias and selection are unchanged.
	 */
	private boolean forceUpdate;
	/**
	 * Whether the last press was consumed, so mouseReleased can run the press handling instead.
	 */
	private transient boolean pressConsumed;
	private boolean dragging;
	static Class changeListenerClass;

	/**
	 * A new view has no component until attach, which also sets dot, mark and both biases; the
	 * helper objects built here all get this view.
	 */
	public EditorView() {
		selections = new Vector();
		highlightMap = new Hashtable();
		listenerList = new ListenerList();
		changeEvent = null;
		updateListener = new EditorListener(this);
		polyX = new int[3];
		polyY = new int[3];
		preferredColumn = -1;
		anchorPosition = -1;
		active = false;
		liveRange = new SelectionSpan(this, this);
		probeMarginGuard = new TableSelectionHandler(this);
		emptyRowInjector = new InsertableChecker(this);
	}

	/**
	 * True for table selection states 3 to 6, false for every other state, including the 0
	 * returned when there is no handler.
	 */
	public boolean isModified() {
		switch (getCurrentIndex()) {
		case 3:
		case 4:
		case 5:
		case 6:
			return true;
		}
		return false;
	}

	boolean isActive() {
		return active;
	}

	void setActive(boolean nowActive) {
		active = nowActive;
	}

	protected final EditorComponent getTextComponent() {
		return textComponent;
	}

	/**
	 * Synchronized on the view, as detach is when it clears textComponent, so the null check and
	 * the repaint see one value.
	 */
	protected final synchronized void repaintCaret() {
		if (textComponent != null)
			textComponent.repaint(x, y, width, height);
	}

	/**
	 * The stored bounds start 4 pixels left of the caret and are height + 15 wide, so they cover
	 * the slanted caret and the flag. Example: bounds at x 100, y 20 with height 16 give x 96, y
	 * 20, width 31, height 16. A null bounds is ignored.
	 */
	protected synchronized void setCaretBounds(Rectangle bounds) {
		if (bounds != null) {
			x = bounds.x - 4;
			y = bounds.y;
			width = 1 + (14 + bounds.height);
			height = bounds.height;
			repaintCaret();
		}
	}

	/**
	 * Off the event dispatch thread the scroll is posted with invokeLater as a
	 * ScrollToRectRunnable with the same bounds; on it, the scroll happens at once unless the view
	 * is detached.
	 */
	protected void scrollToRectangle(Rectangle bounds) {
		if (SwingUtilities.isEventDispatchThread()) {
			if (textComponent != null)
				textComponent.scrollRectToVisible(bounds);
		} else {
			Runnable runnable = new ScrollToRectRunnable(this, bounds);
			SwingUtilities.invokeLater(runnable);
		}
	}

	protected HighlightPainter getHighlightPainter() {
		return RangeHighlighter.DEFAULT_RENDERER;
	}

	protected void positionCaret(MouseEvent event) {
		positionCaretExtending(event, false);
	}

	/**
	 * Places the caret at the press point; with extending true the current span is first kept as a
	 * persistent range.
	 */
	protected void positionCaretExtending(MouseEvent event,
			boolean extending) {
		Point point = new Point(event.getX(), event.getY());
		Bias bias[] = new Bias[1];
		// A left press the table handler accepts is finished here and nothing below runs.
		if (SwingUtilities.isLeftMouseButton(event)
				&& probeMarginGuard.handlePress(event, bias, extending)) {
			return;
		}
		// Layer -1 lets the hit test search every layer, unlike the drag, which keeps to the
		// caret's layer.
		int paragraphOffset = textComponent.getLayoutUI().hitTestIndex(
				textComponent, point, bias, -1);
		// A right press inside the selection returns with it untouched; outside it, an existing
		// selection makes the caret visible and the caret then moves as for a left press.
		if (SwingUtilities.isRightMouseButton(event)) {
			if (isInSelection(paragraphOffset)) {
				return;
			}
			if (hasSelection()) {
				setVisible(true);
			}
		}
		if (bias[0] == null)
			bias[0] = Bias.FORWARD;
		// A negative offset means nothing was hit, and the caret stays.
		if (paragraphOffset >= 0) {
			setDotChecked(paragraphOffset, bias[0], extending);
		}
	}

	/**
	 * Shift-press or drag: hit-tests within the caret's layer, keeps the drag inside the element
	 * enclosing the caret, snaps to note and field edges, then moves dot while mark stays.
	 */
	protected void extendSelectionTo(MouseEvent event) {
		Point point = new Point(event.getX(), event.getY());
		Bias bias[] = new Bias[1];
		int currentLayer = getElementKind();
		int paragraphOffset = textComponent.getLayoutUI()
				.hitTestIndex(textComponent, point, bias, currentLayer);
		Element currentElement = getElementAtCaret();
		// Offsets outside the caret's enclosing element are ignored, and with no enclosing element
		// offsets inside one are ignored, so a drag never crosses that boundary. Example: caret in
		// an element spanning 40..60, a drag to 75 returns with no change.
		if (currentElement != null ) {
			if (paragraphOffset < currentElement.getStartOffset() || paragraphOffset >= currentElement.getEndOffset())			
				return;
		} else if (((XMLDocument) textComponent.getModel()).getEnclosingElement(paragraphOffset) != null) {
				return;
		}
		// a drag that left its table goes on from its press point in the cell, as the keys do
		if (tableMark > -1) {
			// Collapses the caret at the cell press point so the extension below starts from it;
			// on the applyCaret path this call also resets tableMark to -1.
			setDot(tableMark);
		}
		
		// resolveSelection may adjust the hit offset; -1 ends the drag with no change.
		int enhancedOffset = SelectionRangeResolver.resolveSelection(this, (XMLDocument)textComponent.getModel(), paragraphOffset);
		if (enhancedOffset > -1) {
			if (bias[0] == null) {
				bias[0] = Bias.FORWARD;
			}
			// Across two footnotes or endnotes the note edge is already set, so nothing more is
			// done.
			if (selectElementRange(enhancedOffset, currentLayer))
				return;
			if (enhancedOffset >= 0) {
				// The cells an earlier step selected give way, as they do for the keys.
				prepareExtension();
				// expandToFieldBounds may reset the caret at a field edge before returning where
				// dot goes.
				setParagraphStyleAt(expandToFieldBounds(enhancedOffset), bias[0]);
			}
		}
	}

	/**
	 * Widens the span between mark and newPosition to cover whole fields, collapses the caret at
	 * the widened fixed end, and returns the widened moving end for the caller to pass to
	 * setParagraphStyleAt; the component must be a WriteEditorPane. Example: mark 10, newPosition
	 * 30 and a field 25..40 whose run at 25 has flag kind 0: the walk reaches 25, the field starts
	 * before 30, the ends grow to 10 and 40, the caret collapses at 10 and 40 is returned.
	 */
	public int expandToFieldBounds(int newPosition) {
		XMLDocument xmldoc = (XMLDocument) textComponent.getModel();
		WriteEditorPane editorPane = (WriteEditorPane) textComponent;
		Element startElm = xmldoc.findElement(newPosition, XML.Tag.R);
		Element endElm = xmldoc.findElement(mark, XML.Tag.R);
		// When neither the run at the new position nor the run at mark is a field run, the
		// position comes back untouched and the caret is not reset.
		if (!ElementUtil.isFieldRun(startElm.getAttributes()) && !ElementUtil.isFieldRun(endElm.getAttributes()))
			return newPosition;
		Element maxElm = xmldoc.findElement(Math.max(newPosition, mark), XML.Tag.R);
		FieldInfo2 maxFlg = ElementUtil.getElementFlag(maxElm.getAttributes());
		int minPos = Math.min(newPosition, mark);
		int maxPos = Math.max(newPosition, mark);
		int tmpMinPos = minPos;
		int lastStartOffset = -1;
		int lastEndOffset = -1;
		int newDotOffset = tmpMinPos;
		int newMarkOffset = maxPos;
		// Walks run by run from the lower end to the upper, jumping past a whole field once its
		// range is found.
		while (tmpMinPos < maxPos) {
			Element elm = xmldoc.findElement(tmpMinPos, XML.Tag.R);
			FieldInfo2 elmFlg = ElementUtil.getElementFlag(elm.getAttributes());
			// Only runs flagged kind 0 or 2 start a field lookup; other runs are stepped over.
			if (elmFlg != null
					&& (elmFlg.getKind() == 0 || elmFlg.getKind() == 2)) {
				com.tf.write.field.FieldPosition fd = com.tf.write.field.AbstractField
						.findFieldRange(elm.getStartOffset(), editorPane, -1);				
				if (fd != null) {	
					// A field that starts before newPosition or reaches the upper end widens the
					// span; a field wholly inside changes nothing.
					if (fd.start < newPosition	|| fd.end >= maxPos ) {
						newDotOffset = Math.min(fd.start, newDotOffset);
						newMarkOffset = Math.max(fd.end, newMarkOffset);	
					}
					tmpMinPos = fd.end;
				} else {
					tmpMinPos = elm.getEndOffset();					
				}
			} else {
				tmpMinPos = elm.getEndOffset();
			}
		}
		// Forward drag: the fixed end becomes the widened lower end and the widened upper end is
		// returned; a backward drag is the mirror, with BACKWARD bias at the upper end.
		if (newPosition > mark) {
			setStyleAt(newDotOffset, Bias.FORWARD);
			return newMarkOffset;
		}
		setStyleAt(newMarkOffset, Bias.BACKWARD);
		return newDotOffset;
	}
	
	/**
	 * Layer 1 means footnotes and 2 means endnotes. When mark and the new position fall in
	 * different notes, the selection snaps to the edge of mark's own note. A true result tells the
	 * caller the drag is handled.
	 */
	public boolean selectElementRange(int newPosition, int currentLayer) {
		if (currentLayer == 1 || currentLayer == 2) {
			XMLDocument docxml = (XMLDocument) textComponent.getModel();
			Element firstSection = null;
			Element secondSection = null;
			if (currentLayer == 1) {
				firstSection = docxml.getFootnoteElement(mark);
				secondSection = docxml.getFootnoteElement(newPosition);
			} else if (currentLayer == 2) {
				firstSection = docxml.getEndnoteElement(mark);
				secondSection = docxml.getEndnoteElement(newPosition);
			}
			
			if ((firstSection != null && secondSection != null)
					&& firstSection != secondSection) {
				if (newPosition > mark) {
					setStyleAt(mark, Bias.FORWARD);
					setParagraphStyleAt(firstSection.getEndOffset() - 1,
							Bias.BACKWARD);
				} else {
					// Different notes mean newPosition cannot equal mark, so this branch has mark
					// > newPosition, which debug builds assert.
					if (com.tf.write.debug.DebugFlags.DEBUG_ENABLED) {
						com.tf.write.debug.DebugFlags
								.assertCondition(mark > newPosition);					
					}
					setStyleAt(mark, Bias.BACKWARD);
					setParagraphStyleAt(firstSection.getStartOffset(), Bias.BACKWARD);
				}
				return true;
			}
		}
		return false;
	}

	/**
	 * Reads mark, stepping back one when mark differs from dot and has BACKWARD bias, because it
	 * then belongs to the preceding character. The kind is the layer the drag's hit test keeps to
	 * (the column view hits its footnotes for 1 and its endnotes for 2). Returns 0 when no
	 * footnote, endnote, text box or text-box paragraph is found (a table cell is in the body).
	 */
	public int getElementKind() {
		// Here getCaretPosition returns mark and getPageCount returns dot.
		int currentDot = getCaretPosition();
		if (getCaretPosition() != getPageCount()) {
			if (getSelectionEnd() == Bias.BACKWARD) {
				currentDot--;
			}
		}
		XMLDocument xmldoc = (XMLDocument) textComponent.getModel();
		// The tests run in this order and the first match wins.
		if (xmldoc.getFootnoteElement(currentDot) != null) {
			return 1;
		}
		if (xmldoc.getEndnoteElement(currentDot) != null) {
			return 2;
		}
		if (xmldoc.getTextBoxElement(currentDot) != null) {
			return 3;
		}
		if (xmldoc.getTextBoxParagraphElement(currentDot) != null) {
			return 4;
		}
		return 0;
	}

	/**
	 * Steps back from mark as getElementKind does and returns the element the model reports as
	 * enclosing that offset, or null; extendSelectionTo uses it to bound a drag.
	 */
	Element getElementAtCaret() {
		int currentDot = getCaretPosition();
		if (getCaretPosition() != getPageCount()) {
			if (getSelectionEnd() == Bias.BACKWARD) {
				currentDot--;
			}
		}
		XMLDocument xmldoc = (XMLDocument) textComponent.getModel();
		return xmldoc.getEnclosingElement(currentDot);
	}

	/**
	 * offset > 0 is required because the character before it is read. True only if a run starts
	 * exactly here, is not flag kind 2, and the preceding run has flag kind 1.
	 */
	private boolean isFieldStart(int offset) {
		if ((offset > 0)
				&& (com.tf.write.field.AbstractField.isFieldTag(offset,
						(WriteEditorPane) this.textComponent))) {
			XMLDocument source = (XMLDocument) this.textComponent.getModel();
			Element element = source.getCharacterElement(offset);
			if (element.getStartOffset() != offset)
				return false;
			FieldInfo2 mainInfo = ElementUtil.getElementFlag(element.getAttributes());
			if ((mainInfo != null) && (mainInfo.getKind() == 2))
				return false;
			element = source.getCharacterElement(offset - 1);
			FieldInfo2 preInfo = ElementUtil.getElementFlag(element.getAttributes());
			if ((preInfo != null) && (preInfo.getKind() == 1))
				return true;
		}
		return false;
	}

	/**
	 * Start of the field range found at offset, or -1 when offset is not a field tag or no range
	 * is found; getFieldEnd gives that range's end the same way.
	 */
	private int getFieldStart(int offset) {
		if (com.tf.write.field.AbstractField.isFieldTag(offset,
				(WriteEditorPane) this.textComponent)) {
			com.tf.write.field.FieldPosition fd = com.tf.write.field.AbstractField
					.findFieldRange(offset,
							(WriteEditorPane) this.textComponent, -1);
			return fd != null ? fd.start : -1;
		}
		return -1;
	}

	private int getFieldEnd(int offset) {
		if (com.tf.write.field.AbstractField.isFieldTag(offset,
				(WriteEditorPane) this.textComponent)) {
			com.tf.write.field.FieldPosition fd = com.tf.write.field.AbstractField
					.findFieldRange(offset,
							(WriteEditorPane) this.textComponent, -1);
			return fd != null ? fd.end : -1;
		}
		return -1;
	}

	/**
	 * Like getFieldStart but the range comes from findFieldRangeAtSeparate; getPreviousFieldEnd
	 * returns that range's end.
	 */
	private int getPreviousFieldStart(int offset) {
		if (com.tf.write.field.AbstractField.isFieldTag(offset,
				(WriteEditorPane) this.textComponent)) {
			com.tf.write.field.FieldPosition fd = com.tf.write.field.AbstractField
					.findFieldRangeAtSeparate(offset,
							(WriteEditorPane) this.textComponent);
			return fd != null ? fd.start : -1;
		}
		return -1;
	}

	private int getPreviousFieldEnd(int offset) {
		if (com.tf.write.field.AbstractField.isFieldTag(offset,
				(WriteEditorPane) this.textComponent)) {
			com.tf.write.field.FieldPosition fd = com.tf.write.field.AbstractField
					.findFieldRangeAtSeparate(offset,
							(WriteEditorPane) this.textComponent);
			return fd != null ? fd.end : -1;
		}
		return -1;
	}

	/**
	 * The caret is shown only for an editable component, but highlighting is turned on for any
	 * enabled one, read-only included.
	 */
	public void focusGained(FocusEvent e) {
		if (textComponent.isEnabled()) {
			if (textComponent.isEditable()) {
				setVisible(true);
			}
			setEditable(true);
		}
	}

	/**
	 * Only the caret is hidden; highlighting stays on, so the selection remains painted without
	 * focus.
	 */
	public void focusLost(FocusEvent event) {
		setVisible(false);
	}

	/**
	 * Consumed clicks are ignored; left multi-clicks select or place the caret, and a middle
	 * single click pastes the system selection.
	 */
	public void mouseClicked(MouseEvent mouseEvent) {
		if (mouseEvent.isConsumed())
			return;
		int clickTimes = mouseEvent.getClickCount();
		if (SwingUtilities.isLeftMouseButton(mouseEvent)) {
			if (clickTimes >= 2) {
				// A multi-click where pointToOffset gives an offset (none on text) just places the
				// caret there, with no word or line selection.
				int pos = textComponent.getLayoutUI().pointToOffset(textComponent, new Point(mouseEvent.getX(),mouseEvent.getY()));
				if (pos >= 0) {
					setCaretPosition(pos);
					return;
				}
				// Integer.MIN_VALUE from pointToOffset opens the page setup dialog for the nearest
				// WriteHost among the component and its parents; with none found the click falls
				// through.
				if (pos == Integer.MIN_VALUE) {
					com.tf.write.WriteHost wh = null;
					Component c = textComponent;
					do {
						if (c == null)
							break;
						if (c instanceof com.tf.write.WriteHost) {
							wh = (com.tf.write.WriteHost) c;
							break;
						}
						c = c.getParent();
					} while (true);
					if (wh != null) {
						com.tf.write.ui.dlg.PageSetupDialog.show(wh);
						return;
					}
				}
				if (emptyRowInjector.handleCaretInsert()) {
					return;
				}
				// Two clicks select a word, three a line, and four or more do nothing.
				if (clickTimes == 2) {
					(new SelectWordAction()).actionPerformed(new ActionEvent(getTextComponent(),
									ActionEvent.ACTION_PERFORMED, null, mouseEvent.getWhen(),mouseEvent.getModifiers()));
				} else if (clickTimes == 3) {
					(new SelectLineAction()).actionPerformed(new ActionEvent(getTextComponent(),
									ActionEvent.ACTION_PERFORMED, null, mouseEvent.getWhen(),mouseEvent.getModifiers()));
				}
			}
		} else if (SwingUtilities.isMiddleMouseButton(mouseEvent)) {
			// Runs the press handling first, so the caret is at the click before importData;
			// without a system selection, or when headless, nothing happens.
			if (clickTimes == 1) {
				EditorComponent src = (EditorComponent)mouseEvent.getSource();
				if (src == null)
					return;
				try {
					Clipboard selection = src.getToolkit().getSystemSelection();
					if (selection != null) {
						dispatchMouseAction(mouseEvent);
						TransferHandler handler = src.getTransferHandler();
						if (handler != null) {
							Transferable trans = selection.getContents(null);
							if (trans != null)
								handler.importData(src, trans);
						}
						requestCaretFocus(true);
					}
				} catch (HeadlessException e) {
				}
			}
		}
	}

	/**
	 * A command-press on a known bookmark, a hyperlink field or an element returns without moving
	 * the caret, leaving it to mouseReleased; a bookmark name with no entry falls through to
	 * normal handling.
	 */
	public void mousePressed(MouseEvent mouseEvent) {
		if (com.tf.write.ModifierKeys.isCommandClick(mouseEvent)) {
			int x = mouseEvent.getX();
			int y = mouseEvent.getY();
			Object pressTag = HitTester.findObjectAt(new Point(x, y), textComponent);
			if (pressTag instanceof String) {
				String bookmarkname = (String) pressTag;
				if (bookmarkname != null) {
					WriteEditorPane editorPane = (WriteEditorPane) textComponent;
					com.tf.write.ui.dlg.BookmarkManager bmManager = new com.tf.write.ui.dlg.BookmarkManager(editorPane);
					if ((bmManager != null) && (bmManager.hasBookmark(bookmarkname))) {
						com.tf.write.ui.dlg.ListEntry bmarkEntry = bmManager.getBookmark(bookmarkname);
						if (bmarkEntry != null) {
							return;
						}
					}
				}
			}else if (pressTag instanceof com.tf.write.field.HyperlinkField) {
				return;
			} else if (pressTag instanceof Element) {
				return;
			}
		}
		// A consumed press is remembered so mouseReleased runs the handling if its release arrives
		// unconsumed.
		if (mouseEvent.isConsumed()) {
			pressConsumed = true;
			return;
		} else {
			pressConsumed = false;
			handleMouseAction(mouseEvent);
			return;
		}
	}

	void handleMouseAction(MouseEvent event) {
		dispatchMouseAction(event);
		requestCaretFocus(false);
	}
	
	/**
	 * Modifier bit 1 is InputEvent.SHIFT_MASK and bit 2 CTRL_MASK: shift extends from mark,
	 * control with a selection keeps it as a persistent range and starts a new caret, and any
	 * other press collapses the caret.
	 */
	private void dispatchMouseAction(MouseEvent event) {
		if ((event.getModifiers() & 1) != 0 && getPageCount() != -1) {
			extendSelectionTo(event);
		} else {
			if ((event.getModifiers() & 2) != 0 && hasSelection()) {
				positionCaretExtending(event, true);
			} else {
				positionCaretExtending(event, false);
			}
		}
	}

	/**
	 * requestFocusInWindow, used for the paste, does not try to change the focused window as
	 * requestFocus may.
	 */
	private void requestCaretFocus(boolean inWindow) {
		if (textComponent != null && textComponent.isEnabled()
				&& textComponent.isRequestFocusEnabled()) {			
			if (inWindow) {
				textComponent.requestFocusInWindow();
			} else {
				textComponent.requestFocus();
			}
		}
	}

	public void mouseReleased(MouseEvent mouseEvent) {
		if (com.tf.write.ModifierKeys.isCommandClick(mouseEvent)) {
			int x = mouseEvent.getX();
			int y = mouseEvent.getY();
			Object releaseTag = HitTester.findObjectAt(new Point(x, y), textComponent);
			if (releaseTag instanceof String) {
				String bookmarkName = (String) releaseTag;
				if (bookmarkName != null) {
					WriteEditorPane editorPane = (WriteEditorPane) textComponent;
					com.tf.write.ui.dlg.BookmarkManager bmManager = new com.tf.write.ui.dlg.BookmarkManager(editorPane);
					if ((bmManager != null) && (bmManager.hasBookmark(bookmarkName))) {
						com.tf.write.ui.dlg.ListEntry bmarkEntry = bmManager.getBookmark(bookmarkName);
						if (bmarkEntry != null) {
							// Goes to the entry's level when it is exactly type + 2, otherwise to
							// type + 1. Example: type 10 and level 12 go to 12; type 10 and level
							// 20 go to 11.
							if (bmarkEntry.getType() + 2 == bmarkEntry.getLevel())
								textComponent.goToOffset(bmarkEntry.getLevel());
							else
								textComponent.goToOffset(bmarkEntry.getType() + 1);
							return;
						}
					}
				}
			} else if (releaseTag instanceof com.tf.write.field.HyperlinkField) {
				// A command-released hyperlink field is passed, with the editor ancestor, to
				// HyperlinkHandler.
				HyperlinkHandler.handleHyperlink(
						((WriteEditorPane) textComponent).findEditorAncestor(),
						(com.tf.write.field.HyperlinkField) releaseTag);
			} else if (releaseTag instanceof Element) {
			}
		}
		// Replays the press handling on release when the press itself was consumed and the
		// release was not.
		if (pressConsumed && !mouseEvent.isConsumed())
			handleMouseAction(mouseEvent);
	}

	public void mouseEntered(MouseEvent event) {
	}

	public void mouseExited(MouseEvent event) {
	}

	/**
	 * Only left-button drags extend, and a consumed drag is ignored.
	 */
	public void mouseDragged(MouseEvent mouseEvent) {
		if (mouseEvent.isConsumed())
			return;
		if (SwingUtilities.isLeftMouseButton(mouseEvent)) {
			extendSelectionTo(mouseEvent);
		}
	}

	public void mouseMoved(MouseEvent event) {
	}

	/**
	 * The caret is drawn only while it is visible and nothing is selected.
	 */
	public void paint(Graphics g) {
		if (!isVisible() || hasSelection()) {
			return;
		}
		try {
			TextLayoutUI layout = textComponent.getLayoutUI();
			Rectangle rectangle = layout.getBoundsWithStyle(textComponent, dot,
					dotBias);

			// A null or zero-sized rectangle leaves nowhere to draw.
			if (rectangle == null || rectangle.width == 0 && rectangle.height == 0) {
				return;
			}
			// When the new rectangle leaves the stored bounds, the old area is repainted unless
			// the clip already covers it, and the bounds then move to the new rectangle.
			if (width > 0 && height > 0 && (!overlapsRegion(rectangle.x, rectangle.y, rectangle.width, rectangle.height))) {					
				Rectangle clip = g.getClipBounds();
				if (clip != null && !clip.contains(this)) {
					repaintCaret();
				}
				setCaretBounds(rectangle);
			}
			g.setColor(textComponent.getCaretColor());
			Graphics2D g2d = (Graphics2D) g;
			Stroke stroke = g2d.getStroke();
			g2d.setStroke(selectionStroke);
			TextStyleState tss = ((WriteEditorPane) textComponent)
					.findEditorAncestor().getFormatTracker().getCurrentStyle();
			// Italic text gets a line leaning right by height/5, e.g. 4 pixels for a 20-pixel
			// caret; otherwise a 2-pixel bar one pixel shorter than the line.
			if (tss != null && tss.isItalic()) {
				g2d.drawLine(rectangle.x, rectangle.y + rectangle.height - 1, rectangle.x
								+ rectangle.height / 5, rectangle.y);
			} else {
				g.fillRect(rectangle.x, rectangle.y, 2, rectangle.height - 1);
			}
			g2d.setStroke(stroke);
			XMLEditorModel model = textComponent.getModel();
			// A BreakModel whose active element has more than one child gets a small triangle at
			// the caret's top, pointing right when the dot is visible and left when it is not.
			if (model instanceof BreakModel) {
				Element elem = ((BreakModel) model).getActiveElement();
				if (elem != null) {
					int cc = elem.getChildCount();
					if (cc > 1) {
						polyX[0] = rectangle.x;
						polyY[0] = rectangle.y;
						polyX[1] = rectangle.x;
						polyY[1] = rectangle.y + 4;
						polyY[2] = rectangle.y;
						polyX[2] = dotVisible ? rectangle.x + 5
								: rectangle.x - 4;
						g.fillPolygon(polyX, polyY, 3);
					}
				}
			}
		} catch (XmlException xmle) {
			xmle.printStackTrace();
		}
	}

	/**
	 * Resets dot and mark to 0 with FORWARD bias and hooks the view up as listener; mouse
	 * listeners go through the component's mouse dispatcher, and an already focused component gets
	 * focusGained at once.
	 */
	public void attach(EditorComponent component) {
		textComponent = component;
		XMLEditorModel model = component.getModel();
		mark = 0;
		dot = 0;
		markVisible = true;
		dotVisible = true;
		dotBias = Bias.FORWARD;
		markBias = Bias.FORWARD;
		if (model != null) {
			model.addDocumentListener(updateListener);
		}
		component.addPropertyChangeListener(updateListener);
		focusListener = new FocusListenerDelegate(this);
		component.addFocusListener(focusListener);
		textComponent.getMouseDispatcher().addListener((MouseListener) this);
		textComponent.getMouseDispatcher().addListener((MouseMotionListener) this);
		if (textComponent.hasFocus()) {
			focusGained(null);
		}
	}

	/**
	 * Pending repaints are dequeued first; textComponent is cleared under the view's lock, the one
	 * repaintCaret and setCaretBounds hold.
	 */
	public void detach(EditorComponent component) {
		CaretRepaintQueue.dequeue(this);
		component.removeMouseListener(this);
		component.removeMouseMotionListener(this);
		if (focusListener != null) {
			component.removeFocusListener(focusListener);
			focusListener = null;
		}
		component.removePropertyChangeListener(updateListener);
		XMLEditorModel model = component.getModel();
		if (model != null) {
			model.removeDocumentListener(updateListener);
		}
		synchronized (this) {
			textComponent = null;
		}
		if (blinkTimer != null) {
			blinkTimer.stop();
		}
	}

	/**
	 * The ChangeListener class is looked up by name once and cached in changeListenerClass; the
	 * other listener methods do the same.
	 */
	public void addChangeListener(ChangeListener listener) {
		listenerList.add(
				changeListenerClass == null ? (changeListenerClass = loadClass("javax.swing.event.ChangeListener"))
						: changeListenerClass, listener);
	}

	public void removeChangeListener(ChangeListener listener) {
		listenerList.remove(
				changeListenerClass == null ? (changeListenerClass = loadClass("javax.swing.event.ChangeListener"))
						: changeListenerClass, listener);
	}

	public ChangeListener[] getChangeListeners() {
		return (ChangeListener[]) listenerList
				.getListeners(changeListenerClass == null ? (changeListenerClass = loadClass("javax.swing.event.ChangeListener"))
						: changeListenerClass);
	}

	/**
	 * The list holds class/listener pairs walked from the last pair back, so listeners hear of a
	 * change in reverse order of adding, all with one shared ChangeEvent.
	 */
	protected void fireStateChanged() {
		Object listeners[] = listenerList.getListenerList();
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == (changeListenerClass == null ? (changeListenerClass = loadClass("javax.swing.event.ChangeListener"))
					: changeListenerClass)) {
				if (changeEvent == null) {
					changeEvent = new ChangeEvent(this);
				}
				((ChangeListener) listeners[i + 1]).stateChanged(changeEvent);
			}
		}
	}

	public EventListener[] getListeners(Class listenerType) {
		return listenerList.getListeners(listenerType);
	}

	/**
	 * Despite the name, this turns selection highlighting on or off. On enable, a highlight is
	 * made for an existing dot/mark span only if none exists yet, and for each persistent range
	 * added while highlighting was off (which addSelectionRange gave none).
	 */
	public void setEditable(boolean enabled) {
		// Nothing happens when the state is unchanged; turning off releases only the dot/mark
		// highlight, and the persistent ranges keep theirs.
		if (enabled != highlightsEnabled) {
			highlightsEnabled = enabled;
			if (highlightsEnabled) {
				PaintableView highlighter = textComponent.getHighlighter();
				if (dot != mark && highlighter != null && highlightTag == null) {
					int p0 = Math.min(dot, mark);
					int p1 = Math.max(dot, mark);
					HighlightPainter p = getHighlightPainter();
					try {
						highlightTag = highlighter.createItem(p0, p1, p);
					} catch (XmlException badState) {
						highlightTag = null;
					}
				}
				for (int i = 0; highlighter != null && i < selections.size(); i++) {
					CellRange rng = (CellRange) selections.elementAt(i);
					try {
						if (highlightMap.get(rng) == null)
							highlightMap.put(rng, highlighter.createItem(rng.getStart(), rng.getEnd(), getHighlightPainter()));
					} catch (XmlException badState) {
					}
				}
			} else if (highlightTag != null) {
				PaintableView highlighter = textComponent.getHighlighter();
				highlighter.release(highlightTag);
				highlightTag = null;
			}
		}
	}

	public boolean isEditable() {
		return highlightsEnabled;
	}

	public boolean isVisible() {
		return caretVisible;
	}

	/**
	 * Bounds are recomputed only when visibility changes, but the blink timer is started or
	 * stopped on every call.
	 */
	public void setVisible(boolean visible) {
		if (textComponent != null) {
			TextLayoutUI layout = textComponent.getLayoutUI();
			if (caretVisible != visible) {
				caretVisible = visible;
				try {
					setCaretBounds(layout.getBoundsWithStyle(textComponent, dot, dotBias));
				} catch (XmlException xmle) {
				}
			}
		}
		if (blinkTimer != null) {
			if (caretVisible) {
				blinkTimer.start();
			} else {
				blinkTimer.stop();
			}
		}
	}

	/**
	 * The argument is the blink delay in milliseconds and 0 removes the timer; a new timer is not
	 * started here but by setVisible(true). Example: setZoom(500) then getZoom() gives 500.
	 */
	public void setZoom(int delay) {
		if (delay != 0) {
			if (blinkTimer == null) {
				blinkTimer = new Timer(delay, updateListener);
			}
			blinkTimer.setDelay(delay);
		} else if (blinkTimer != null) {
			blinkTimer.stop();
			blinkTimer.removeActionListener(updateListener);
			blinkTimer = null;
		}
	}

	public int getZoom() {
		return blinkTimer == null ? 0 : blinkTimer.getDelay();
	}

	/**
	 * Returns dot, the moving end; getCaretPosition below returns mark, the fixed end.
	 */
	public int getPageCount() {
		return dot;
	}

	public int getCaretPosition() {
		return mark;
	}

	/**
	 * Collapses at dotPosition (with select keeping the old span as a range), then moves dot to
	 * style, leaving a selection from dotPosition to style.
	 */
	public void moveTo(int dotPosition, int style, boolean select) {
		setDotChecked(dotPosition, Bias.FORWARD, select);
		selectPage(style);
	}

	public void setCaretPosition(int curPosition) {
		setStyleAt(curPosition, Bias.FORWARD);
	}

	public void selectPage(int currentStart) {
		setParagraphStyleAt(currentStart, Bias.FORWARD);
	}

	/**
	 * Moves dot and keeps mark; a disabled component collapses instead, and a move to the current
	 * dot does nothing. With an EditDelegate the move goes to it with the selection painter,
	 * otherwise updateDot runs.
	 */
	public void setParagraphStyleAt(int curDot, Bias mainBias) {
		if (!textComponent.isEnabled()) {
			setStyleAt(curDot, mainBias);
			return;
		}
		if (curDot != dot) {
			EditDelegate currentDelegate = textComponent.getEditDelegate();
			if (currentDelegate != null) {
				currentDelegate.removeElement(getSelectionPainter(), curDot,
						mainBias);
			} else {
				updateDot(curDot, mainBias);
			}
		}
	}

	/**
	 * Updates dot, then reshapes the dot/mark highlight: released when the span is empty, moved
	 * with applyAt when a tag exists, created otherwise; a failing highlighter call becomes
	 * XmlParseError.
	 */
	void updateDot(int rc, Bias mainBias) {
		updateDotState(rc, mainBias);
		if (highlightsEnabled) {
			PaintableView highlighter = textComponent.getHighlighter();
			if (highlighter != null) {
				int p0 = Math.min(rc, mark);
				int p1 = Math.max(rc, mark);
				if (p0 == p1) {
					if (highlightTag != null) {
						highlighter.release(highlightTag);
						highlightTag = null;
					}
				} else {
					try {
						if (highlightTag != null) {
							highlighter.applyAt(highlightTag, p0, p1);
						} else {
							highlightTag = highlighter.createItem(p0, p1,
											getHighlightPainter());
						}
					} catch (XmlException xmle) {
						throw new XmlParseError("Bad caret position");
					}
				}
			}
		}
	}

	public void setStyleAt(int curStyle, Bias mainBias) {
		setDotChecked(curStyle, mainBias, false);
	}

	/**
	 * Collapse path: an EditDelegate gets the move through addElement, otherwise applyCaret runs.
	 */
	void setDotChecked(int currentOffset, Bias mainBias,
			boolean hasSelectedText) {
		EditDelegate currentDelegate = textComponent.getEditDelegate();
		if (currentDelegate != null)
			currentDelegate.addElement(getSelectionPainter(), currentOffset,
					mainBias);
		else
			applyCaret(currentOffset, mainBias, hasSelectedText);
	}

	void setMark(int offset, Bias bias) {
		applyCaret(offset, bias, false);
	}

	/**
	 * Collapses the caret at offset: with select the current span is kept as a persistent range
	 * first, without it every range is cleared. collapsed holds whether a span existed on entry.
	 */
	void applyCaret(int offset, Bias bias, boolean select) {					
		boolean collapsed = dot != mark;
		tableMark = -1;
		if (select) {
			int start = Math.min(getPageCount(), getCaretPosition());
			int end = Math.max(getPageCount(), getCaretPosition());
			if (start != end) {
				try {
					addSelectionRange(start, end);
				} catch (Exception rangeableex) {
					rangeableex.printStackTrace();
				}
			}
		} else {
			clearSelection();
		}
		XMLEditorModel model = textComponent.getModel();
		if (model != null) {
			// The offset is clamped to 0..length and offset 0 always gets FORWARD bias. Example:
			// length 50 and offset 80 give 50.
			int max = model.getLength();
			offset = Math.min(offset, max);
		}
		int currentDot = Math.max(offset, 0);
		if (currentDot == 0)
			bias = Bias.FORWARD;
		// Mark is set before updateDotState so that updateDotState sees dot == mark and may reset
		// the guard state, and its bias so that the listeners it tells (the story mode, from
		// DocumentEditor.findViewType) do not read the old one. The update is skipped when nothing
		// changed (a selection collapsed onto its dot is a change: clearSelection has already
		// released its highlight), unless forceUpdate is set.
		mark = currentDot;
		markBias = bias;
		if (dot != currentDot || dotBias != bias || highlightTag != null || collapsed || forceUpdate) {
			updateDotState(currentDot, bias);
		}
		// Mark takes dot's visibility only after updateDotState has resolved it.
		markVisible = dotVisible;
		// dot now equals mark, so any highlight of the old span is released.
		PaintableView highlighter = textComponent.getHighlighter();
		if (highlighter != null)
			if (highlightTag != null) {
				highlighter.release(highlightTag);
				highlightTag = null;
			}
	}

	public Bias getSelectionStart() {
		return dotBias;
	}

	public Bias getSelectionEnd() {
		return markBias;
	}

	boolean isDotVisible() {
		return dotVisible;
	}

	boolean isMarkVisible() {
		return markVisible;
	}

	/**
	 * Only a BreakModel can hide positions; a BACKWARD bias tests the character before, clamped at
	 * 0.
	 */
	boolean isValidCaretPosition(int dot, Bias bias) {
		XMLEditorModel model = textComponent.getModel();
		if (model instanceof BreakModel) {
			if (bias == Bias.BACKWARD) {
				if (--dot < 0) {
					dot = 0;
				}
			}
			return ((BreakModel) model).isPositionVisible(dot, dot);
		}
		return true;
	}

	/**
	 * The bias becomes BACKWARD when the given bias's visibility differs from isDotVisible, or
	 * when a FORWARD bias matches but BACKWARD would not; a BACKWARD bias right after a newline
	 * then goes back to FORWARD. Example: in "ab\ncd", offset 3 with BACKWARD bias reads '\n' at 2
	 * and returns FORWARD.
	 */
	Bias resolveBias(int dotPosition, Bias mainBias, boolean isDotVisible) {
		if (isDotVisible != isValidCaretPosition(dotPosition, mainBias))
			mainBias = Bias.BACKWARD;
		else if (mainBias != Bias.BACKWARD
				&& isDotVisible != isValidCaretPosition(dotPosition, Bias.BACKWARD))
			mainBias = Bias.BACKWARD;
		if (mainBias == Bias.BACKWARD && dotPosition > 0)
			try {
				CharArrayIterator chariter = new CharArrayIterator();
				textComponent.getModel().getText(dotPosition - 1, 1,
						chariter);
				if (chariter.count > 0
						&& chariter.text[chariter.start] == '\n')
					mainBias = Bias.FORWARD;
			} catch (XmlException xmle) {
			}
		return mainBias;
	}

	/**
	 * Repaints the old caret area before dot moves and restarts a running blink so the caret shows
	 * at once. It then fires change events, copies a span to the system selection and clears the
	 * remembered location so updateCaretBounds takes the new one. A collapsed caret with no ranges
	 * puts the table state back to 1 before the view is queued with CaretRepaintQueue.
	 */
	void updateDotState(int newDot, Bias newBias) {
		repaintCaret();
		if (blinkTimer != null && blinkTimer.isRunning()) {
			caretVisible = true;
			blinkTimer.restart();
		}
		dot = newDot;
		dotBias = newBias;
		dotVisible = isValidCaretPosition(newDot, newBias);
		fireStateChanged();
		copySelectionToClipboard();
		setCaretLocation((Point) null);
		if (dot == mark)
			if (getSelectedRanges() == null
					|| getSelectedRanges().length == 0)
				setMarginStart(1);
		CaretRepaintQueue.enqueue(this);
	}

	/**
	 * Reads the caret rectangle for dot, scrolls to it unless the table state is 10 or
	 * suppressScroll is set, stores the bounds and repaints field shading; suppressScroll is
	 * cleared after each run with a component.
	 */
	void updateCaretBounds() {
		if (textComponent != null) {
			TextLayoutUI layout = textComponent.getLayoutUI();
			XMLEditorModel model = textComponent.getModel();
			if (layout != null && model != null) {
				Rectangle bounds = null;
				try {
					bounds = layout.getBoundsWithStyle(textComponent, dot, dotBias);
				} catch (XmlException badLocation) {
					bounds = null;
				}
				if (bounds != null) {
					if (getCurrentIndex() != 10 && !suppressScroll)
						scrollToRectangle(bounds);
					// A location already set, such as the one vertical moves keep, is not
					// replaced.
					if (getCaretLocation() == null)
						setCaretLocation(new Point(bounds.x, bounds.y));
				}
				setCaretBounds(bounds);
				repaintFieldShading();
			}
			suppressScroll = false;
		}
	}

	/**
	 * The field that holds the caret is shaded (ViewContext.paintFieldShading): when the caret has
	 * gone into another field or out of one, the field shaded before and the one shaded now are
	 * painted again.
	 */
	private void repaintFieldShading() {
		com.tf.write.field.FieldPosition field = com.tf.write.field.AbstractField.findFieldRange(dot, (WriteEditorPane) textComponent, -1);
		if (shadedField != null && !shadedField.equals(field))
			textComponent.getLayoutUI().applyRange(textComponent, shadedField.start, shadedField.end);
		if (field != null && !field.equals(shadedField))
			textComponent.getLayoutUI().applyRange(textComponent, field.start, field.end);
		shadedField = field;
	}

	public void setSuppressScroll(boolean suppress) {
		suppressScroll = suppress;
	}

	/**
	 * Nothing is copied for an empty span or a detached view; the text goes to the system
	 * selection, not the clipboard.
	 */
	private void copySelectionToClipboard() {
		if (dot == mark || textComponent == null)
			return;
		Clipboard clipboard = getSystemClipboard();
		if (clipboard != null) {
			StringSelection stringSelection = new StringSelection(
					textComponent.getSelectedText());
			clipboard.setContents(stringSelection, getClipboardOwner());
			copiedToClipboard = true;
		}
	}

	/**
	 * Toolkit.getSystemSelection returns null where the platform has no system selection; headless
	 * and security failures also give null.
	 */
	private Clipboard getSystemClipboard() {
		Clipboard clipboard = null;
		try {
			Toolkit toolkit = textComponent.getToolkit();
			clipboard = toolkit.getSystemSelection();
		} catch (HeadlessException he) {
		} catch (SecurityException sm) {
		}
		return clipboard;
	}

	private ClipboardOwner getClipboardOwner() {
		if (clipboardOwner == null) {
			clipboardOwner = new ClipboardReleaseListener(this);
		}
		return clipboardOwner;
	}

	/**
	 * If dot or mark lies past the end, the caret collapses at the end. Example: length 40 and dot
	 * 45 collapse at 40.
	 */
	private void clampSelection() {
		XMLEditorModel model = textComponent.getModel();
		int maxDot = model.getLength();
		if (dot > maxDot || mark > maxDot) {
			setMark(maxDot, Bias.FORWARD);
		}
	}

	public void setCaretLocation(Point point) {
		changeEventDispatcher = point;
	}

	public Point getCaretLocation() {
		return changeEventDispatcher;
	}

	/**
	 * Equality is identity, not the bounds comparison Rectangle gives.
	 */
	public boolean equals(Object obj) {
		return this == obj;
	}

	public String toString() {
		String state = "";
		state += "hasSelection=(" + hasSelection() + ","
				+ (hasSingleSelection() ? "Single" : "")
				+ (hasRangeSelections() ? "Multi" : "")
				+ (!hasSingleSelection() && !hasRangeSelections() ? "None" : "")
				+ ") ";
		state += "Dot=(" + dot + ", " + dotBias + ")";
		state += " Mark=(" + mark + ", " + markBias + ")";
		Rangeable curRanges[] = getSelectedRanges();
		state += " Secection[";
		for (int i = 0; i < curRanges.length; i++) {
			state += curRanges[i];
		}
		state += "]";
		return state;
	}

	/**
	 * Created on first use and reused; handed to the EditDelegate with every caret move.
	 */
	private RunModifier getSelectionPainter() {
		if (selectionHighlighter == null)
			selectionHighlighter = new HighlightTargetWrapper(this);
		return selectionHighlighter;
	}

	// Tests whether the given rectangle lies inside the current caret bounds.
	protected boolean overlapsRegion(int rx, int ry, int rw, int rh) {
		// Any negative width or height fails. The right and bottom edges are sums that can
		// overflow, which the branches where the sum is not above the start deal with. Example:
		// caret x 96, width 31 (right 127): a rectangle at 100 with width 2 ends at 102 and fits,
		// one with width 30 ends at 130 and does not.
		if ((width | height | rw | rh) < 0)
			return false;
		int left = x;
		int top = y;
		if (rx < left || ry < top)
			return false;
		if (rw > 0) {
			int right = width + left;
			rw += rx;
			if (rw <= rx) {
				if (right >= left || rw > right)
					return false;
			} else if (right >= left && rw > right)
				return false;
		} else if (left + width < rx)
			return false;
		if (rh > 0) {
			int bottom = height + top;
			rh += ry;
			if (rh <= ry) {
				if (bottom >= top || rh > bottom)
					return false;
			} else if (bottom >= top && rh > bottom)
				return false;
		} else if (top + height < ry)
			return false;
		return true;
	}

	/**
	 * Without select a persistent range start..end is added and the caret stays. With select the
	 * current span is kept as a range and a new span runs from start to end, returned as
	 * liveRange. With an EditDelegate the old span is stored here, as setDotChecked then hands the
	 * move to the delegate instead of applyCaret.
	 */
	public Rangeable findSection(int start, int end, boolean select)
			throws XmlException {
		if (!select)
			return addSelectionRange(start, end);
		if (dot != mark && textComponent.getEditDelegate() != null) {
			addSelectionRange(dot, mark);
		}
		setDotChecked(start, Bias.FORWARD, true);
		selectPage(end);
		return liveRange;
	}

	/**
	 * An empty range throws XmlParseError, and the ends are kept as model positions. The highlight
	 * is made only while highlighting is on; setEditable makes missing ones later.
	 */
	private Rangeable addSelectionRange(int start, int end) throws XmlException {
		if (start == end)
			throw new XmlParseError("Bad caret position");
		XMLEditorModel model = textComponent.getModel();
		TextLayoutUI layout = textComponent.getLayoutUI();
		CellRange range = new CellRange();
		range.start = model.createPosition(start);
		range.end = model.createPosition(end);
		selections.addElement(range);
		if (highlightsEnabled) {
			PaintableView highlighter = textComponent.getHighlighter();
			if (highlighter != null && start != end) {
				try {
					Object tag = highlighter.createItem(start, end, getHighlightPainter());
					highlightMap.put(range, tag);					
					layout.applyRange(textComponent, start, end);
				} catch (XmlException badState) {
					throw new XmlParseError("Bad caret position");
				}
			}
		}
		return range;
	}

	/**
	 * Removes a range: liveRange collapses mark onto dot, while a CellRange leaves the list and
	 * has its highlight released. The preferred column resets once no persistent range remains.
	 */
	public void selectRange(Rangeable rangeable) {
		if (rangeable instanceof SelectionSpan) {
			syncMarkToDot();
		} else {
			selections.removeElement(rangeable);
			if (highlightsEnabled) {
				PaintableView highlighter = textComponent.getHighlighter();
				if (highlighter != null) {
					highlighter.release(highlightMap.get(rangeable));
					highlightMap.remove(rangeable);
					TextLayoutUI tlun= textComponent.getLayoutUI();
					tlun.applyRange(textComponent, rangeable.getStart(),rangeable.getEnd());
				}
			}
		}
		if (!hasRangeSelections())
			preferredColumn = -1;
	}

	/**
	 * Collapses mark onto dot without firing change events, then drops every persistent range.
	 */
	public void clearSelection() {
		if (dot != mark)
			syncMarkToDot();
		removeAllSelections();
	}

	public void removeAllSelections() {
		preferredColumn = -1;
		anchorPosition = -1;
		TextLayoutUI layout = textComponent.getLayoutUI();
		PaintableView highlighter = textComponent.getHighlighter();
		if (layout != null) {
			// With no ranges this returns here; the column and anchor reset above still apply.
			int n = selections.size();
			if (n == 0)
				return;
			// minStart and maxEnd grow over the ranges, so each applyRange covers every
			// highlighted range so far. Example: ranges 10..20 then 5..8 apply 10..20, then 5..20.
			int minStart = 0x7fffffff;
			int maxEnd = 0;
			for (int i = 0; i < n; i++) {
				CellRange rng = (CellRange) selections.elementAt(i);
				if (highlightsEnabled && highlighter != null) {
					Object highlightTag = highlightMap.get(rng);
                    if (highlightTag != null) {
                        highlighter.release(highlightTag);
                        minStart = Math.min(minStart, rng.start.getOffset());
                        maxEnd = Math.max(maxEnd, rng.end.getOffset());
                        layout.applyRange(textComponent, minStart, maxEnd);
                    }
				}
			}
			selections.removeAllElements();
		}
	}

	/**
	 * Re-points an existing CellRange to new ends; the layout gets the span in ascending order
	 * even when start > end.
	 */
	public void applyRange(Rangeable rangeable, int start, int end) throws XmlException {
		XMLEditorModel model = textComponent.getModel();
		TextLayoutUI layout = textComponent.getLayoutUI();
		CellRange rng = (CellRange) rangeable;
		rng.start = model.createPosition(start);
		rng.end = model.createPosition(end);
		layout.applyRange(textComponent, Math.min(start, end), Math.max(start, end));
	}

	/**
	 * The persistent ranges come first and liveRange last when dot and mark differ. Example: two
	 * cell ranges and a span 5..9 give three entries, liveRange at index 2.
	 */
	public Rangeable[] getSelectedRanges() {
		int count = selections.size();
		if (dot != -1 && dot != mark) {
			count++;
		}
		Rangeable rangeables[] = new Rangeable[count];
		selections.copyInto(rangeables);
		if (dot != -1 && dot != mark) {
			rangeables[count - 1] = liveRange;
		}
		return rangeables;
	}

	public void setPreferredColumn(int column) {
		preferredColumn = column;
	}

	public int getPreferredColumn() {
		return preferredColumn;
	}

	/**
	 * Only mark changes: no listener is told and no repaint is queued.
	 */
	private void syncMarkToDot() {
		if (dot != mark) {
			mark = dot;
			if (highlightsEnabled) {
				PaintableView highlighter = textComponent.getHighlighter();
				if (highlighter != null && highlightTag != null) {
					highlighter.release(highlightTag);
					highlightTag = null;
				}
			}
		}
	}

	boolean hasSelection() {
		return hasRangeSelections() || hasSingleSelection();
	}

	/**
	 * Ranges are half-open. With dot and mark apart only that span is tested; the persistent
	 * ranges are searched only when the caret is collapsed. Example: dot 5, mark 9: 5 to 8 are
	 * inside, 9 is not.
	 */
	public boolean isInSelection(int paragraphOffset) {		
		if (hasSelection()) {
			if (dot != mark) {
				int start = Math.min(dot, mark);
				int end = Math.max(dot, mark);
				return start <= paragraphOffset && paragraphOffset < end;
			} else if (hasRangeSelections()) {			
				Rangeable rangable = null;
				for (int j = 0; j < selections.size(); j++) {
					rangable = (Rangeable) selections.get(j);
					if (rangable.getStart() <= paragraphOffset && paragraphOffset < rangable.getEnd()) {						
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Whether a line view leaves out its highlights for the position before its paragraph: never, as
	 * each line paints its part of every range (with the selection asked, every paragraph after a
	 * selected paragraph mark went unpainted).
	 */
	public boolean isInHeader(int offset) {
		return false;
	}

	public boolean isBoundaryAt(int offset) {
		return isInSelection(offset);
	}

	/**
	 * True for any persistent range, whatever the dot/mark span is.
	 */
	public boolean hasRangeSelections() {
		if (selections.size() == 0)
			return false;
		return true;
	}

	/**
	 * A dot/mark span counts as single only when no persistent range exists.
	 */
	public boolean hasSingleSelection() {
		if (!hasRangeSelections() && dot != mark)
			return true;
		return false;
	}

	/**
	 * The TableSelectionHandler's state, or 0 before it exists; setMarginStart goes through its
	 * setState and setMarginEnd through forceState.
	 */
	public int getCurrentIndex() {
		if (probeMarginGuard == null)
			return 0;
		return probeMarginGuard.getState();
	}

	public void setMarginStart(int index) {
		probeMarginGuard.setState(index);
	}

	public void setMarginEnd(int index) {
		probeMarginGuard.forceState(index);
	}

	/**
	 * The biases are transient and travel as two booleans, true meaning BACKWARD, dot's first, in
	 * the order writeObject writes them; the listener is rebuilt here.
	 */
	private void readObject(ObjectInputStream in)
			throws ClassNotFoundException, IOException {
		in.defaultReadObject();
		updateListener = new EditorListener(this);
		boolean isLeftBias = in.readBoolean();
		if (!isLeftBias)
			dotBias = Bias.FORWARD;
		else
			dotBias = Bias.BACKWARD;
		isLeftBias = in.readBoolean();
		if (!isLeftBias)
			markBias = Bias.FORWARD;
		else
			markBias = Bias.BACKWARD;
	}

	private void writeObject(ObjectOutputStream out)
			throws IOException {
		out.defaultWriteObject();
		out.writeBoolean(dotBias == Bias.BACKWARD);
		out.writeBoolean(markBias == Bias.BACKWARD);
	}

	// --- the caret as its callers name it ------------------------------------------------

	public int getDot() {
		return dot;
	}

	public int getMark() {
		return mark;
	}

	/**
	 * getStart and getEnd give the span's lower and upper end whichever way it was made.
	 */
	public int getStart() {
		return Math.min(dot, mark);
	}

	public int getEnd() {
		return Math.max(dot, mark);
	}

	public Bias getDotBias() {
		return dotBias;
	}

	public Bias getMarkBias() {
		return markBias;
	}

	public Bias getBias() {
		return dotBias;
	}

	public Bias getOtherBias() {
		return markBias;
	}

	/** The caret collapses at offset. */
	public void setDot(int offset) {
		setStyleAt(offset, Bias.FORWARD);
	}

	public void placeDot(int offset, Bias bias) {
		setStyleAt(offset, bias);
	}

	public void setCaret(int offset, Bias bias) {
		setStyleAt(offset, bias);
	}

	public void setCaretOffset(int offset) {
		setCaretPosition(offset);
	}

	public void setPosition(int offset) {
		setCaretPosition(offset);
	}

	/** The caret moves to offset, the mark stays. */
	public void moveDot(int offset) {
		selectPage(offset);
	}

	public void moveDot(int offset, Bias bias) {
		setParagraphStyleAt(offset, bias);
	}

	public void moveCaret(int offset, Bias bias) {
		setParagraphStyleAt(offset, bias);
	}

	/** The offset clamped to the document. */
	public int adjustPosition(int offset) {
		// Example: with length 30, -5 becomes 0 and 45 becomes 30.
		return Math.max(0, Math.min(offset, textComponent.getModel().getLength()));
	}

	/**
	 * The persistent ranges give way when the selection is extended from the keyboard or a drag.
	 * Cells giving way are a change, also to a caret left at the mark, which is a plain caret again.
	 */
	public void prepareExtension() {
		boolean cells = hasRangeSelections();
		removeAllSelections();
		// Without persistent ranges only the column and anchor are reset and no update runs.
		if (cells)
			updateDotState(dot, dotBias);
	}

	/** Extends the selection to offset, as moveDot does, keeping hint as the column; false when the component is disabled. */
	public boolean extendTo(int offset, int hint) {
		if (!textComponent.isEnabled()) {
			return false;
		}
		setParagraphStyleAt(adjustPosition(offset), Bias.FORWARD);
		// The hint is stored after the move.
		preferredColumn = hint;
		return true;
	}

	/** The position a keyboard extension goes on from: the moving end of a block of cells while its ranges are kept. */
	public int getAnchorPosition() {
		return hasRangeSelections() ? anchorPosition : -1;
	}

	public void setAnchorPosition(int offset) {
		anchorPosition = offset;
	}

	public int getLocationHint() {
		return preferredColumn;
	}

	public Point getCaretPoint() {
		return getCaretLocation();
	}

	/** The remembered position vertical moves keep to is getLocation(), not the caret's bounds. */
	public Point getLocation() {
		return getCaretLocation();
	}

	public void setLocation(Point p) {
		setCaretLocation(p);
	}

	/**
	 * -1 when no location is remembered; setPositionX and setPositionY keep the other coordinate,
	 * which may be -1.
	 */
	public int getPositionX() {
		return changeEventDispatcher != null ? changeEventDispatcher.x : -1;
	}

	public void setPositionX(int x) {
		setCaretLocation(new Point(x, getPositionY()));
	}

	public int getPositionY() {
		return changeEventDispatcher != null ? changeEventDispatcher.y : -1;
	}

	public void setPositionY(int y) {
		setCaretLocation(new Point(getPositionX(), y));
	}

	public boolean isDragging() {
		return dragging;
	}

	public void setDragging(boolean b) {
		dragging = b;
	}

	public SelectedCell[] getSelectedCells() {
		Rangeable[] r = getSelectedRanges();
		SelectedCell[] cells = new SelectedCell[r.length];
		// Each range, liveRange included, must be a SelectedCell or arraycopy throws
		// ArrayStoreException.
		System.arraycopy(r, 0, cells, 0, r.length);
		return cells;
	}

	public Rangeable[] getRanges() {
		return getSelectedRanges();
	}

	public EditorComponent getComponent() {
		return textComponent;
	}

	public EditorComponent getHostComponent() {
		return textComponent;
	}

	/** The selection starts at offset: the caret collapses there. */
	public void setSelectionStart(int offset) {
		setCaretPosition(offset);
	}

	/** The selection ends at offset: the caret moves there, the mark stays. */
	public void setSelectionEnd(int offset) {
		selectPage(offset);
	}

	/** Text or cells are selected. */
	public boolean isTextSelected() {
		return dot != mark || !selections.isEmpty();
	}

	/** The selection goes back to its fixed end: the dot collapses onto the mark, the cells' ranges go. */
	public void resetSelection() {
		setStyleAt(mark, markBias);
	}

	/** The table selection state (see TableSelectionHandler). */
	public int getState() {
		return getCurrentIndex();
	}

	public void setMode(int state) {
		setMarginEnd(state);
	}

	public void setSelectionType(int state) {
		setMarginEnd(state);
	}

	public int getFocusState() {
		return getCurrentIndex();
	}

	public void setFocusState(int state) {
		setMarginEnd(state);
	}

	/** Keeps the selection shown while a dialog has the focus. */
	public void setFocused(boolean b) {
		setEditable(b);
	}

	public void setDialogFocused(boolean b) {
		setEditable(b);
	}

	public void setCaretVisible(boolean b) {
		setVisible(b);
	}

	/** A backward caret stands for the character before it. */
	public boolean shouldAdjustDot() {
		return dotBias == Bias.BACKWARD;
	}

	public boolean isOffsetVisible(int offset) {
		return isValidCaretPosition(offset, Bias.FORWARD);
	}

	public Rangeable addSelection(int start, int end, boolean select) throws XmlException {
		return findSection(start, end, select);
	}

	/** Both ends of the selection were set: the table selection state follows. */
	public void setDoubleSelection(boolean b) {
		// A false argument leaves the state as it is.
		if (b) {
			setMarginStart(1);
		}
	}

	/** With the whole text selected no other range is kept. */
	public void setAllSelected(boolean b) {
		// A false argument keeps every range.
		if (b) {
			removeAllSelections();
		}
	}

	/** Places the caret bounds anew (and scrolls to them). */
	public void refresh() {
		updateCaretBounds();
	}

	/**
	 * Sets suppressScroll, which updateCaretBounds reads and clears, then queues the view.
	 */
	public void refresh(boolean scroll) {
		setSuppressScroll(!scroll);
		CaretRepaintQueue.enqueue(this);
	}

	/**
	 * A missing class becomes NoClassDefFoundError.
	 */
	static Class loadClass(String classname) {
		try {
			return Class.forName(classname);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	/**
	 * Static accessors for the view's private flags; the setters return the value passed.
	 */
	static boolean isCopiedToClipboard(EditorView caret) {
		return caret.copiedToClipboard;
	}

	static boolean setCopiedToClipboard(EditorView caret, boolean copied) {
		caret.copiedToClipboard = copied;
		return copied;
	}

	/**
	 * Clamps dot and mark to the document length through clampSelection.
	 */
	static void refreshCaret(EditorView caret) {
		caret.clampSelection();
	}

	/**
	 * With force true, applyCaret updates even when nothing changed.
	 */
	static boolean setForceUpdate(EditorView caret, boolean force) {
		caret.forceUpdate = force;
		return force;
	}
}
