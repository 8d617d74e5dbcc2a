package com.tf.write.text.xml.view5.format;

import com.tf.write.debug.DebugFlags;
import com.tf.write.text.xml.BorderFormat;
import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.ElementUtil;
import com.tf.write.text.xml.FrameAlignment;
import com.tf.write.text.xml.TablePosition;
import com.tf.write.text.xml.XMLDocument;
import com.tf.write.text.xml.view5.ElementFormatInfo;
import com.tf.write.text.xml.view5.LayoutController;
import com.tf.write.text.xml.view5.SectionFormat;
import com.tf.write.text.xml.view5.layout.BlockLayout2;
import com.tf.write.text.xml.view5.layout.ColumnLayout;
import com.tf.write.text.xml.view5.layout.ColumnLayout2;
import com.tf.write.text.xml.view5.layout.DefaultStackLayout;
import com.tf.write.text.xml.view5.layout.DrawingObjectLayout;
import com.tf.write.text.xml.view5.layout.FrameLayout;
import com.tf.write.text.xml.view5.layout.Layout;
import com.tf.write.text.xml.view5.layout.LineBlockLayout;
import com.tf.write.text.xml.view5.layout.LineLayout;
import com.tf.write.text.xml.view5.layout.RunEntry;
import com.tf.write.text.xml.view5.layout.RunList;
import com.tf.write.text.xml.view5.layout.SavedStackLayout;
import com.tf.write.text.xml.view5.layout.StackLayout;
import com.tf.write.text.xml.view5.utils.ElementUtils;

import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
import java.util.ArrayList;

/**
 * Builder for laying out table content and managing column regions.
 */
public class TableLayout implements FormatListener {

	/**
	 * Lays out a table starting at the current row of the {@link LayoutController}.
	 * 
	 * This is the main entry point for laying out table.
	 */
	public static BlockLayout2 layoutTable(BlockLayout2 blockLayout, LayoutController lc, int charAdvance) {
		int startRow = lc.getCurrentRow();

		//
		// Set up the header and footer and the format that is pending for the
		// table being laid out.
		//
		blockLayout.setPendingFull(lc.getHeaderElements(), lc.getHeaderIndex(), lc.isRelayoutPending(), lc.getHeaderFormat());
		blockLayout.setTrailing(lc.getFooterElements(), lc.getFooterIndex(), lc.getFooterFormat());
		blockLayout.setFormat(lc.getSectionFormat());

		SectionFormat sectionFormat = new SectionFormat(ElementUtils.findElement(lc.root, lc.getCurrentRow(), ElementUtils.SECTION));
		ColumnLayout2 columnLayout = new ColumnLayout2(sectionFormat, blockLayout.getStartX(), blockLayout.getEndX());

		try {
			boolean continuedRow = false;
			int continuedRowOffset = 0;

			while (true) {
				//
				// Lay out the rows
				//
				columnLayout = layoutRows(columnLayout, blockLayout, lc);

				//
				// A continued row whose first column does not fit the aligned
				// height is dropped and the row is retried later.
				//
				if (continuedRow && ((ColumnLayout) columnLayout.getChild(0)).getContentEnd() > columnLayout.height) {
					lc.locateRow(continuedRowOffset);
					return blockLayout;
				}

				//
				// Append generated column as a child.
				//
				blockLayout.appendChild(columnLayout);

				// Only a row that ended with result 12 continues inside the same block; any other
				// termination code ends the table layout here.
				if (columnLayout.extra != 12) {
					return blockLayout;
				}

				SectionFormat sectionFormat2 = new SectionFormat(ElementUtils.findElement(lc.root, lc.getCurrentRow(),
						ElementUtils.SECTION));

				// A following row whose section format differs from the current block context
				// cannot share this block, so layout stops and that row starts a new block.
				if (!sectionFormat2.sameLayout(blockLayout.getLayoutContext())) {
					return blockLayout;
				}

				continuedRow = true;
				continuedRowOffset = lc.getCurrentRow();

				// The new row layout is built from the previous one, so the rows are stacked below
				// each other.
				columnLayout = new ColumnLayout2(sectionFormat2, columnLayout);

				//
				// Make all columns the same height.
				//
				for (int i = 0; i < columnLayout.getChildCount(); i++) {
					columnLayout.getChild(i).height = columnLayout.height;
				}
			}
		}
		catch (FloatingObjectException e) {
			// The exception carries a block that already holds the floating object; the table is
			// laid out again into that block from the first row.
			BlockLayout2 pageBlock = e.getLayout();

			int anchoredOffset = lc.getCurrentRow();

			//
			// Re-layout table so that the block layout contains proper values.
			//
			lc.locateRow(startRow);
			BlockLayout2 newBlockLayout = layoutTable(pageBlock, lc, charAdvance);
			// If the retried layout gets past the offset that triggered the float, the retry is
			// kept; otherwise the row is resumed after the anchor in the original block.
			if (!e.isForced() && newBlockLayout.getEnd() > e.getPageIndex()) {
				return newBlockLayout;
			}
			if (e.isForced() && newBlockLayout.hasTabStop(e.getPageIndex())) {
				return newBlockLayout;
			}
			// Both retry checks failed, so layout resumes at the row offset where the float was
			// hit, and the last row layout goes into the original block.
			lc.locateRow(anchoredOffset);
			blockLayout.appendChild(columnLayout);
			return blockLayout;
		}
	}

	/**
	 * Lays out the cells of one table row.
	 * 
	 * @param columnLayout
	 *            The row layout holding one column per cell.
	 * @param blockLayout
	 *            The blockLayout as context.
	 * @param lc
	 *            The layout controller.
	 */
	private static ColumnLayout2 layoutRows(ColumnLayout2 columnLayout, BlockLayout2 blockLayout, LayoutController lc)
			throws FloatingObjectException {
		int originY = columnLayout.originY;
		int startRow = lc.getCurrentRow();
		boolean forcePageBreak = false;
		boolean hasHeaderOrFooter = false;
		boolean hasFooter = false;
		boolean[] checkLineWidth = { false };
		//
		// Lay out columns
		//
		int result = 0;

		for (int i = 0; i < columnLayout.getChildCount(); i++) {
			ColumnLayout child = (ColumnLayout) columnLayout.getChild(i);
			// The cell currently being laid out is exposed through the block's cache and cleared
			// after the loop.
			blockLayout.cache = child;
			try {
				result = layoutCellBody(child, child.getHeight(), columnLayout.originX + child.originX, columnLayout.originY + child.originY,
						blockLayout, lc, -1, columnLayout.getCellOffsets(), checkLineWidth);

				// Result 2 stops the remaining cells before the header or footer flags are read;
				// results 6, 3 and 12 stop after those flags have been recorded.
				if (result == 2) {
					break;
				}

				if (result == 4) {
					forcePageBreak = true;
				}

				if (child.getFooter() != null) {
					hasFooter = true;
				}

				if (child.getHeader() != null || child.getFooter() != null) {
					hasHeaderOrFooter = true;
				}

				if (result == 6 || result == 3 || result == 12) {
					break;
				}
			}
			catch (FloatingObjectException e) {
				throw e;
			}
		}
		blockLayout.cache = null;

		boolean layoutAlignRow = false;

		//
		// A row split over more than one cell is laid out again so that the
		// cells end at an aligned height.
		//
		if (result == 12 && columnLayout.getCellCount() > 1 && !forcePageBreak && !hasHeaderOrFooter) {

			// When floats are present the height is searched step by step; without floats, the
			// balancer computes the per-cell heights directly.
			if (blockLayout.hasFloats()) {
				ColumnLayout2 startColumn = columnLayout;
				ColumnLayout2 trialColumn = columnLayout.copy();
				trialColumn.originY = originY;
				BlockLayout2 startFormat = blockLayout.copy();
				int endRow = lc.getCurrentRow();

				lc.locateRow(startRow);

				while (true) {
					// Shrink to the second last line end of the last accepted layout.
					int align = ((ColumnLayout) startColumn.getChild(0)).getSecondLastEnd();

					if (align == 0) {
						break;
					}

					for (int c = 0; c < trialColumn.getChildCount(); c++) {
						ColumnLayout child = (ColumnLayout) trialColumn.getChild(c);
						try {
							int trialResult = layoutCellBody(child, align, trialColumn.originX + child.originX, trialColumn.originY + child.originY,
									startFormat, lc, -1, trialColumn.getCellOffsets(), checkLineWidth);

							if (trialResult == 6 || trialResult == 3 || trialResult == 12 || trialResult == 2) {
								break;
							}
						}
						catch (FloatingObjectException e) {
							if (DebugFlags.DEBUG_ENABLED)
								DebugFlags.assertCondition(false);
						}
					}

					//
					// The shorter row no longer ends at the same position, keep
					// the last accepted layout.
					//
					if (lc.getCurrentRow() != endRow) {
						break;
					}

					// Keep trying...
					startColumn = trialColumn;
					// Each trial starts from fresh copies, so that a rejected pass leaves no state
					// behind.
					trialColumn = columnLayout.copy();
					startFormat = blockLayout.copy();
					lc.locateRow(startRow);
				}
				columnLayout = startColumn;
				// The controller position is put back to where the first full pass ended,
				// whichever layout was accepted.
				lc.locateRow(endRow);
			}
			else {
				ColumnBalancer balancer = FormatterFactory.createFormatter(columnLayout);
				balancer.balance();
				int balancedHeight[] = balancer.getBalancedValues();

				lc.locateRow(startRow);

				columnLayout = columnLayout.copy();
				columnLayout.originY = originY;
				BlockLayout2 startFormat = blockLayout.copy();

				for (int i = 0; i < columnLayout.getChildCount(); i++) {
					// A non-positive balanced height marks the end of the cells that need content,
					// and the remaining cells are left empty.
					if (balancedHeight[i] <= 0) {
						break;
					}
					ColumnLayout child = (ColumnLayout) columnLayout.getChild(i);
					try {
						int balancedResult = layoutCellBody(child, child.getHeight(), columnLayout.originX + child.originX,
								columnLayout.originY + child.originY, startFormat, lc, balancedHeight[i],
								columnLayout.getCellOffsets(), checkLineWidth);

						if (balancedResult == 6 || balancedResult == 3 || balancedResult == 12) {
							break;
						}
					}
					catch (FloatingObjectException e) {
						if (DebugFlags.DEBUG_ENABLED)
							DebugFlags.assertCondition(false);
					}
				}
			}
			layoutAlignRow = true;
			// The realigned row always counts as a split row, whatever code the relayout returned.
			result = 12;
			checkLineWidth[0] = true;
		}

		//
		// Make sure the columns have the same height.
		//
		if (result == 12 && !hasHeaderOrFooter) {
			//
			// Iterate all cells to calculate the lower bound of the row.
			//
			ColumnLayout[] allColumnLayouts = new ColumnLayout[columnLayout.getChildCount()];
			int bottomBound = 0;

			for (int i = 0; i < allColumnLayouts.length; i++) {
				allColumnLayouts[i] = (ColumnLayout) columnLayout.getChild(i);
				// The row bottom is the deepest last line end among all cells; every cell is
				// stretched to it so the cell borders line up.
				bottomBound = Math.max(bottomBound, allColumnLayouts[i].getLastEnd());
			}

			for (int i = 0; i < allColumnLayouts.length; i++) {
				allColumnLayouts[i].height = bottomBound;
			}
			columnLayout.height = bottomBound;
			columnLayout.extra = 12;

			if (layoutAlignRow && checkLineWidth[0]) {
				// After realignment, if the controller is not at the start of a cell, it steps one
				// offset forward so that the next row does not begin in the middle of a cell.
				if (ElementUtils.findElement(lc.root, lc.getCurrentRow(), ElementUtils.SECTION).getStartOffset() != lc.getCurrentRow()) {

					lc.locateRow(lc.getCurrentRow() + 1);
				}
			}
		}

		if (result == 3 || result == 12) {
			//
			// Fix trailing row break.
			//
			if (columnLayout.getChildCount() > 0) {
				// Find last child that contains rows. Those
				// without rows are typically empty merge cells.
				Layout child = null;
				// The search runs from the right to find the last cell that has rows; if none has
				// rows, child ends as the first cell and the check that follows skips the fix.
				for (int i = columnLayout.getChildCount() - 1; i >= 0; i--) {
					child = columnLayout.getChild(i);
					if (child.getChildCount() > 0) {
						break;
					}
				}
				if (child.getChildCount() > 0) {
					Layout lastRow = child.getChild(child.getChildCount() - 1);
					if (lastRow instanceof LineLayout) {
						LineLayout line = (LineLayout) lastRow;

						// A last entry that does not end in a row break (3 or 12) is replaced by a
						// copy of itself.
						if (line.getLastChildEndX() != 3 && line.getLastChildEndX() != 12) {
							LineBlockLayout lastEntry = ((LineBlockLayout) lastRow.getChild(lastRow.getChildCount() - 1)).copy();
							lastRow.removeChild(lastRow.getChildCount() - 1);
							lastRow.appendChild(lastEntry);
						}
					}
				}
			}
			columnLayout.extra = result;
			if (result == 12 && hasFooter) {
				//
				// Find the height of the footer column.
				//
				ColumnLayout firstColumn = (ColumnLayout) columnLayout.getChild(0);
				DefaultStackLayout footerColumnLayout = firstColumn.getFooter();
				// With a footer, the row height ends at the bottom of the footer, measured from
				// the first cell.
				firstColumn.height = footerColumnLayout.originY + footerColumnLayout.height;

				columnLayout.height = firstColumn.height;
			}
		}

		return columnLayout;
	}

	private static void stackRows(StackLayout header, int baseline) {

		// Every entry is placed directly below the previous one, starting at the baseline; line
		// layouts are also reset to x 0.
		header.originY = baseline;
		for (int i = 0; i < header.getChildCount(); i++) {
			Layout entry = header.getChild(i);
			if (entry instanceof LineLayout) {
				entry.originX = 0;
			}
			entry.originY = baseline;
			baseline += entry.getHeight();
		}
	}

	private static boolean placeCellBlock(ColumnLayout columnLayout, int columnOffset, Element cellElement,
			LayoutItem pendingPosition, int startX, int startY, int bound, int column, SavedStackLayout targetHeader, BlockLayout2 bl,
			int[][] borders, LayoutController lc) throws FloatingObjectException {
		PairCursor pairCursor = null;
		int forcedBounds = -1;
		//
		// Loop until the block has been positioned, splitting it over the free
		// spans when needed.
		//
		while (true) {
			// Set position for flow.
			bl.marginLeft = startX;
			// On the first pass the block follows the existing column content; once spans are
			// known, it starts at the current free span.
			bl.marginTop = startY + (pairCursor != null ? pairCursor.currentStart() : columnOffset);

			// A split point found in a span overrides the normal remaining height, which is bound
			// minus the column offset.
			int notes = targetHeader.getChildCount();
			com.tf.write.text.xml.view5.layout.TableLayout newColumn = CellFormatter.layoutColumn(cellElement, (forcedBounds > -1 ? forcedBounds : bound - columnOffset),
					column, lc.getViewBuilder(), bl, targetHeader, pendingPosition, columnLayout.getChildCount() == 0);

			if (pairCursor == null) {
				if (newColumn == null) {
					return false;
				}
				//
				// Place column below existing columns.
				//
				newColumn.originY = columnOffset;

				//
				// Try and fit the column.
				//
				int[] available = findFreeSpans(startX, startY, columnLayout.getWidth(), bound - targetHeader.getHeight(), borders, newColumn, bl);

				// A null result means floats do not block this column, so it is placed whole; it
				// still returns false if part of the content is pending.
				if (available == null) {
					placeFloats(newColumn, columnLayout, bl, cellElement, pendingPosition, column, targetHeader, lc);

					columnLayout.appendChild(newColumn);
					columnOffset += newColumn.getHeight();
					lc.locateRow(cellElement.getEndOffset());
					if (bl.getFormat() != null) {
						return false;
					}
					return true;
				}

				bl.setFormat(null);
				bl.clearPending();
				// The notes of the rows laid out on trial are taken off the note area again.
				while (targetHeader.getChildCount() > notes) {
					targetHeader.removeChild(targetHeader.getChildCount() - 1);
				}

				// The pair {0, 0} means no free span was left below the block.
				if ((available.length == 2) && (available[1] == 0)) {
					return false;
				}

				//
				// Using available starts and heights, locate the span in
				// which the block should start.
				//
				pairCursor = new PairCursor(available);
				pairCursor.reset();
				while (!pairCursor.isExhausted()) {
					// The block starts in the first span that can hold at least one complete row.
					int splitPoint = newColumn.findLastRowOffset(pairCursor.currentEnd());
					if (splitPoint > 0) {
						forcedBounds = splitPoint;
						break;
					}
					pairCursor.advance();
				}
				if (forcedBounds > 0) {
					continue;
				}
				return false;
			}

			if (newColumn == null) {
				return false;
			}

			newColumn.originY = pairCursor.currentStart();
			placeFloats(newColumn, columnLayout, bl, cellElement, pendingPosition, column, targetHeader, lc);

			columnOffset = newColumn.originY + newColumn.getHeight();
			columnLayout.appendChild(newColumn);
			lc.locateRow(cellElement.getEndOffset());

			if (bl.getFormat() == null) {
				return true;
			}

			// When the spans run out while content is still pending, the cell ends here and the
			// pending format stays set.
			if (!pairCursor.advance()) {
				if (bl.getFormat() != null) {
					return false;
				}
				return true;
			}

			pendingPosition = bl.getFormat();
			//
			// Lay out the rest to see if the next span is alright.
			//
			notes = targetHeader.getChildCount();
			com.tf.write.text.xml.view5.layout.TableLayout newColumnContent = CellFormatter.layoutColumn(cellElement, bound - columnOffset, column, lc.getViewBuilder(), bl,
					targetHeader, bl.getFormat(), true);
			bl.setFormat(null);
			bl.clearPending();
			while (targetHeader.getChildCount() > notes) {
				targetHeader.removeChild(targetHeader.getChildCount() - 1);
			}
			forcedBounds = -1;
			while (!pairCursor.isExhausted()) {
				int splitPoint = newColumnContent.findLastRowOffset(pairCursor.currentEnd());
				if (splitPoint > 0) {
					forcedBounds = splitPoint;
					break;
				}
				pairCursor.advance();
			}
			if (forcedBounds <= 0) {
				bl.setFormat(pendingPosition);
				return false;
			}
		}
	}

	private static int[] findFreeSpans(int startX, int startY, int columnWidth, int depth, int[][] borders, com.tf.write.text.xml.view5.layout.TableLayout placed, BlockLayout2 bl) {
		BorderRegions regions = bl.buildArea();

		// An empty float region means there is nothing to avoid, and the caller places the block
		// whole.
		if (regions.isEmpty())
			return null;

		ArrayList list = regions.getTopRects();
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {

				//
				// Extend the top rect to the border
				//
				Rectangle rect = (Rectangle) list.get(i);
				// Top floats are widened to the cell borders they touch, so text is not allowed in
				// a narrow gap beside them.
				int[] extent = widenToBorders(rect, borders);
				regions.addArea(new Area(new Rectangle(extent[0], rect.y, extent[1] - extent[0], rect.height)));
			}
		}

		Area area = regions.getArea();
		area.intersect(new Area(new Rectangle(startX, startY, columnWidth, depth)));

		if (area.isEmpty()) {
			return null;
		}

		// Width 105 is taken off the block width in both overlap tests; the same value is taken
		// off the floating table rectangle in layoutCellBody.
		Area test2 = new Area(new Rectangle(startX + placed.originX, startY + placed.originY, placed.getWidth()
				- 105, placed.getHeight()));
		test2.intersect(area);

		if (test2.isEmpty()) {
			return null;
		}

		Area test = new Area(new Rectangle(startX + placed.originX, startY + placed.originY, placed.getWidth()
				- 105, depth - placed.originY));
		test.intersect(area);

		//
		// Factor rect back to start at 0.
		//
		test.transform(AffineTransform.getTranslateInstance(0, -startY));

		Rectangle[] rects = TableLayout.toRectangles(test);

		if (rects == null) {
			if (DebugFlags.DEBUG_ENABLED)
				DebugFlags.assertCondition(rects == null);
			return null;
		}

		//
		// Collect the vertical spans not covered by any region.
		//
		Area exclusion = new Area(new Rectangle(0, placed.originY, 100, depth
				- placed.originY));

		for (int i = 0; i < rects.length; i++) {
			Rectangle rect = rects[i];
			rect.x = 0;
			rect.width = 100;
			exclusion.subtract(new Area(rect));
		}

		if (exclusion.isEmpty()) {
			return new int[] { 0, 0 };
		}

		rects = TableLayout.toRectangles(exclusion);

		if (rects == null) {
			if (DebugFlags.DEBUG_ENABLED)
				DebugFlags.assertCondition(rects == null);
			return new int[] { 0, 0 };
		}
		//
		// Construct the boundaries as start/height pairs.
		//
		int[] bounds = new int[rects.length * 2];
		// The result is flat pairs: for example, gaps at y 0 with height 200 and at y 500 with
		// height 300 give {0, 200, 500, 300}.
		for (int i = 0; i < rects.length; i++) {
			bounds[2 * i] = rects[i].y;
			bounds[2 * i + 1] = rects[i].height;
		}
		return bounds;
	}

	private static void placeFloats(com.tf.write.text.xml.view5.layout.TableLayout place, ColumnLayout columnLayout, BlockLayout2 bl, Element cellElement, LayoutItem pendingPosition, int column,
			SavedStackLayout targetHeader, LayoutController lc) throws FloatingObjectException {
		// The rows have to be positioned before split points can be found against the float order.
		place.updateRows(place.originX, 0);

		int splitPoint[] = { -1 };
		RunList runList = place.findSplitPoint(bl.getMaxOrder(), splitPoint);
		if (runList != null) {
			int overflowOffset = -1;
			BlockLayout2 tempBlock = null;
			for (int index = 0; index < runList.size(); index++) {
				RunEntry splitEntry = runList.get(index);
				int kind = splitEntry.getLayout().getWrapType();

				// Entries after the highest order the block already knows about are new: kinds 3
				// and 4 are added in place, while any other kind needs a fresh block and stops the
				// scan.
				if (splitEntry.getIndex() > bl.getMaxOrder()) {
					if (kind == 3 || kind == 4) {
						bl.addItem(splitEntry.getLayout(), splitEntry.getIndex());
					}
					else {
						tempBlock = bl.copy();
						tempBlock.addItem(splitEntry.getLayout(), splitEntry.getIndex());

						overflowOffset = splitEntry.getIndex();
						break;
					}

				}
				else {
					if (kind == 3 || kind == 4) {
						bl.replaceItem(splitEntry.getLayout(), splitEntry.getIndex());
					}
				}
			}

			if (tempBlock != null) {

				//
				// Keep only the part above the split point.
				//
				if (splitPoint[0] > 0 && splitPoint[0] < place.getHeight()) {
					bl.setFormat(null);
					bl.clearPending();
					com.tf.write.text.xml.view5.layout.TableLayout newColumn = CellFormatter.layoutColumn(cellElement, splitPoint[0], column, lc.getViewBuilder(),
							bl, targetHeader, pendingPosition, true);
					newColumn.originY = place.originY;
					newColumn.updateRows(newColumn.originX, 0);
					columnLayout.appendChild(newColumn);
					lc.locateRow(cellElement.getEndOffset());

					if (DebugFlags.DEBUG_ENABLED)
						DebugFlags.assertCondition(bl.getFormat() != null);
				}
				else {
					columnLayout.appendChild(place);
					lc.locateRow(cellElement.getEndOffset());
				}
				// The exception always reaches the caller once a new float is found, so the float
				// can be positioned before the layout is retried.
				throw new FloatingObjectException(tempBlock, overflowOffset);
			}
		}
	}

	/**
	 * Gives the block the shapes in a floating table's cells, as placeFloats does for a table in
	 * the flow: the page draws the block's items. On a second pass they replace their earlier
	 * layouts.
	 */
	private static void addCellFloats(com.tf.write.text.xml.view5.layout.TableLayout table, BlockLayout2 bl) {
		RunList runList = table.findSplitPoint(Integer.MAX_VALUE, new int[1]);
		for (int index = 0; runList != null && index < runList.size(); index++) {
			// By the shape's offset now: a row laid out before an edit keeps the offsets its shapes had then.
			DrawingObjectLayout item = runList.get(index).getLayout();
			if (!bl.addItem(item, item.getStart()))
				bl.replaceItem(item, item.getStart());
		}
	}

	/**
	 * Wraps the text around the floating object. Returns a LineLayout that
	 * includes the floating objects which overlap with the line object.
	 * 
	 * @return A Layout that may include the floating objects
	 */
	private static LineLayout wrapAroundFloats(BlockLayout2 spd, LayoutController lc, int boundX,
			int boundY, LineLayout line, int end, int[][] borderParts, boolean[] checkLineWidth) {
		Element section = lc.root;
		ElementFormatInfo fmtInfo = lc.getViewBuilder();

		// First try a vertical hop.
		BorderRegions borderRegions = spd.buildArea();
		ArrayList borderList = borderRegions.getTopRects();

		if (borderList != null) {

			// construct the line space to figure out the depth of the intersection
			int depth = 0;
			for (int i = 0; i < borderList.size(); i++) {

				//
				// Extend the top rect to the border
				//
				Rectangle rect = (Rectangle) borderList.get(i);
				int[] extent = widenToBorders(rect, borderParts);

				// Only the top rects that overlap this line's own area decide how far down it
				// moves.
				Area lineArea = new Area(new Rectangle(boundX, boundY, line.getWidth(), line.getHeight()));

				lineArea.intersect(new Area(new Rectangle(extent[0], rect.y, extent[1] - extent[0], rect.height)));

				if (!lineArea.isEmpty()) {
					depth = Math.max(rect.y + rect.height, depth);
				}
			}

			//
			// Move the line below the top rects it intersects.
			//
			if (depth > 0) {
				checkLineWidth[0] = true;
				LineLayout newLineLayout = line.cloneFirstSegment();
				// Example: with depth 500, line height 100 and boundY 300, originY is 100, so the
				// line bottom sits at 300 + 100 + 100 = 500.
				newLineLayout.originY = depth - line.getHeight() - boundY;
				return newLineLayout;
			}
		}
		if (borderRegions.getArea() != null) {
			return layoutAroundArea(line, borderRegions.getArea(), section, boundX, boundY, end, spd,
					fmtInfo);
		}
		return line;
	}

	/**
	 * Lays out the line around the given area spanning the given element.
	 * 
	 * @param line
	 *            Line to lay out
	 * @param area
	 *            Area to lay out around.
	 * @param section
	 *            Element spanning the content.
	 * @param ox
	 *            Start x of the write area.
	 * @param oy
	 *            Start y of the write area.
	 * @param end
	 *            The offset to 'layout to'.
	 * @param bl
	 *            The BlockLayout2 as context.
	 * @param fmtInfo
	 *            FormatInformation to lay out the individual formats
	 *            appropriatly.
	 */
	public static LineLayout layoutAroundArea(LineLayout line, Area area, Element section, int ox, int oy, int end,
			BlockLayout2 bl, ElementFormatInfo fmtInfo) {

		//
		// Null area.
		//
		if (area.isEmpty()) {
			return line;
		}

		// Determine end
		if (end == -1) {
			// An end of -1 means the line is laid out up to its own end.
			end = line.getEnd();
		}

		Area lineArea = new Area(new Rectangle(ox, oy, line.getWidth(), line.getHeight()));

		lineArea.intersect(area);

		//
		// Translate the area to 0,0
		//
		lineArea.transform(AffineTransform.getTranslateInstance(-ox, -oy));

		//
		// No intersection between line area and the area.
		//
		if (lineArea.isEmpty()) {
			return line;
		}

		Rectangle lineAreaRects[] = TableLayout.toRectangles(lineArea);

		for (int i = 0; i < lineAreaRects.length; i++) {
			// Any blocked x range blocks the full line height, because a line cannot be partly
			// covered vertically.
			lineAreaRects[i].y = 0;
			lineAreaRects[i].height = line.getHeight();
		}

		//
		// Remove the blocked parts from the line.
		//
		Area subjectArea = new Area(new Rectangle(0, 0, line.getWidth(), line.getHeight()));

		for (int i = 0; i < lineAreaRects.length; i++) {

			Area testArea = new Area(lineAreaRects[i]);

			subjectArea.subtract(testArea);
		}

		Rectangle freeRects[] = TableLayout.toRectangles(subjectArea);

		// toRectangles returns null when the whole line is blocked, and then only the first
		// segment is kept.
		if (freeRects != null) {

			float[] lx = new float[freeRects.length];
			float[] lw = new float[freeRects.length];

			for (int i = 0; i < freeRects.length; i++) {
				lx[i] = freeRects[i].x;
				lw[i] = freeRects[i].width;
			}

			return FormatLayoutBuilder.layoutRuns(line.getStart(), lx, lw, fmtInfo, section, bl, end, line.getWidth());
		}
		else {
			return line.cloneFirstSegment();
		}
	}

	private static int[] widenToBorders(Rectangle rect, int borderParts[][]) {
		// e holds the left and right x. borderParts[0] holds the cell left edges and
		// borderParts[1] the right edges, and both are read as sorted ascending.
		int[] e = new int[] { rect.x, rect.x + rect.width };

		//
		// Left border.
		//
		for (int c = 0; c < borderParts[0].length; c++) {
			// The left scan stops at the first border that is not to the left of rect.x.
			if (rect.x > borderParts[0][c]) {
				if (rect.x <= borderParts[1][c]) {
					e[0] = borderParts[0][c];
					break;
				}
			}
			else {
				break;
			}
		}
		for (int c = borderParts[0].length - 1; c >= 0; c--) {
			// The right scan runs from the last border and stops at the first border whose right
			// edge is not beyond the rect end.
			if ((rect.x + rect.width) < borderParts[1][c]) {
				if ((rect.x + rect.width) >= borderParts[0][c]) {
					e[1] = borderParts[1][c];
					break;
				}
			}
			else {
				break;
			}
		}
		return e;
	}

	// Only left border
	private static int[] extendLeftEdge(Rectangle rect, int borderParts[][]) {
		int[] e = new int[] { rect.x, rect.x + rect.width };

		//
		// Left border.
		//
		for (int c = 0; c < borderParts[0].length; c++) {
			if (rect.x > borderParts[0][c]) {
				if (rect.x <= borderParts[1][c]) {
					e[0] = borderParts[0][c];
					break;
				}
			}
			else {
				break;
			}
		}
		return e;
	}

	// Only right border
	private static int[] extendRightEdge(Rectangle rect, int borderParts[][]) {
		int[] e = new int[] { rect.x, rect.x + rect.width };

		for (int c = borderParts[0].length - 1; c >= 0; c--) {
			if ((rect.x + rect.width) < borderParts[1][c]) {
				if ((rect.x + rect.width) >= borderParts[0][c]) {
					e[1] = borderParts[1][c];
					break;
				}
			}
			else {
				break;
			}
		}
		return e;
	}

	private static int[] extendToNearestEdge(Rectangle rect, int borderParts[][]) {
		int[] e = new int[] { rect.x, rect.x + rect.width };

		// Extend to the closer boundary if the rectangle lies inside the borders.
		for (int c = 0; c < borderParts[0].length; c++) {
			if (rect.x > borderParts[0][c]) {
				if ((rect.x + rect.width) < borderParts[1][c]) {
					int left = rect.x - borderParts[0][c];
					int right = borderParts[1][c] - (rect.x + rect.width);

					// The rect is widened toward the nearer border; when both distances are equal,
					// it stays as it is.
					if (left > right) {
						e[1] = borderParts[1][c];
					}
					else if (right > left) {
						e[0] = borderParts[0][c];
					}
					break;
				}
			}
			else {
				break;
			}
		}
		return e;
	}

	/**
	 * Implemented FormatListener compliance.
	 */
	public void reset() {
	}

	private static Rectangle[] toRectangles(Area src) {
		ArrayList list = new ArrayList(4);

		// Each closed subpath becomes one bounding rectangle; an empty area returns null rather
		// than an empty array.
		PathIterator iterator = src.getPathIterator(null);

		float coords[] = new float[6];
		GeneralPath currentPath = null;
		while (!iterator.isDone()) {
			int segment = iterator.currentSegment(coords);
			switch (segment) {

			case PathIterator.SEG_MOVETO: {
				currentPath = new GeneralPath();
				currentPath.moveTo(coords[0], coords[1]);
				break;
			}
			case PathIterator.SEG_LINETO: {
				currentPath.lineTo(coords[0], coords[1]);
				break;
			}
			case PathIterator.SEG_QUADTO: {
				currentPath.quadTo(coords[0], coords[1], coords[2], coords[3]);
				break;
			}
			case PathIterator.SEG_CUBICTO: {
				currentPath.curveTo(coords[0], coords[1], coords[2], coords[3], coords[4], coords[5]);
				break;
			}
			case PathIterator.SEG_CLOSE: {
				currentPath.closePath();
				// Only closed subpaths are collected; Area always closes its subpaths.
				list.add(currentPath.getBounds());
				break;
			}
			}

			iterator.next();
		}

		// Build list
		if (list.size() == 0) {
			return null;
		}

		Rectangle[] rlist = new Rectangle[list.size()];
		list.toArray(rlist);

		return rlist;
	}

	/**
	 * Lays out the content of a single cell.
	 * 
	 * @param columnLayout
	 *            Column of the cell.
	 * @param boundY
	 *            Available height.
	 * @param ox
	 *            Start x of the cell.
	 * @param oy
	 *            Start y of the cell.
	 * @param spd
	 *            BlockLayout2 to add elements to and to use for element
	 *            overflow check.
	 * @param retestDepth
	 *            Offset at which the cell layout stops, or -1.
	 * @param borderParts
	 *            Left and right borders of the cells.
	 * @param checkLineWidth
	 *            Set when the trailing line was removed.
	 * @return The termination code of the cell.
	 */
	private static int layoutCellBody(ColumnLayout columnLayout, int boundY, int ox, int oy, BlockLayout2 spd,
			LayoutController lc, int retestDepth, int[][] borderParts, boolean[] checkLineWidth) throws FloatingObjectException {

		// The flag is reset on every call, so it reflects only this cell.
		checkLineWidth[0] = false;
		SavedStackLayout header = new SavedStackLayout(columnLayout.getWidth());
		DefaultStackLayout footer = new DefaultStackLayout(columnLayout.getWidth());
		boolean hasText = false;
		int cellWidth = columnLayout.getWidth();
		int ly = 0;
		// Offset of the first line that could not be wrapped at its position.
		int relayoutBoundY = 0;
		boolean layoutFooter = false;
		int result = 0;

		Element[] pendingElements = spd.takePending();
		int pendingOffset = spd.takePendingIndex();

		//
		// Only layout header if more then zero elements were given.
		//
		if ((pendingElements != null) && (pendingElements.length > 0)) {
			// The header state is kept only when the pending content continues a break.
			if (!spd.isPendingBreak()) {
				header.resetState();
			}
			try {
				layoutElements(header, pendingElements, pendingOffset, spd.takePendingFormat(), boundY, cellWidth,
						lc.getViewBuilder(), spd, false, true, true);
				hasText = true;
				columnLayout.setHeader(header);
			}
			catch (ReferenceTextOverflowException e) {
				if (header.getChildCount() > 0) {
					// The constant 0xff offset is used for every stacked header and footer
					// baseline in this class.
					stackRows(header, 0xff);
					columnLayout.setHeader(header);
				}
				return 0;
			}
			catch (ReferenceLineException e) {
				if (DebugFlags.DEBUG_ENABLED)
					DebugFlags.assertCondition(false);
			}
		}

		Element[] trailingElements = spd.takeTrailing();
		int trailingOffset = spd.takeTrailingIndex();

		//
		// Only layout footer if more then zero elements were given.
		//
		if ((trailingElements != null) && (trailingElements.length > 0)) {
			footer.resetState();
			try {
				layoutElements(footer, trailingElements, trailingOffset, spd.takeTrailingFormat(), boundY,
						cellWidth, lc.getViewBuilder(), spd, false, false, false);
				hasText = true;
				stackRows(footer, 0xff);
				columnLayout.setFooter(footer);
				// A footer that is laid out successfully ends the cell with result 0, and no body
				// content is laid out.
				return 0;
			}
			catch (ReferenceTextOverflowException e) {
				if (footer.getChildCount() > 0) {
					stackRows(footer, 0xff);
					columnLayout.setFooter(footer);
				}
				return 0;
			}
			catch (ReferenceLineException e) {
				if (DebugFlags.DEBUG_ENABLED)
					DebugFlags.assertCondition(false);
			}
		}

		KeepWithNextTracker keepWithNextParts = null;
		Element keepWithNextElem = null;
		boolean[] wrapped = { false };

		rows: while (true) {
			spd.marginLeft = ox;
			spd.marginTop = oy + ly;
			if (spd.getFormat() != null) {

				LayoutItem itemPosition = spd.getFormat();
				spd.setFormat(null);

				TablePosition tableFloatingPosition = ElementUtil.getTablePosition(itemPosition.getElement().getAttributes());

				if (tableFloatingPosition == null) {

					// A pending item that is not a floating table is continued as a cell block
					// below the current content.
					if (!placeCellBlock(columnLayout, ly, itemPosition.getElement(), itemPosition, ox, oy, boundY, cellWidth,
							header, spd, borderParts, lc)) {
						break;
					}

					hasText = true;
					Layout entry = columnLayout.getChild(columnLayout.getChildCount() - 1);
					ly = entry.originY + entry.getHeight();
				}
				else {
					com.tf.write.text.xml.view5.layout.TableLayout floatingTableLayout = CellFormatter.layoutColumn(itemPosition.getElement(), (boundY - ly), cellWidth, lc
							.getViewBuilder(), spd, header, itemPosition, false);

					floatingTableLayout.originX = itemPosition.getPosition();
					floatingTableLayout.originY = oy;
					floatingTableLayout.updateRows(floatingTableLayout.originX - spd.marginLeft, 0);

					//
					// Updated area to fit the area plus the spacing.
					//
					int leftSpacing = tableFloatingPosition.getSpacing(2);
					int rightSpacing = tableFloatingPosition.getSpacing(3);
					// This call discards its result: top spacing is not added, because the float
					// rect starts at the table origin.
					tableFloatingPosition.getSpacing(0);
					int bottomSpacing = tableFloatingPosition.getSpacing(1);

					Rectangle floatRect = new Rectangle(floatingTableLayout.originX - leftSpacing, floatingTableLayout.originY,
							floatingTableLayout.getWidth() - 105 + leftSpacing + rightSpacing, floatingTableLayout.getHeight()
									+ bottomSpacing);

					int startOffset = itemPosition.getElement().getStartOffset();

					spd.addFloatRect(floatRect, startOffset);
					addCellFloats(floatingTableLayout, spd);
					spd.addTabStop(floatingTableLayout, startOffset);

					hasText = true;

					if (spd.getFormat() != null) {
						break;
					}
				}
			}

			while (true) {
				if (!ElementUtils.hasElement(lc.root, lc.getCurrentRow(), ElementUtils.TABLE)) {
					if (ElementUtils.hasElement(lc.root, lc.getCurrentRow(), ElementUtils.PARAGRAPH)) {
						Element frameElement = ElementUtils.findElement(lc.root, lc.getCurrentRow(), ElementUtils.PARAGRAPH);

						FrameAlignment frame = ElementUtil.getFrameProps(frameElement.getAttributes());

						if (frame != null && frame.isAnchored() && lc.getCurrentRow() == frameElement.getStartOffset()) {
							//
							// Forced page break check.
							//
							if (ElementUtil.isPageBreak(frameElement.getAttributes()) && columnLayout.getChildCount() > 0) {
								result = 6;
								break;
							}

							// A frame with an offset beyond the highest order the block knows
							// about suspends the layout, so the frame can be positioned first and
							// the layout rerun.
							if (frameElement.getStartOffset() > spd.getMaxOrder()) {
								FrameLayout floatingLayout = FrameLayout.create(frameElement, columnLayout.getWidth(),
										columnLayout.getHeight(), ox, oy, ly, spd, lc.getViewBuilder());

								// A floating frame taller than the space left goes to the next
								// page, unless the column is still empty.
								if (floatingLayout.isFloating() && floatingLayout.getHeight() > boundY - ly - header.getHeight()
										&& columnLayout.getChildCount() != 0) {
									break;
								}

								BlockLayout2 newSegment = spd.copy();
								newSegment.addShape(floatingLayout, frameElement.getStartOffset());

								//
								// Suspend action at the start of the frame.
								//
								throw new FloatingObjectException(newSegment, frameElement.getStartOffset());
							}

							lc.locateRow(FrameLayout.findSameStyleEnd(frameElement));

							if (keepWithNextParts != null) {
								LineLayout[] allRows = keepWithNextParts.takeAllLayouts();
								if (allRows != null) {
									for (int i = 0; i < allRows.length; i++)
										columnLayout.appendChild(allRows[i]);
								}
								keepWithNextParts = null;
							}
						}
						else if (columnLayout.getChildCount() > 0 && lc.getCurrentRow() == frameElement.getStartOffset()) {
							if (ElementUtil.isPageBreak(frameElement.getAttributes())) {
								result = 6;
								break;
							}

							keepWithNextElem = frameElement;
							if (keepWithNextParts == null && isFloatingElement(frameElement)) {
								keepWithNextParts = new KeepWithNextTracker(frameElement);
							}
						}
					}

					spd.marginTop = oy + ly;

					//
					// Reached the given end offset.
					//
					if (retestDepth > 0 && lc.getCurrentRow() >= retestDepth) {
						result = 0;
						spd.extra = 0;
						break;
					}

					LineLayout line = FormatLayoutBuilder.layoutSingleRun(lc.getCurrentRow(), cellWidth, lc.getViewBuilder(),
							lc.root, spd, retestDepth);

					if (line == null) {
						result = 2;
						spd.extra = 2;
						break;
					}

					//
					// Check if line fits.
					//
					if ((boundY - ly - line.getHeight() - header.getHeight()) < 0
							&& (boundY - ly - line.getHeight() - header.getHeight() + line.getTrailingSpace()) < 0 && hasText) {
						int lastEnd = line.getLastChildEndX();
						if (line.getEnd() - line.getStart() > 1 || lastEnd != 4 && lastEnd != 6 && lastEnd != 3 && lastEnd != 12) {
							break;
						}
					}

					//
					// Collect floating children for suspend.
					//
					if (line.hasFloatingChild()) {
						RunEntry formats[] = line.collectFormats();

						for (int i = 0; i < formats.length; i++) {

							int kind = formats[i].getLayout().getWrapType();
							// The object takes its place from its anchor line (spd's margins are the line's place).
							formats[i].getLayout().placeFrom(spd.marginTop, spd.marginLeft, spd);

							// Kinds 3 and 4 are registered in the current block; any other new
							// floating kind suspends the layout through an exception.
							if (kind != 3 && kind != 4) {
								if (formats[i].getIndex() > spd.getMaxOrder()) {
									BlockLayout2 newBlock = spd.copy();
									newBlock.addItem(formats[i].getLayout(), formats[i].getIndex());

									throw new FloatingObjectException(newBlock,
											formats[i].getIndex());
								}
							}
							else {
								spd.addItem(formats[i].getLayout(), formats[i].getIndex());
							}
						}
					}

					// A line that failed to wrap earlier is tested against the floats from the
					// saved position, so the next pass moves further down.
					if (relayoutBoundY > 0)
						spd.marginTop = oy + relayoutBoundY;

					LineLayout newLine = wrapAroundFloats(spd, lc, ox, oy + ly, line, retestDepth, borderParts, wrapped);

					if (newLine != line) {
						line = newLine;

						if (line.getStart() != line.getEnd()) {

							if (line.hasFloatingChild()) {
								RunEntry formats[] = line.collectFormats();

								for (int i = 0; i < formats.length; i++) {
									int kind = formats[i].getLayout().getWrapType();
									if (kind == 3 || kind == 4) {
										// The new line's object is placed from the same anchor line as above (oy + ly: marginTop may have moved for the retest).
										formats[i].getLayout().placeFrom(oy + ly, spd.marginLeft, spd);
										spd.replaceItem(formats[i].getLayout(), formats[i].getIndex());
									}
								}
							}

							relayoutBoundY = 0;
						}
						else if (relayoutBoundY == 0) {
							// Didnt work at this position, make sure we hop further.
							relayoutBoundY = ly;
						}
					}
					else {
						relayoutBoundY = 0;
					}

					if (line == null) {
						result = 2;
						spd.extra = 2;
						break;
					}

					if (wrapped[0]) {
						ly += line.getOrigin(1);
						wrapped[0] = false;
					}

					int lineHeight = line.getHeight();
					if ((boundY - ly - lineHeight - header.getHeight()) < 0
							&& (boundY - ly - lineHeight - header.getHeight() + line.getTrailingSpace()) < 0 && hasText) {
						int lastEnd = line.getLastChildEndX();
						if (line.getEnd() - line.getStart() > 1 || lastEnd != 4 && lastEnd != 6 && lastEnd != 3 && lastEnd != 12) {
							break;
						}
					}

					if (line.hasContentChild()) {
						try {
							layoutElements(header, line.collectElements(), 0, null, (boundY - ly - lineHeight),
									cellWidth, lc.getViewBuilder(), spd, true, true, false);
						}
						catch (ReferenceLineException e) {
							break;
						}
						catch (ReferenceTextOverflowException e) {
							layoutFooter = true;
						}
					}

					//
					// Add the line to the drawing stack.
					//
					line.originX = 0;
					line.originY = ly;
					ly = ly + lineHeight;

					if (line.getStart() != line.getEnd()) {
						if (keepWithNextParts != null) {
							keepWithNextParts.addLayout(keepWithNextElem, line);

							// Chained lines stay buffered until the chained element ends;
							// takeLayouts returning null means the chain must start over from the
							// element start.
							if (line.getEnd() == keepWithNextElem.getEndOffset() && !keepWithNextParts.isKeepWithNext()) {
								LineLayout[] stack = keepWithNextParts.takeLayouts();

								if (stack == null) {
									lc.locateRow(keepWithNextParts.getElement().getStartOffset());
									keepWithNextParts = null;
									break;
								}

								for (int i = 0; i < stack.length; i++)
									columnLayout.appendChild(stack[i]);

								lc.locateRow(stack[stack.length - 1].getEnd());
								keepWithNextParts = null;
							}
						}
						else {
							columnLayout.appendChild(line);
						}

						hasText = true;

						//
						// Add the top border space of the first line.
						//
						if (((columnLayout.getChildCount() == 1) || (keepWithNextParts != null && columnLayout.getChildCount() == 0 && keepWithNextParts.size() == 1))
								&& (line.getLeadingOffset() == 0) && line.hasLeadingBreak()) {

							BorderFormat borderType = ElementUtil.getBorderTypeDefault(ElementUtils.findElement(lc.root,
									line.getStart(), ElementUtils.PARAGRAPH).getAttributes());

							if (borderType != null) {
								int ho = FormatLayoutBuilder.toTwips(borderType);
								line.setLeadingOffset(ho);
								ly = ly + ho;
							}
						}
					}

					// locateRow's return value becomes the cell's result code here; values 1 and 2
					// are then remapped below depending on the document layout mode.
					result = lc.locateRow(line.getEnd());

					Element[] tailElements = null;

					XMLDocument doc = (XMLDocument) lc.root.getDocument();

					// In layout mode 0, a result of 1 or 2, or a line ending with code 3 or 12,
					// closes the cell with result 1 and lays out the cell's child elements as
					// footer content.
					if (ElementUtil.getDocumentPropsOrNew(doc.getDocumentProperties()).getLayoutMode() == 0
							&& (result == 1 || result == 2 || line.getLastChildEndX() == 3 || line.getLastChildEndX() == 12)) {
						result = 1;
						layoutFooter = true;
						spd.extra = 1;

						tailElements = lc.getViewBuilder().getChildElements(
								ElementUtils.findElement(lc.root, line.getStart(), ElementUtils.SECTION));
					}
					else if (result == 1) {
						result = 2;
						layoutFooter = true;
						spd.extra = 2;
						tailElements = lc.getViewBuilder().getChildElements((Element) null);
					}

					if (tailElements != null) {

						try {
							layoutElements(footer, tailElements, 0, null,
									(boundY - ly - header.getHeight()), cellWidth, lc.getViewBuilder(), spd, false,
									false, false);
						}
						catch (ReferenceTextOverflowException e) {
							break;
						}
						catch (ReferenceLineException e) {
							if (DebugFlags.DEBUG_ENABLED)
								DebugFlags.assertCondition(false);
						}
					}

					int lastEnd = line.getLastChildEndX();
					if (lastEnd == 6) {
						result = 6;
						break;
					}
					if (lastEnd == 3) {
						result = 3;
						break;
					}
					if (lastEnd == 12) {
						result = 12;
						break;
					}
					if (lastEnd == 4) {
						result = 4;
						break;
					}
					if (layoutFooter) {
						break;
					}
					continue rows;
				}

				Element tableElement = ElementUtils.findElement(lc.root, lc.getCurrentRow(),
						ElementUtils.TABLE);
				TablePosition tableFloatingPosition = ElementUtil.getTablePosition(tableElement.getAttributes());

				if (tableFloatingPosition == null) {

					if (!placeCellBlock(columnLayout, ly, tableElement, null, ox, oy, boundY, cellWidth, header, spd, borderParts, lc)) {
						break;
					}

					hasText = true;
					Layout entry = columnLayout.getChild(columnLayout.getChildCount() - 1);
					ly = entry.originY + entry.getHeight();
				}
				else {
					if (tableElement.getStartOffset() > spd.getMaxOrder()) {
						//
						// Suspend floating element to be laid out at
						// bestfit on the next page.
						//
						com.tf.write.text.xml.view5.layout.TableLayout dWrapColumn = CellFormatter.layoutColumnWithWidth(tableElement, boundY - ly,
								cellWidth, lc.getViewBuilder(), spd, columnLayout.getChildCount() == 0);

						if (dWrapColumn == null)
							break;

						spd.setFormat(null);
						spd.clearPending();

						flushSegment(columnLayout, header, boundY, ly, lc);

						Rectangle floatRect = CellFormatter.computeRectangleFor(tableFloatingPosition, dWrapColumn, spd, columnLayout
								.getWidth(), columnLayout.getHeight(), ly, ox, oy);

						BlockLayout2 newSegment = spd.copy();

						newSegment.addFloatRect(floatRect, tableElement.getStartOffset());

						//
						// Suspend action at the start of the Table.
						//
						throw new FloatingObjectException(newSegment, tableElement.getStartOffset(),
								true);
					}

					com.tf.write.text.xml.view5.layout.TableLayout floatingTableLayout = CellFormatter.layoutColumnAligned(tableElement, boundY - ly, cellWidth,
							lc.getViewBuilder(), spd, header, boundY - ly < spd.getFloatHeight(tableElement.getStartOffset()),
							columnLayout.getChildCount() == 0);

					if (floatingTableLayout == null) {
						break;
					}

					CellFormatter.setPositionFromRect(floatingTableLayout, spd.getFloatRect(tableElement.getStartOffset()), tableFloatingPosition);

					floatingTableLayout.updateRows(floatingTableLayout.originX - spd.marginLeft, floatingTableLayout.originY
							- spd.marginTop);
					addCellFloats(floatingTableLayout, spd);

					spd.addTabStop(floatingTableLayout, tableElement.getStartOffset());

					hasText = true;

					lc.locateRow(tableElement.getEndOffset());
					if (spd.getFormat() != null) {
						spd.getFormat().setPosition(floatingTableLayout.originX);
						break;
					}
				}
			}
			break;
		}

		if (keepWithNextParts != null) {
			// A chain that needs a new page is resolved only when the next run finishes the
			// chained element and no page break ended the cell.
			LineLayout nextRun;
			if (keepWithNextParts.needsNewPage()
					&& (nextRun = FormatLayoutBuilder.layoutSingleRun(lc.getCurrentRow(), cellWidth, lc.getViewBuilder(), lc.root, spd,
							retestDepth)) != null
					&& nextRun.getEnd() == keepWithNextElem.getEndOffset()
					&& result != 6) {
				keepWithNextParts.resolve();
			}

			LineLayout chainedLayouts[] = keepWithNextParts.takeLayouts();

			if (chainedLayouts != null && chainedLayouts.length != 0) {
				for (int i = 0; i < chainedLayouts.length; i++)
					columnLayout.appendChild(chainedLayouts[i]);

				lc.locateRow(chainedLayouts[chainedLayouts.length - 1].getEnd());
			}
			else {
				lc.locateRow(keepWithNextParts.getElement().getStartOffset());
			}
		}

		// Results 3 and 12 take the else branch, which only drops a trailing line that spans one
		// offset; every other result goes through the trailing border check.
		if (result != 3 && result != 12) {
			// At least three children are required, so removing the last line still leaves a
			// second-to-last child to inspect.
			if (result != 2 && result != 6 && result != 4 && columnLayout.getChildCount() > 2) {
				Layout cLayout = columnLayout.getChild(columnLayout.getChildCount() - 1);
				if (cLayout instanceof LineLayout) {
					LineLayout line = (LineLayout) cLayout;

					// Get style for the row to figure out if we need to do anything
					BorderFormat borders = ElementUtil.getBorderTypeValue(ElementUtils.findElement(lc.root,
							line.getStart(), ElementUtils.PARAGRAPH).getAttributes());
					if (borders != null && line.getTrailingOffset() == 0
							&& line.hasTrailingBreak()) {
						int ho = FormatLayoutBuilder.toTwips(borders);
						// When the bottom border does not fit in the space left, the whole last
						// line is pushed to the next layout and the border moves onto the line
						// above it.
						if (boundY - ly < ho) {
							// Make sure the entire row goes away
							ly -= line.getHeight();
							lc.locateRow(line.getStart());
							columnLayout.removeChild(columnLayout.getChildCount() - 1);
							// Second last line
							Layout cLayout2 = columnLayout.getChild(columnLayout.getChildCount() - 1);
							if (cLayout2 instanceof LineLayout) {
								LineLayout line2 = (LineLayout) cLayout2;
								BorderFormat borders2 = ElementUtil.getBorderTypeValue(ElementUtils.findElement(lc.root,
										line2.getStart(), ElementUtils.PARAGRAPH).getAttributes());
								if (borders2 != null && line2.getTrailingOffset() == 0
										&& line2.hasTrailingBreak()) {
									int ho2 = FormatLayoutBuilder.toTwips(borders2);
									line2.setTrailingOffset(ho2);
									ly += ho2;
								}
							}
						} else {
							line.setTrailingOffset(ho);
							ly += ho;
						}
					}
				}
			}
		}
		else if (columnLayout.getChildCount() > 1) {
			//
			// Drop a trailing break-only line.
			//
			LineLayout line = (LineLayout) columnLayout.getChild(columnLayout.getChildCount() - 1);
			if ((line.getLastChildEndX() == 3 || line.getLastChildEndX() == 12)
					&& (line.getEnd() - line.getStart() == 1)) {
				columnLayout.removeChild(columnLayout.getChildCount() - 1);
				ly -= line.getHeight();
				checkLineWidth[0] = true;
			}
		}

		//
		// flush last segment and all remaining content.
		//
		ly = flushSegment(columnLayout, header, boundY, ly, lc);

		if (footer.getChildCount() > 0) {
			stackRows(footer, ly + 0xff);
			columnLayout.setFooter(footer);
		}
		return result;
	}

	public static boolean isFloatingElement(Element elem) {
		if( ElementUtil.isFrameElement(elem.getAttributes())
			|| ElementUtil.isShapeElement(elem.getAttributes())
			|| ElementUtil.isTextBoxElement(elem.getAttributes())
			) {
			return true;
		}
		return false;
	}

	private static int flushSegment(ColumnLayout columnLayout, SavedStackLayout header, int boundY, int ly, LayoutController lc) {
		if (header.getChildCount() > 0) {
			// Determine baseline.
			Element section = ElementUtils.findElement(lc.root, header.getChild(0).getStart(), ElementUtils.SECTION_TYPE);

			// By default the header sits at the bottom of the bound; with placement 1 it follows
			// the content directly, and ly grows by the header height.
			int baseline = (boundY - header.getHeight() + 0xff);

			if (section != null && ElementUtil.getPageBorder(ElementUtils.findElement(section,
					ElementUtils.SECTION).getAttributes()).getFootnotePosition() == 1) {
				// Place below the content of the row.
				baseline = ly + 0xff;
				ly += header.getHeight();
			}

			stackRows(header, baseline);
			header.restoreSize();

			columnLayout.setHeader(header);
		}
		return ly;
	}

	/**
	 * Layout elements (single run lines) and Table elements.
	 * 
	 * @param target
	 *            Target block for the line layouts.
	 * @param elements
	 *            Elements to lay out.
	 * @param startAt
	 *            Offset of the first element.
	 * @param tail
	 *            Entry to lay out first (if non-null)
	 * @param layout_height
	 *            Layout height of the area.
	 * @param layout_width
	 *            Layout width of the definition area.
	 * @param force
	 *            The first layout must fit, otherwise a ReferenceLineException is thrown.
	 * @param add
	 *            Register the elements at the block layout.
	 * @param lockToStart
	 *            Register an element only when laid out from its start.
	 */
	private static void layoutElements(StackLayout target, Element[] elements, int startAt, LayoutItem tail, int layout_height, int layout_width,
			ElementFormatInfo epi, BlockLayout2 spd, boolean force, boolean add, boolean lockToStart) throws ReferenceLineException, ReferenceTextOverflowException {
		boolean mustFit = force;

		for (int e = 0; e < elements.length; e++) {
			Element current = elements[e];
			//
			// Base offset.
			//
			int offset = Math.max(current.getStartOffset(), startAt);
			int bound = current.getEndOffset();

			LineLayout lay;
			while (offset < bound) {

				if (tail != null) {

					target.appendChild(CellFormatter.layoutColumn(tail.getElement(), layout_height - Math.max(target.getHeight(), 0xff), layout_width,
							epi, spd, new SavedStackLayout(layout_width), tail, false));

					if (spd.getFormat() != null) {
						deferElements(elements, spd, add, e, startAt, spd.getFormat());
						spd.setFormat(null);
						throw new ReferenceTextOverflowException();
					}

					tail = null;
				}

				//
				// Loop until all tables have been laid out.
				//
				while (ElementUtils.hasElement(current, offset, ElementUtils.TABLE)) {
					Element tabElement = ElementUtils.findElement(current, offset, ElementUtils.TABLE);

					com.tf.write.text.xml.view5.layout.TableLayout nc = CellFormatter.layoutColumn(tabElement, layout_height - Math.max(target.getHeight(), 0xff), layout_width,
							epi, spd, new SavedStackLayout(layout_width), null, false);

					if (nc == null)
						break;

					target.appendChild(nc);

					// Under force, only the first layout is checked against the height; if it does
					// not fit it is removed and ReferenceLineException is thrown.
					if (mustFit) {
						if ((layout_height - target.getHeight()) < 0) {
							target.removeChild(target.getChildCount() - 1);
							throw new ReferenceLineException();
						}
						mustFit = false;
					}
					else {
						if ((layout_height - target.getHeight()) < 0) {
							target.removeChild(target.getChildCount() - 1);
							spd.setFormat(null);
							deferElements(elements, spd, add, e, offset, null);
							throw new ReferenceTextOverflowException();
						}

						if (spd.getFormat() != null) {
							deferElements(elements, spd, add, e, tabElement.getEndOffset(), spd.getFormat());
							spd.setFormat(null);
							throw new ReferenceTextOverflowException();
						}
					}

					// With lockToStart, an element is registered only when its layout began at the
					// element start, so an element resumed partway through is not added twice.
					if (add && (!lockToStart || offset == current.getStartOffset())) {
						spd.addElement(current);
					}

					//
					// Advance the layout position after the table.
					//
					offset = tabElement.getEndOffset();
				}

				lay = FormatLayoutBuilder.layoutSingleRun(offset, layout_width, epi, current, spd, -1);

				if (DebugFlags.DEBUG_ENABLED)
					DebugFlags.assertCondition(lay != null);

				target.appendChild(lay);

				if (mustFit) {
					if ((layout_height - target.getHeight()) < 0) {
						target.removeChild(target.getChildCount() - 1);
						throw new ReferenceLineException();
					}
					mustFit = false;
				}
				else if ((layout_height - target.getHeight()) < 0) {
					target.removeChild(target.getChildCount() - 1);
					deferElements(elements, spd, add, e, offset, null);
					throw new ReferenceTextOverflowException();
				}

				if (add && (!lockToStart || offset == current.getStartOffset())) {
					spd.addElement(current);
				}

				//
				// Advance the layout position after the line.
				//
				offset = lay.getEnd();
			}
		}
	}

	/**
	 * Defers the set of elements for layout to a next layout pass.
	 * 
	 * @param elements
	 *            Element array.
	 * @param spd
	 *            BlockLayout2 to place the element chain in.
	 * @param add
	 *            Heading or footer.
	 * @param e
	 *            Element index to include (first index).
	 * @param offset
	 *            Offset of the element.
	 */
	private static void deferElements(Element[] elements, BlockLayout2 spd, boolean add, int e, int offset,
			LayoutItem pendingFormat) {
		// The elements from index e onward are kept, and offset marks where layout resumes inside
		// elements[e].
		Element[] suspended = new Element[elements.length - e];
		System.arraycopy(elements, e, suspended, 0, suspended.length);

		if (add)
			spd.setPending(suspended, offset, pendingFormat);
		else
			spd.setTrailing(suspended, offset, pendingFormat);
	}
}
