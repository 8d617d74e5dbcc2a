/*
 * Lays a document's element tree out page by page, keeping a SearchableLayout of one BlockLayout2
 * per page in step with the child views of the host's root view. reload builds the first page and
 * starts a BackgroundFormatter. Each later update call does one page of work: in STATE_IDLE it
 * appends the next page, in STATE_RUNNING it re-lays the page at currentPage over the old one, and
 * in STATE_DONE it does nothing. Edit events go to the ElementFormatInfo first and then into a
 * DirtyRange. Between batch markers they pile up; otherwise relayoutFrom re-lays pages from the
 * one holding the change until the new flow catches up with the old. The header, footer and
 * section fields carry what one page leaves over into the next, and applyRowFormats moves that
 * state between pages and controller.
 */
package com.tf.write.text.xml.view5;

import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.text.xml.XMLEditorKit;
import com.tf.write.text.xml.XMLEditorModel;
import com.tf.write.text.xml.event.ChangeEvent2;
import com.tf.write.text.xml.event.EditEventType;
import com.tf.write.text.xml.view5.format.FormatListener;
import com.tf.write.text.xml.view5.format.FormatContext;
import com.tf.write.text.xml.view5.format.LayoutItem;
import com.tf.write.text.xml.view5.format.TableLayout;
import com.tf.write.text.xml.view5.formatInfo.FormatInfo;
import com.tf.write.text.xml.view5.layout.BlockLayout;
import com.tf.write.text.xml.view5.layout.BlockLayout2;
import com.tf.write.text.xml.view5.layout.ColumnLayout;
import com.tf.write.text.xml.view5.layout.Layout;
import com.tf.write.text.xml.view5.layout.LineLayout;
import com.tf.write.text.xml.view5.layout.SearchableLayout;
import com.tf.write.text.xml.view5.utils.ElementUtils;
import com.tf.write.text.xml.view5.view.ChildView;
import com.tf.write.text.xml.view5.view.ContainerView;
import com.tf.write.text.xml.view5.view.PageView3;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;

public class LayoutController implements FormatListener {
	/**
	 * Load states. IDLE makes update append after the last page, RUNNING makes it re-lay the page
	 * at currentPage, and DONE makes it do nothing. locateRow returns the same constants with its
	 * own meaning.
	 */
	public final static int UNSET = -1;
	public final static int STATE_IDLE = 0;
	public final static int STATE_RUNNING = 1;
	public final static int STATE_DONE = 2;

	public final static int MODE_NORMAL = 0;
	public final static int MODE_PARTIAL = 1;
	public final static int MODE_FULL = 2;

	/**
	 * Element tree being laid out. reload takes a fresh one from viewHost and resets the aliases
	 * below with it.
	 */
	public Element root;

	/** The root element again, under the names the views read it by. */
	public Element rootElement, document, fieldRanges;
	
	/**
	 * Supplies the root element, model and editor, and holds the root ContainerView whose child
	 * views line up index for index with the pages in layoutTree.
	 */
	private TextDocumentView viewHost;

	/**
	 * Holds one BlockLayout2 per page, and is null until reload. Every append or replace here is
	 * paired with the same change to viewHost's child views, so page i and child view i stay
	 * matched.
	 */
	private SearchableLayout layoutTree;

	/**
	 * Receives each edit event before relayout, and is handed to every child view and to the
	 * formatter.
	 */
	private ElementFormatInfo viewBuilder;

	private FormatContext formatter;

	/**
	 * Compares an old page with its replacement and grows dirtyBounds by what changed.
	 */
	private DirtyRegionFinder differ;

	private BackgroundFormatter worker;

	/**
	 * Document offset at which the next page starts laying out. It holds an offset, not a row, and
	 * is set only through locateRow and resetCounters.
	 */
	private int currentRow = 0;

	private int loadState = STATE_IDLE;

	/**
	 * Index the next created page takes. Below the old page count it replaces the page already
	 * there; otherwise it is appended.
	 */
	private int currentPage = 0;

	/**
	 * Stays false until reload has built the first page; processDirtyRange ignores every edit
	 * before then.
	 */
	private boolean started = false;
	/**
	 * True between batch boundaries. Edits then only widen dirtyRange until the batch closes.
	 */
	private boolean suspended = false;

	/**
	 * Offsets touched by edits not yet laid out; emptied after each relayout.
	 */
	private DirtyRange dirtyRange = new DirtyRange(this);

	private PageListener listener = null;

	private WriteEditorPane editorPane;

	/**
	 * Changed offsets passed to differ so it can tell which parts of a replaced page need
	 * repainting.
	 */
	private ChangedRange changeTracker = new ChangedRange();

	/**
	 * Being constant true, it leaves currentPage against the old page count as the only thing
	 * deciding whether relayoutFrom replaces or appends a page.
	 */
	private static final boolean ALWAYS_ENABLED = true;
	
	/**
	 * Area to repaint, grown by differ. A width and height of 0 make flushBounds repaint the whole
	 * view instead.
	 */
	private Rectangle dirtyBounds = new Rectangle(0, 0);
	private Rectangle layoutBounds = new Rectangle(0, 0);

	/**
	 * Elements, index and format a page left over for the next one, read back when the next page
	 * is laid out. Null and -1 mean nothing is carried.
	 */
	private Element headerElements[] = null;
	private int headerIndex = -1;
	private boolean relayoutPending = false;
	private LayoutItem headerFormat = null;

	/**
	 * Second carry-over slot, filled from a page's trailing elements, with the same meaning for
	 * null and -1.
	 */
	private Element footerElements[] = null;
	private int footerIndex = -1;
	private LayoutItem footerFormat = null;

	/**
	 * Format a page passes on to the next; applyRowFormats stamps it on that next page as its
	 * pending format.
	 */
	private LayoutItem sectionFormat = null;

	/**
	 * layoutTree stays null and the worker unstarted here, so reload must run before update or any
	 * relayout.
	 */
	public LayoutController(TextDocumentView viewHost) {
		this.viewHost = viewHost;
		this.root = viewHost.getRootElement();
		rootElement = document = fieldRanges = root;
		this.formatter = new FormatContext(root);
		this.differ = new DirtyRegionFinder();

		this.viewBuilder = new ElementFormatInfo(root, viewHost);
		
		// Refreshed before the worker exists, so its state is ready before any background layout.
		viewBuilder.refresh();

		resetCounters();

		this.worker = new BackgroundFormatter(this);
	}

	public void setListener(PageListener listener) {
		this.listener = listener;
	}
	
	public void setEditorPane(WriteEditorPane pane) {
		editorPane = pane;
	}

	public PageListener getListener(){
		return listener;
	}

	private void resetCounters() {
		currentRow = 0;
		loadState = STATE_IDLE;
		currentPage = 0;
	}

	/**
	 * Interrupts the background worker and drops the view builder's format info.
	 */
	public void stop() {
		if (worker != null) {
			worker.interrupt();
		}

		if (viewBuilder != null) {
			viewBuilder.setFormatInfo((FormatInfo) null);
		}
	}

	public ElementFormatInfo getViewBuilder() {
		return this.viewBuilder;
	}

	public ElementFormatInfo getFormatInfo() {
		return getViewBuilder();
	}

	public int getCurrentRow() {
		return currentRow;
	}
	
	/**
	 * Moves currentRow to where the next page begins and reports what lies there. It returns
	 * STATE_RUNNING at the document end, STATE_DONE when the offset ends a row short of the end,
	 * and STATE_IDLE otherwise. Example: a section's properties span 120 to 180 and the root ends
	 * at 180. Offset 120 becomes 180, currentRow is set to 180, and STATE_RUNNING comes back,
	 * which createNextRow reads as nothing left to lay out.
	 */
	public int locateRow(int offset) {
		// A section's properties (its headers and footers) are not body text: the body goes on after them.
		Element props = ElementUtils.findElement(root, offset, ElementUtils.SECTION_END_MARK);
		if (props != null && props.getStartOffset() == offset) {
			offset = props.getEndOffset();
		}
		if (offset == root.getEndOffset()) {
			currentRow = offset;
			return STATE_RUNNING;
		}

		Element element = ElementUtils.findElement(root, offset, ElementUtils.ELEMENT_ROW);

		// Level 0 rows keep the offset as given; deeper rows can be skipped past their first
		// child.
		int lvl = ElementUtils.getNestingLevel(element);

		if (lvl == 0) {
			if (offset == element.getEndOffset()) {
				currentRow = offset;

				if (currentRow == root.getEndOffset()) {
					return STATE_RUNNING;
				} else {
					return STATE_DONE;
				}
			} else {
				currentRow = offset;

				return STATE_IDLE;
			}
		} else {
			// When the offset sits at the start of the row's first child, layout resumes after
			// that whole child; a child spanning 300 to 340 moves currentRow to 340.
			Element nestedRow = ElementUtils.getFirstChildElement(element);

			if (offset == nestedRow.getStartOffset()) {
				currentRow = nestedRow.getEndOffset();

				if (currentRow == root.getEndOffset()) {
					return STATE_RUNNING;
				} else {
					return STATE_DONE;
				}
			} else {
				currentRow = offset;

				return STATE_IDLE;
			}
		}
	}

	/**
	 * Inserts use the forward dispatch, deletes the backward one and updates the plain one. In
	 * each case the view builder sees the change before any page is laid out again.
	 */
	public void onEditInsert(ChangeEvent2 event) {
		viewBuilder.dispatchForwardEvent(event);
		handleEvent(event);
	}

	public void onEditDelete(ChangeEvent2 event) {
		viewBuilder.dispatchBackwardEvent(event);
		handleEvent(event);
	}

	public void onEditUpdate(ChangeEvent2 event) {
		viewBuilder.dispatchEvent(event);
		handleEvent(event);
	}

	/**
	 * Leaving suspension lays out everything gathered during the batch in one pass, then empties
	 * dirtyRange.
	 */
	public void setSuspended(boolean suspended) {
		this.suspended = suspended;
		
		if (!this.suspended && !dirtyRange.isEmpty()) {
			processDirtyRange(dirtyRange);
			dirtyRange.clear();
			changeTracker.invalidate();
		}
	}
	
	/**
	 * The first event of a batch sets dirtyRange and later ones are folded into it; every event
	 * also widens changeTracker.
	 */
	private void applyEvent(ChangeEvent2 event) {
		if (dirtyRange.isEmpty()) {
			dirtyRange.initFromEvent(event);
		} else {
			dirtyRange.applyEvent(event);
		}
		
		changeTracker.updateRange(event);
	}

	/**
	 * Rebuilds from scratch: a new root and formatter, counters back to page 0, the editor kit's
	 * AssertFullHeaderFooter action, then only the first page. update lays out the rest one page
	 * per call in STATE_IDLE.
	 */
	public void reload() {		
		root = viewHost.getRootElement();
		rootElement = document = fieldRanges = root;
		formatter = new FormatContext(root);
		resetCounters();

		ElementFormatInfo building = getViewBuilder();
		
		WriteEditorPane editor = (WriteEditorPane) viewHost.getEditor();
		((XMLEditorKit) editor.getKit()).getAction("AssertFullHeaderFooter").actionPerformed(
				new ActionEvent(editor, ActionEvent.ACTION_FIRST, "TEST"));
		
		layoutTree = new SearchableLayout();
		
		BlockLayout2 layout = null;
		
		// The bound of 1 lays out a single page here.
		for (int i = 0; i < 1; i++) {
			layout = createNextRow(layout);
			
			if (layout == null) {
				break;
			}
			
			layoutTree.appendChild(layout);
			
			applyRowFormats(layout);
			
			// A page with extra 2 and no carried elements or format counts as the last page,
			// leaving nothing for update.
			if (headerElements == null && footerElements == null && sectionFormat == null && layout.extra == 2) {
				loadState = STATE_DONE;
				break;
			}
		}
		
		// The root view is built from layoutTree as it stands, holding just the page laid out
		// above.
		ContainerView rootView = (ContainerView) ChildView.createView(layoutTree, building);
		rootView.setContainer(viewHost);

		viewHost.setLayout(rootView);

		repaintAll();

		// Marks the controller ready for edits. The worker is started on the first reload only;
		// later reloads just flag it ready.
		started = true;
		worker.setReady(true);
		
		if (!worker.isAlive()) {
			worker.start();
		}
	}

	/**
	 * Treats the whole model, 0 to its length, as changed and lays everything out again at once. A
	 * stack dump is printed if changes were still pending.
	 */
	public void rebuildAll() {
		if (!dirtyRange.isEmpty()) {
			System.err.println("DirtyRange가 Empry가 아님...");

			Thread.dumpStack();
		}

		int start = 0;
		int end = viewHost.getModel().getLength();

		changeTracker.setRange(start, end);

		DirtyRange.assignTarget(dirtyRange, viewHost.getModel());
		DirtyRange.assignStart(dirtyRange, start);
		DirtyRange.assignEnd(dirtyRange, end);

		processDirtyRange(dirtyRange);

		dirtyRange.clear();
		changeTracker.invalidate();
	}

	/**
	 * Outside a batch, each edit is laid out at once, with a range made from that event alone.
	 */
	public void handleEvent(ChangeEvent2 event) {
		if (event.getType() == EditEventType.BEGIN_BATCH || event.getType() == EditEventType.END_BATCH) {
			// batch boundaries toggle the suspended state
			setSuspended(!suspended);
		} else if (suspended) {
			applyEvent(event);
		} else {
			changeTracker.updateRange(event);

			dirtyRange.initFromEvent(event);
			
			processDirtyRange(dirtyRange);

			dirtyRange.clear();
			changeTracker.invalidate();
		}
	}
	
	/**
	 * Looks at the first row of the page's first child. When that row opens with a LineLayout,
	 * returns the cell element at its start; otherwise returns null.
	 */
	private static Element getFirstCellElement(Element root, BlockLayout2 block2) {
		Layout row2 = ((block2.getChild(0)).getChild(0));
		
		if (row2.getChildCount() > 0) {
			Layout cell2 = row2.getChild(0);
			
			if (cell2 instanceof LineLayout) {
				return ElementUtils.findElement(root, cell2.getStart(), ElementUtils.ELEMENT_CELL);
			}
		}
		
		return null;
	}
	
	/**
	 * Finds the offset the given page starts laying out from, so locateRow can put currentRow
	 * there. Checks run in this order. Page 0 gives 0. A pending section format gives that
	 * element's end. Shapes give the least of the page's min offset and their starts, so min
	 * offset 500 with shapes at 420 and 610 gives 420. A non-empty first row gives the min offset.
	 * Wrap elements give the end of the page holding the offset just before the first one.
	 * Overflow elements give the root's end.
	 */
	private int findPageTop(int page) {
		if (page <= 0) {
			return 0;
		}
		
		BlockLayout2 layout;
		PageView3 pageView;
		
		layout = (BlockLayout2) layoutTree.getChild(page);
		pageView = (PageView3) viewHost.getLayout().getChildView(page);

		if (layout.getPendingFormat() != null) {
			return layout.getPendingFormat().getElement().getEndOffset();
		}

		if (layout.getShapeNodes() != null) {
			Layout[] shapes = layout.getShapeNodes();
			int minOffset = pageView.getMinOffset();
			
			for (int i2 = 0; i2 < shapes.length; i2++) {
				minOffset = Math.min(minOffset, shapes[i2].getStart());
			}
			
			return minOffset;
		}
		
		Layout row2 = (layout.getChild(0)).getChild(0);
		
		if (row2.getChildCount() > 0) {
			return pageView.getMinOffset();
		}
		
		if (layout.getWrapElements() != null) {
			Element wrapElement = layout.getWrapElements()[0];
			Layout previousLayout = layoutTree.getChild(viewHost.getLayout().findIndexForOffset(wrapElement.getStartOffset() - 1));

			return previousLayout.getEnd();
		}

		if (layout.getOverflowElements() != null) {
			return root.getEndOffset();
		}
		
		return pageView.getMinOffset();
	}

	private static boolean hasFootnote(BlockLayout2 block2) {
		Layout cellRow2 = block2.getChild(block2.getChildCount() - 1);
		boolean hasFootnote = false;
		
		for (int j2 = 0; j2 < cellRow2.getChildCount(); j2++) {
			Layout colBlock2 = cellRow2.getChild(j2); 
			if ((((ColumnLayout) colBlock2)).getFooter() != null) {
				return true;
			}
		}
		
		return hasFootnote;
	}
	
	/** Whether the page shows a header or footer that was removed (its element has no length left). */
	private static boolean showsRemoved(BlockLayout2 page) {
		return page != null && (isRemoved(page.getStartFloat()) || isRemoved(page.getEndFloat()));
	}

	/**
	 * An element whose start equals its end has no length left and counts as removed; a null block
	 * does not.
	 */
	private static boolean isRemoved(BlockLayout block) {
		return block != null && block.getElement().getStartOffset() == block.getElement().getEndOffset();
	}

	/**
	 * Scans the columns of the page's last child row for a footer that lies in a table. For the
	 * first one found, returns the index of the page holding the offset just before that table;
	 * returns -1 when there is none.
	 */
	private int findFootnoteAnchor(BlockLayout2 block2) {
		Layout cellRow2 = block2.getChild(block2.getChildCount() - 1);
		
		for (int j2 = 0; j2 < cellRow2.getChildCount(); j2++) {
			Layout colBlock2 = cellRow2.getChild(j2); 
			Layout footer = ((ColumnLayout) colBlock2).getFooter();
			if (footer != null) {
				Element row = ElementUtils.findElement(root, footer.getStart(), ElementUtils.ELEMENT_TABLE);
				if (row != null) {
					return viewHost.getLayout().findIndexForOffset(row.getStartOffset() - 1);
				}
			}
		}
	
		return -1;
	}

	/**
	 * Does nothing before reload or when the range holds no change. The formatter is reset and the
	 * model is read-locked for the whole relayout; the finally block unlocks it and repaints even
	 * when layout throws.
	 */
	private void processDirtyRange(DirtyRange range) {
		if (!started || !range.isDirty()) {
			return;
		}

		formatter.reset();

		System.currentTimeMillis();

		XMLEditorModel model = range.getTarget();

		if (model instanceof XMLEditorModel) {
			model.readLock();
		}

		try {
			relayoutFrom(range);
		} finally {
			model.readUnlock();
			flushBounds();
		}

		worker.setReady(true);
	}
	
	/**
	 * Re-lays pages from the one holding the change until a new page ends past the change and
	 * carries nothing on, then leaves the rest to later update calls through loadState. The
	 * carried header, footer and section state is first restored from the start page, since that
	 * is what the page before handed it.
	 */
	private void relayoutFrom(DirtyRange dRange) {				
		int restartRow = -1;
		int restartTop = -1;
		
		// In layout mode the range grows to whole rows and pages. A change at 250 inside row 240
		// to 300, on a page ending at 900, becomes 240 to 900. When no page holds it, the range is
		// the row alone, 240 to 300.
		if (isLayoutEnabled()) {
			Element row = ElementUtils.findElement(root, dRange.getStart(), ElementUtils.ELEMENT_ROW);
	
			int index = viewHost.getLayout().findIndexForOffset(dRange.getStart());
	
			if (index >= 0) {
				// A page index with no layout behind it stops here with nothing laid out.
				if (layoutTree.getChild(index) == null) {
					return;
				}
	
				int start = row.getStartOffset();
				int end = (layoutTree.getChild(index)).getEnd();
				
				dRange.setRange(start, end);
			} else {
				dRange.setRange(row.getStartOffset(), row.getEndOffset());
			}
		}
		
		currentPage = viewHost.getLayout().findIndexForOffset(dRange.getStart());
		
		if (currentPage < 0) {
			currentPage = 0;
		}
		
		BlockLayout2 layout = (BlockLayout2) layoutTree.getChild(currentPage);

		// A page that continues wrapped elements cannot be relaid out on its own, so the start
		// steps back to the first page of that run; it also steps back over pages that show a
		// header or footer since removed, which may lie before the offset the removal left, and
		// back from a page that starts at the edit where a section starts, as the page before
		// ends by that section's type (LineBreakHelper.sectionEndCode).
		while (currentPage > 0 && (layout.getWrapElements() != null || showsRemoved((BlockLayout2) layoutTree.getChild(currentPage - 1))
				|| layout.getStart() == dRange.getStart() && ElementUtils.findElement(root, dRange.getStart(), ElementUtils.SECTION_TYPE).getStartOffset() == dRange.getStart())) {
			currentPage -= 1;

			layout = (BlockLayout2) layoutTree.getChild(currentPage);
		}
		
		// locateRow puts currentRow at the start page's first offset, adjusted past section
		// properties or a nested row start.
		locateRow(findPageTop(currentPage));

		// Old page count: indexes below it are replaced, those at or above it are appended.
		int totalPages = layoutTree.getChildCount();
		
		// If the change falls in this page's first cell, or the page carries a pending section
		// format, the page before may change too. It is marked for re-layout after this pass.
		if (currentPage > 0) {
			Element firstCellElem = getFirstCellElement(root, layout);
			if (firstCellElem != null) {
				if (firstCellElem.getStartOffset() <= dRange.getStart() && dRange.getStart() < firstCellElem.getEndOffset()) {
					restartRow = currentPage - 1;
					restartTop = findPageTop(restartRow);
				}
			} else {
				if (layout.getPendingFormat() != null) {
					restartRow = currentPage - 1;
					restartTop = findPageTop(restartRow);
				}
			}
		}
		
		{
			// A footer in a table that starts on an earlier page pulls the restart back to that
			// page; whichever restart index is earlier is kept.
			int anchor = findFootnoteAnchor(layout);
			if (anchor >= 0) {
				if (restartRow < 0 || restartRow > anchor) {
					restartRow = anchor;
					restartTop = findPageTop(restartRow);
				}
			}
		}
		
		// The page above is passed to createNextRow so each new page continues from it.
		BlockLayout2 previousLayout = null; 
				
		if (currentPage > 0) {
			previousLayout = (BlockLayout2) layoutTree.getChild(currentPage - 1);
		}

		// The start page stored what was carried into it. Restoring that makes the first new page
		// begin exactly as the old one did.
		if (layout.getWrapElements() != null) {
			setHeader(layout.getWrapElements(), layout.getWrapIndex(), layout.getWrapFormat());
		} else {
			clearHeader();
		}
			
		if (layout.getOverflowElements() != null) {
			setFooter(layout.getOverflowElements(), layout.getOverflowIndex(), layout.getOverflowFormat());
		} else {
			clearFooter();
		}
		
		if (layout.getPendingFormat() != null) {
			setSectionFormat(layout.getPendingFormat());
		} else {
			setSectionFormat((LayoutItem) null);
		}

		synchronized (viewHost) {
			while (true) {					
				previousLayout = createNextRow(previousLayout);
	
				if (previousLayout == null) {
					break;
				}
	
				// Below the old count, differ first compares the old page with the new one against
				// the visible area, then the old page is replaced.
				if (ALWAYS_ENABLED && currentPage < totalPages) {
					viewHost.computeVisibleModelRect(layoutBounds);
	
					differ.findDirtyRegion(changeTracker, dirtyBounds, layoutBounds, layout, previousLayout);
	
					layoutTree.replaceChildren(currentPage, 1, new Layout[] { previousLayout });
					viewHost.getLayout().replaceChildren(currentPage, 1, new ChildView[] { ChildView.createView(previousLayout, getViewBuilder()) });
				} else {
					layoutTree.appendChild(previousLayout);
					viewHost.getLayout().appendChild(ChildView.createView(previousLayout, getViewBuilder()));
				}
	
				currentPage += 1;
	
				// A final page with nothing left over ends the pass: the old pages after it are
				// dropped and loadState becomes DONE.
				if (previousLayout.extra == 2 && !previousLayout.hasPending() && !previousLayout.hasTrailing()) {
					if (currentPage < totalPages) {
						layoutTree.replaceChildren(currentPage, totalPages - currentPage, null);
						viewHost.getLayout().replaceChildren(currentPage, totalPages - currentPage, (ChildView[]) null);
					}
	
					applyRowFormats(previousLayout);
	
					loadState = STATE_DONE;
	
					break;
				}
				
				// Once a page ends past the change and carries nothing on, the flow has caught up.
				// The remaining pages are left to update, which re-lays them in STATE_RUNNING.
				if (previousLayout.getFormat() == null && !previousLayout.hasPending() && !previousLayout.hasTrailing()) {
					// the page after one that showed a removed header or footer may show it too
					if (previousLayout.getEnd() > dRange.getEnd() && !showsRemoved(layout)) {
						applyRowFormats(previousLayout);
	
						loadState = STATE_RUNNING;
	
						break;
					}
				}
	
				applyRowFormats(previousLayout);
	
				// The old page at the next index becomes the one compared with the next new page;
				// past the old pages there is none.
				if (currentPage < viewHost.getLayout().getChildCount()) {
					layout = (BlockLayout2) viewHost.getLayout().getChildView(currentPage).getLayout();
				} else {
					layout = null;
				}
			}
		}
		
		// Restarting moves currentPage back and sets RUNNING, replacing where this pass stopped.
		// update then re-lays from the earlier page, starting from the state that page was stamped
		// with.
		if (restartRow >= 0 && restartTop >= 0) {
			currentPage = restartRow;
			locateRow(restartTop);
			loadState = STATE_RUNNING;
			
			formatter.reset();
			clearHeader();
			clearFooter();
			setSectionFormat((LayoutItem) null);
			
			BlockLayout2 block3 = (BlockLayout2) layoutTree.getChild(restartRow);

			if (block3.getWrapElements() != null) {
				setHeader(block3.getWrapElements(), block3.getWrapIndex(), block3.getWrapFormat());
			}

			if (block3.getOverflowElements() != null) {
				setFooter(block3.getOverflowElements(), block3.getOverflowIndex(), block3.getOverflowFormat());
			}
			
			if (block3.getPendingFormat() != null) {
				setSectionFormat(block3.getPendingFormat());
			}
		}
	}
		
	/**
	 * Does one page of work per call, as set by loadState. The listener hears currentPage every
	 * time, even in DONE.
	 */
	public void update() {
		if (loadState == STATE_IDLE) {
			layoutForward();
		} else if (loadState == STATE_RUNNING) { 
			layoutBackward();
		}

		if (listener != null) {
			listener.onIndex(currentPage);
		}
	}
	
	/**
	 * Appends one page after the last under the model's read lock. It holds viewHost's monitor as
	 * relayoutFrom does, so the two never change the page trees at the same time.
	 */
	private void layoutForward() {
		XMLEditorModel model = root.getDocument();

		if (model instanceof XMLEditorModel) {
			model.readLock();
		}
		
		try {
			synchronized (viewHost) {
				BlockLayout2 previousLayout = (BlockLayout2) layoutTree.getChild(layoutTree.getChildCount() - 1);
				
				// The last page being final with nothing carried means the document is fully laid
				// out.
				if (headerElements == null && footerElements == null && sectionFormat == null && previousLayout.extra == 2) {
					loadState = STATE_DONE;
					
					return;
				}
				
				BlockLayout2 layout = createNextRow(previousLayout);
				
				if (layout == null) {
					loadState = STATE_DONE;
					
					return;
				}
		
				// Formats are applied before the page is added. This stamps the state carried into
				// it and takes what it leaves over for the next page.
				applyRowFormats(layout);
				layoutTree.appendChild(layout);					
				viewHost.getLayout().appendChild(ChildView.createView(layout, getViewBuilder()));
				
				// A final marker on the previous page is copied forward to the new one.
				if (previousLayout.extra == 2) {
					layout.extra = 2;
				}
			}
		} finally {
			model.readUnlock();
		}
	}

	/**
	 * Re-lays the page at currentPage from the page before it. It replaces the old page, or
	 * appends once past the old pages.
	 */
	private void layoutBackward() {
		XMLEditorModel model = root.getDocument();

		if (model instanceof XMLEditorModel) {
			model.readLock();
		}
		
		try {
			synchronized (viewHost) {
				int totalPages = layoutTree.getChildCount();
				
				BlockLayout2 previousLayout = null;
				
				if (currentPage > 0) {
					previousLayout = (BlockLayout2) layoutTree.getChild(currentPage - 1);
				}
				
				// If the page above is already final with nothing carried, the old pages from
				// currentPage on are dropped. With 10 pages and currentPage 7, that removes the 3
				// pages 7 to 9.
				if (previousLayout != null && headerElements == null && footerElements == null && sectionFormat == null && previousLayout.extra == 2) {
					loadState = STATE_DONE;
					
					if (currentPage < totalPages) {
						layoutTree.replaceChildren(currentPage, totalPages - currentPage, null);
						viewHost.getLayout().replaceChildren(currentPage, totalPages - currentPage, (ChildView[]) null);
					}
					
					return;
				}
		
				BlockLayout2 layout = createNextRow(previousLayout);
				
				if (layout == null) {
					loadState = STATE_DONE;

					return;
				}
				
				if (currentPage < totalPages) {
					viewHost.computeVisibleModelRect(layoutBounds);

					BlockLayout2 oldLayout = (BlockLayout2) layoutTree.getChild(currentPage);

					differ.findDirtyRegion(changeTracker, dirtyBounds, layoutBounds, oldLayout, layout);

					layoutTree.replaceChildren(currentPage, 1, new Layout[] { layout });
					viewHost.getLayout().replaceChildren(currentPage, 1, new ChildView[] { ChildView.createView(layout, getViewBuilder()) });
				} else {
					// Past the old pages there is nothing to compare with, so layout goes back to
					// plain appending in STATE_IDLE.
					layoutTree.appendChild(layout);
					viewHost.getLayout().appendChild(ChildView.createView(layout, getViewBuilder()));

					loadState = STATE_IDLE;
				}
				
				currentPage += 1;

				applyRowFormats(layout);

				// When the newly laid page is final, whatever old pages remain after it are
				// dropped.
				if (headerElements == null && footerElements == null && sectionFormat == null && layout.extra == 2) {
					loadState = STATE_DONE;
					
					if (currentPage < totalPages) {
						layoutTree.replaceChildren(currentPage, totalPages - currentPage, null);
						viewHost.getLayout().replaceChildren(currentPage, totalPages - currentPage, (ChildView[]) null);
					}
				}
			}
		} finally {
			model.readUnlock();
			flushBounds();
		}
	}

	/**
	 * A zero-size dirtyBounds means no region was gathered, so the whole view is repainted.
	 * Otherwise only that rectangle is repainted, and its size is reset for the next pass while x
	 * and y stay.
	 */
	private void flushBounds()  {
		if (dirtyBounds.width == 0 && dirtyBounds.height == 0) {
			viewHost.repaintAll();
		} else {
			if (dirtyBounds.x < 0) {
			}
			
			viewHost.repaintRegion(dirtyBounds.x, dirtyBounds.y, dirtyBounds.width, dirtyBounds.height);
			dirtyBounds.setSize(0, 0);
		}
	}
	
	void repaintAll() {
		viewHost.invalidateRegion(null, true, true);
	}
	
	/**
	 * Reads the editor pane given to setEditorPane, which must have been called before any
	 * relayout.
	 */
	private boolean isLayoutEnabled() {
		return editorPane.getLayoutMode().isEnabled();
	}

	/**
	 * Returns null once the document end is reached with nothing carried to place. Otherwise lays
	 * out the page starting at currentRow below the given page, which is null for the first page.
	 */
	private BlockLayout2 createNextRow(BlockLayout2 above) {
		int status = locateRow(currentRow);

		if (status == STATE_RUNNING && getHeaderElements() == null && getFooterElements() == null) {
			return null;
		}

		// The local currentRow is the row element at the field's offset, which locateRow has just
		// normalized.
		Element currentRow = ElementUtils.findElement(root, getCurrentRow(), ElementUtils.ELEMENT_ROW);

		formatter.update(currentRow, viewBuilder);

		BlockLayout2 row = TableLayout.layoutTable(formatter.createLayout(above), this, 0);

		return row;
	}

	/**
	 * Works in two steps, in this order. First the page is stamped with the state carried into it,
	 * so relayoutFrom can restore it later. Then that state is replaced by what the page leaves
	 * over. Swapping the steps would stamp a page with its own leftovers.
	 */
	private void applyRowFormats(BlockLayout2 layout) {
		layout.setWrap(getHeaderElements(), getHeaderIndex(), getHeaderFormat());
		layout.setOverflow(getFooterElements(), getFooterIndex(), getFooterFormat());
		layout.setPendingFormat(getSectionFormat());

		Element[] pending = layout.takePending();

		if (pending != null) {
			setHeader(pending, layout.takePendingIndex(), layout.takePendingFormat());
			// relayoutPending changes only when the page leaves elements over; otherwise it keeps
			// its earlier value.
			setRelayoutPending(layout.isPendingBreak());
		} else {
			clearHeader();
		}

		Element[] overflow = layout.takeTrailing();

		if (overflow != null) {
			setFooter(overflow, layout.takeTrailingIndex(), layout.takeTrailingFormat());
		} else {
			clearFooter();
		}
		
		LayoutItem item = layout.getFormat();
		
		if (item != null) {
			setSectionFormat(item);
		} else {
			setSectionFormat((LayoutItem) null);
		}
	}

	private void clearHeader() {
		headerElements = null;
		headerIndex = -1;
		headerFormat = null;
	}

	/**
	 * Copies the array, so later writes to the caller's array do not reach the stored state; em
	 * must not be null.
	 */
	public void setHeader(Element[] em, int ix, LayoutItem format) {
		headerElements = new Element[em.length];
		System.arraycopy(em, 0, headerElements, 0, em.length);

		headerIndex = ix;
		headerFormat = format;
	}

	public Element[] getHeaderElements() {
		Element[] em = null;

		// Hands out a fresh copy each time; null when nothing is carried.
		if (headerElements != null) {
			em = new Element[headerElements.length];
			System.arraycopy(headerElements, 0, em, 0, headerElements.length);
		}

		return em;
	}

	public int getHeaderIndex() {
		return headerIndex;
	}

	public LayoutItem getHeaderFormat() {
		return headerFormat;
	}

	public void setRelayoutPending(boolean pending) {
		relayoutPending = pending;
	}

	public boolean isRelayoutPending() {
		return relayoutPending;
	}

	private void clearFooter() {
		footerElements = null;
		footerIndex = -1;
		footerFormat = null;
	}

	/**
	 * Unlike setHeader, keeps the caller's array itself, so the caller's later writes show
	 * through; getFooterElements still returns copies.
	 */
	public void setFooter(Element em[], int ix, LayoutItem item) {
		footerElements = em;
		footerIndex = ix;
		footerFormat = item;
	}

	public Element[] getFooterElements() {
		Element em[] = null;

		if (footerElements != null) {
			em = new Element[footerElements.length];
			System.arraycopy(footerElements, 0, em, 0, footerElements.length);
		}

		return em;
	}

	public int getFooterIndex() {
		return this.footerIndex;
	}

	public LayoutItem getFooterFormat() {
		return this.footerFormat;
	}

	public LayoutItem getSectionFormat() {
		return sectionFormat;
	}

	public void setSectionFormat(LayoutItem f) {
		sectionFormat = f;
	}
	
	public int getLoadState() {
		return loadState;
	}
	
	public void setLoadState(int state) {
		loadState = state;
	}
	
	/**
	 * Package-level read of currentRow from a static context.
	 */
	static int peekCurrentRow(LayoutController controller) {
		return controller.currentRow;
	}
}
