/*
 * Lays out a table's rows and cells into TableLayout, RowLayout and LineLayout2 objects, fitting
 * them into a given height and recording where the table must resume when it does not fit.
 * layoutColumnInternal walks the rows, starting after any row saved in a LayoutItem, and fills
 * each row through layoutCells or layoutCellsFromCache; layoutLineContent then fills each cell
 * with text lines, nested tables (which recurse back into layoutColumnFrom) and floating drawings.
 * Cells that run out of room are stored in a CellSlot array indexed by starting grid column, and
 * the container's pending item carries that array to the next call. Footnote elements found in
 * cells pass through a SegmentBuffer and the container's relayout list, and several paths restart
 * the whole table through layoutColumnFrom with a stop row or retry flag. The remaining public
 * helpers compute spans, margins, borders and the placement of positioned tables.
 */
package com.tf.write.text.xml.view5.format;

import com.tf.write.debug.DebugFlags;
import com.tf.write.text.xml.BorderFormat;
import com.tf.write.text.xml.ColumnWidths;
import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.ElementProperties;
import com.tf.write.text.xml.MeasureValue;
import com.tf.write.text.xml.PropertyTable;
import com.tf.write.text.xml.TablePosition;
import com.tf.write.text.xml.view5.ElementFormatInfo;
import com.tf.write.text.xml.view5.layout.BlockLayout2;
import com.tf.write.text.xml.view5.layout.DrawingObjectLayout;
import com.tf.write.text.xml.view5.layout.Layout;
import com.tf.write.text.xml.view5.layout.LineLayout;
import com.tf.write.text.xml.view5.layout.LineLayout2;
import com.tf.write.text.xml.view5.layout.RowLayout;
import com.tf.write.text.xml.view5.layout.RunEntry;
import com.tf.write.text.xml.view5.layout.SavedStackLayout;
import com.tf.write.text.xml.view5.layout.TableLayout;
import com.tf.write.text.xml.view5.utils.ElementUtils;
import com.tf.writefilter.drawing.DrawingKeys;
import com.tf.writefilter.drawing.DrawingProperty;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;

/**
 * Has only static members; all layout state travels through parameters, the shared container (its
 * origin, pending item and relayout list) and the returned layouts.
 */
public class CellFormatter {

	/**
	 * Shared marker put into a slot by identity: layoutCellsFromCache lays a cell with this marker
	 * out again from its start, while a null slot yields only an empty cell frame with no content
	 * laid out.
	 */
	static CellSlot EMPTY_CELL = new CellSlot(null, 0, 0, 0, null, 0, null, null);

	/**
	 * Entry for a table laid out with footnote segments buffered, no stop row and no retry;
	 * layoutItem is the saved state when the table continues from an earlier area.
	 */
	public static TableLayout layoutColumn(Element element, int availableHeight, int availableWidth, ElementFormatInfo fragment,
			BlockLayout2 container, SavedStackLayout savedStack, LayoutItem layoutItem, boolean forceFirstRow) {
		return layoutColumnInternal(element, availableHeight, availableWidth, fragment, container,
				savedStack, true, layoutItem, false, -1, false, false, false,
				forceFirstRow);
	}

	/**
	 * Measuring pass used for a positioned table inside a cell: available width is passed as -1,
	 * segments are off, and a fresh SavedStackLayout is built from the given width.
	 */
	public static TableLayout layoutColumnWithWidth(Element element, int availableHeight, int availableWidth,
			ElementFormatInfo fragment, BlockLayout2 container, boolean forceFirstRow) {
		return layoutColumnInternal(element, availableHeight, -1, fragment, container,
				new SavedStackLayout(availableWidth), false, null, false,
				-1, false, false, false, forceFirstRow);
	}

	/**
	 * Same as layoutColumn but keeps footnote segments together with their row; flushSegments
	 * decides whether a placed row's deferred segments go straight into the container's relayout
	 * list.
	 */
	public static TableLayout layoutColumnAligned(Element element, int availableHeight, int availableWidth,
			ElementFormatInfo fragment, BlockLayout2 container,
			SavedStackLayout savedStack, boolean flushSegments, boolean forceFirstRow) {
		return layoutColumnInternal(element, availableHeight, availableWidth, fragment, container,
				savedStack, true, null, false, -1, true, flushSegments, false, forceFirstRow);
	}

	/**
	 * Restart path used by the row loop and by nested tables; it never forces the first row and
	 * never ignores the cant-split rule.
	 */
	private static TableLayout layoutColumnFrom(Element element, int availableHeight, int availableWidth,
			ElementFormatInfo fragment, BlockLayout2 container,
			SavedStackLayout savedStack, boolean useSegments, LayoutItem layoutItem,
			boolean isRetry, int stopRowIndex) {
		return layoutColumnInternal(element, availableHeight, availableWidth, fragment, container,
				savedStack, useSegments, layoutItem, isRetry, stopRowIndex, false, false, false, false);
	}

	/**
	 * Returns null when not even the first row can be placed (and placing it is not forced),
	 * otherwise the laid-out TableLayout; when rows remain, a LayoutItem naming the row to resume,
	 * the cell slots and the header row is left as the container's pending item.
	 */
	private static TableLayout layoutColumnInternal(Element tableElem, int availableHeight, int availableWidth,
			ElementFormatInfo fragment, BlockLayout2 container,
			SavedStackLayout savedStack, boolean useSegments, LayoutItem layoutItem,
			boolean isRetry, int stopRowIndex, boolean keepSegmentsTogether, boolean flushSegments,
			boolean ignoreCantSplit, boolean forceFirstRow) {

		// A table whose parent is a cell cannot repeat a header row, and may not refuse its first
		// row in the overflow test below.
		boolean nestedInCell = ElementUtils.isType(tableElem.getParent(), ElementUtils.CELL);

		// Header row kept from the previous area, so it can be drawn again at the top of this one.
		RowLayout rowLayout = layoutItem != null ? layoutItem.getHeaderRow() : null;
		boolean headerClipped = false;

		// The attribute value is doubled, so cellSpacing is the whole gap between two cells; half
		// of it is what sits at the table's outer edges.
		int cellSpacing = ElementProperties.getCellSpacing(tableElem.getAttributes()).value * 2;

		// Order of the four table borders: the table border at index 2 in slot 0, 3 in 1, 0 in 2
		// and 1 in 3, the same order resolveBorders gives cell borders.
		MeasureValue[] borderArray = resolveBordersOf(tableElem);
		ColumnWidths columnWidths = ElementProperties.getTableGrid(tableElem.getAttributes());

		int totalWidth = 0;
		// Sums the grid, then one full spacing is taken off; e.g. grid widths 3000 and 2000 with
		// cellSpacing 40 give totalColumnWidth 4960.
		for (int i = columnWidths.getColumnCount() - 1; i > -1; i--) {
			totalWidth += columnWidths.getColumnWidth(i);
		}
		int totalColumnWidth = totalWidth - cellSpacing;

		BorderFormat[] borderFormats = ElementProperties.getBorderFormats(tableElem.getAttributes());

		// The carried header row is repeated only when the saved item does not mark it as clipped.
		TableLayout columnLayoutAll = new TableLayout(tableElem, columnWidths, totalColumnWidth, cellSpacing,
				layoutItem == null || !layoutItem.isHeaderClipped() ? rowLayout : null, borderFormats);

		columnLayoutAll.originX = 0;

		int rowCount = tableElem.getChildCount();
		// With a stop row, at most rows up to stopRowIndex + 1 are visited; e.g. stopRowIndex 3 in
		// a ten-row table gives rowCount 5.
		if (stopRowIndex > -1) {
			rowCount = Math.min(stopRowIndex + 2, rowCount);
		}
		// Rows start below whatever height the new TableLayout already measures (a repeated
		// header) plus one spacing.
		int rowY = columnLayoutAll.getInnerHeight() + cellSpacing;
		// Scratch list of end-row numbers that updateLinePositions clears and refills for every
		// row.
		ArrayList knownRowLines = new ArrayList(rowCount);

		// Slots for cells that split in this pass, indexed by the cell's starting grid column; the
		// array goes into the pending item for the next area.
		CellSlot[] cellSlots = new CellSlot[columnWidths.getColumnCount()];

		// Lowest row at which a split cell's merge ends; Integer.MAX_VALUE means no cell has split
		// yet.
		int minEndRow = Integer.MAX_VALUE;
		int splitCellIndex = -1;
		// Resuming: the saved row is rebuilt from its cell slots first, and the main loop then
		// starts on the row after it.
		if (layoutItem != null) {
			splitCellIndex = layoutItem.getRowIndex();
			Element splitCell = tableElem.getChild(splitCellIndex);
			if (layoutItem.hasSplitRow() && splitCell != null) {
				int splitCellX = cellSpacing;
				int splitCellTmpWidth = totalColumnWidth;
				// The row's x and width shrink by the grid columns skipped before and after it,
				// measured with a zero gap.
				if (ElementProperties.getGridBefore(splitCell.getAttributes()) > 0) {
					splitCellX = computeSpan(columnWidths, 0, ElementProperties.getGridBefore(splitCell
							.getAttributes()), 0);
					splitCellTmpWidth -= splitCellX;
				}
				if (ElementProperties.getGridAfter(splitCell.getAttributes()) > 0) {
					splitCellTmpWidth -= computeSpan(columnWidths, columnWidths.getColumnCount()
							- ElementProperties.getGridAfter(splitCell.getAttributes()),
							ElementProperties.getGridAfter(splitCell.getAttributes()), 0);
				}
				RowLayout rowx = new RowLayout(splitCell, splitCellIndex, splitCellTmpWidth, ElementProperties
						.getRowHeight(splitCell.getAttributes()));
				rowx.originX = splitCellX;
				rowx.originY = rowY;
				// Only layoutBufferedElements throws ReferenceLineException, and the cache path
				// passes no segment buffer, so reaching this catch is treated as a debug
				// assertion.
				try {
					rowx = layoutCellsFromCache(splitCell, layoutItem.getCellSlots(), columnWidths, availableHeight,
							rowx, borderArray, cellSpacing, fragment, container, savedStack, cellSlots);
				} catch (ReferenceLineException ref) {
					if (DebugFlags.DEBUG_ENABLED) {
						DebugFlags.assertCondition(false);
					}
				}
				minEndRow = Math.min(minEndRow, rowx.getMinEndRow());
				columnLayoutAll.addChild(rowx);
				rowY = columnLayoutAll.getContentBottom();

				// If the resumed row splits again, the table stops here, saving row minEndRow - 1
				// (e.g. a cell ending at row 5 gives saved row 4) and keeping the x offset of the
				// previous area.
				if (rowx.isSplit()) {
					container.setPendingItem(new LayoutItem(tableElem, minEndRow - 1, cellSlots, rowLayout, false));
					adjustRowPosition(columnLayoutAll, splitCellIndex + 1, false);
					columnLayoutAll.setContinued(true);
					columnLayoutAll.originX = layoutItem.getOffsetX();
					container.getPendingItem().setOffsetX(columnLayoutAll.originX);
					return columnLayoutAll;
				} else {
					addRowEndMarker(splitCell, rowx, fragment, container, borderArray);
				}
			}
		}

		// splitCellIndex is -1 when nothing is resumed, so the loop starts at row 0.
		for (int rowIndex = splitCellIndex + 1; rowIndex < rowCount; rowIndex++) {

			Element cellE = tableElem.getChild(rowIndex);

			int rowS = ElementProperties.getRowHeight(cellE.getAttributes());

			// Width and x adjust by half a spacing on each side that has skipped grid columns;
			// e.g. grid 1000, 2000, 3000 with cellSpacing 40 and one column skipped before gives
			// cellStartX 1000 and cellWidth 5960 - 980 = 4980.
			int cellStartX = 0, cellWidth = totalColumnWidth;
			if (ElementProperties.getGridBefore(cellE.getAttributes()) > 0) {
				cellStartX = computeSpan(columnWidths, 0, ElementProperties.getGridBefore(cellE.getAttributes()), 0);
				cellWidth -= (cellStartX - cellSpacing / 2);
			}
			if (ElementProperties.getGridAfter(cellE.getAttributes()) > 0) {
				int gridAfter = ElementProperties.getGridAfter(cellE.getAttributes());
				cellWidth -= computeSpan(columnWidths, columnWidths.getColumnCount() - gridAfter, gridAfter, 0);
				cellWidth += (cellSpacing / 2);
			}

			RowLayout rowLayout1 = new RowLayout(cellE, rowIndex, cellWidth, rowS);
			rowLayout1.originX = cellStartX;
			rowLayout1.originY = rowY;

			// Each row gets its own buffer for the footnote lines of its cells; without segments
			// the buffer stays null.
			SegmentBuffer segmentBuffer = null;
			if (useSegments) {
				segmentBuffer = new SegmentBuffer(savedStack, flushSegments);
			}

			// a row that cannot be split is laid out without a height limit when forced
			int heightLimit = 0;
			boolean unsplittable = false;
			// Only a forced first row that is taller than the whole available height gets a limit;
			// heightLimit 0 means the row is fitted against availableHeight as usual.
			if (forceFirstRow && availableHeight <= rowLayout1.getRowHeight()) {
				// Rows with height rule 1 or marked cant-split get no limit at all and their cells
				// may not split; other rows are cut at their own row height.
				if (ElementProperties.getRowHeightRule(cellE.getAttributes()) == 1) {
					heightLimit = Integer.MAX_VALUE;
					unsplittable = true;
				} else if (ElementProperties.isCantSplit(cellE.getAttributes())) {
					heightLimit = Integer.MAX_VALUE;
					unsplittable = true;
				} else {
					heightLimit = rowLayout1.getRowHeight();
					unsplittable = false;
				}
			}

			try {
				// The height passed is what remains below the rows already placed.
				rowLayout1 = layoutCells(cellE, columnWidths, availableHeight - rowY, rowLayout1, borderArray,
						cellSpacing, availableWidth, segmentBuffer, fragment, container, savedStack, cellSlots,
						heightLimit, unsplittable);
			} catch (ReferenceLineException e) {
				if (DebugFlags.DEBUG_ENABLED) {
					DebugFlags.assertCondition(useSegments);
				}
				// The footnote lines of this row did not fit: with no row placed yet the table
				// gives up, otherwise on a first attempt the row's footnote elements go into the
				// relayout list and the table is laid out again without segments, stopping at this
				// row.
				if (columnLayoutAll.getChildCount() == 0) {
					return null;
				}
				if (!isRetry) {
					Element[] relayoutElements = collectElements(cellE, (ArrayList) null);
					if (relayoutElements.length > 0) {
						container.setRelayoutElements(relayoutElements, -1, true, null);
					}
					return layoutColumnFrom(tableElem, availableHeight, availableWidth, fragment, container,
							savedStack, false, layoutItem, true, rowIndex);
				}
			}
			minEndRow = Math.min(minEndRow, rowLayout1.getMinEndRow());

			// Row 0 can become the repeated header only in a table that is not positioned, not
			// nested in a cell and whose first row carries the header flag.
			if (rowIndex == 0) {

				if (DebugFlags.DEBUG_ENABLED) {
					DebugFlags.assertCondition(rowLayout == null);
				}
				if (ElementProperties.getTablePosition(tableElem.getAttributes()) == null && !nestedInCell
						&& ElementProperties.isHeaderRow(cellE.getAttributes())) {
					// A header row that splits makes the whole table refuse this area unless its
					// first row is forced.
					if (rowLayout1.isSplit() && !forceFirstRow) {
						return null;
					}
					// A header that fitted whole is reused as laid out; a clipped or split one is
					// laid out again below with the first pass's height plus the reserve, no
					// buffer and no slots.
					if (!rowLayout1.isClipped() && !rowLayout1.hasSplitCells()) {
						rowLayout = rowLayout1;
					} else {
						// the header row is laid out again without limits so it can be repeated
						RowLayout rowLayout2 = new RowLayout(cellE, rowIndex, cellWidth, rowS);
						rowLayout2.originX = cellStartX;
						rowLayout2.originY = rowY;

						try {
							rowLayout = layoutCells(cellE, columnWidths,
									rowLayout1.getInnerHeight() + savedStack.getReserveHeight(), rowLayout2,
									borderArray, cellSpacing, -1, null, fragment, container, savedStack, null, 0,
									false);

							// Row y entry 1 is raised to at least the header's inner height before
							// its height is normalized.
							int maxY = Math.max(rowLayout.getInnerHeight(), rowLayout.getRowY(1));
							rowLayout.updateRowY(1, maxY);
							if (maxY > rowLayout.getInnerHeight()) {
								rowLayout.setRowY(1, maxY);
							}
							rowLayout.normalizeHeight();
						} catch (ReferenceLineException ref) {
							if (DebugFlags.DEBUG_ENABLED) {
								DebugFlags.assertCondition(false);
							}
						}

						if (rowLayout1.isClipped()) {
							headerClipped = true;
						}
					}
				} else {
					rowLayout = null;
				}

			} else if (columnLayoutAll.getChildCount() > 0) {
				updateLinePositions(columnLayoutAll, rowLayout1, rowIndex, cellSpacing, knownRowLines);
			}

			if (segmentBuffer != null) {
				// Keeping segments together: with deferrals already pending (and no flush) the
				// row's footnote elements are queued for relayout and the table restarts stopping
				// at this row; deferring ends once the row plus buffered footnotes fits.
				if (keepSegmentsTogether) {
					if (!flushSegments && segmentBuffer.hasDeferred()) {
						segmentBuffer.setDeferring(true);
						addElements(cellE, container, true);
						return layoutColumnFrom(tableElem, availableHeight, availableWidth, fragment, container,
								savedStack, false, layoutItem, true, rowIndex);
					}
					if (rowLayout1.getInnerHeight() <= availableHeight - rowY - segmentBuffer.getHeight()) {
						segmentBuffer.setDeferring(false);
					}
				} else if (heightLimit <= 0) {
					// The row plus its buffered footnote height fits in what is left.
					if (rowLayout1.getInnerHeight() <= availableHeight - rowY - segmentBuffer.getHeight()) {
						segmentBuffer.setDeferring(false);
						// Once the row fits, the lines that fit are listed, any deferred segments
						// go to the container and layout restarts from the next row without
						// segments.
						if (segmentBuffer.hasDeferred()) {
							// Once the row fits, the lines that fit are listed, any deferred
							// segments go to the container and layout restarts from the next row
							// without segments.
							segmentBuffer.flush(false);
							container.setDeferredSegments(segmentBuffer.getDeferredElements(),
									segmentBuffer.getDeferredOffset(), null);
							return layoutColumnFrom(tableElem, availableHeight, availableWidth, fragment, container,
									savedStack, false, layoutItem, true, rowIndex + 1);
						}
					} else if (!isRetry && (!forceFirstRow || columnLayoutAll.getChildCount() > 0)) {
						segmentBuffer.setDeferring(true);
						if (segmentBuffer.getHeight() == 0) {
							addElements(cellE, container, true);
							return layoutColumnFrom(tableElem, availableHeight, availableWidth, fragment, container,
									savedStack, false, layoutItem, true, rowIndex);
						}
					}
				}
			}

			// The row ends the table here when it is taller than what is left after the reserve,
			// when it is the stop row, or when it is cant-split yet split or ends where a split
			// cell ends; rows with a height limit and a nested table's first row never take this
			// branch.
			if (heightLimit <= 0 && (!nestedInCell || columnLayoutAll.getChildCount() > 0)
					&& (rowLayout1.getInnerHeight() > availableHeight - rowY - savedStack.getReserveHeight()
							|| stopRowIndex != -1 && rowIndex == stopRowIndex
							|| !ignoreCantSplit && ElementProperties.isCantSplit(cellE.getAttributes())
									&& (rowLayout1.isSplit() || rowIndex == minEndRow - 1))) {
				// Nothing placed yet: the table is refused unless forced, in which case this row
				// is placed anyway and the table continues from it in the next area.
				if (columnLayoutAll.getChildCount() == 0) {
					if (!forceFirstRow) {
						return null;
					}
					columnLayoutAll.addChild(rowLayout1);
					columnLayoutAll.getContentBottom();

					if (segmentBuffer != null) {
						segmentBuffer.flush(false);
					}
					if (flushSegments && segmentBuffer != null) {
						addElementsToLayout(segmentBuffer.getDeferredElements(), container, false);
					}
					if (!rowLayout1.isSplit()) {
						addRowEndMarker(cellE, rowLayout1, fragment, container, borderArray);
					}
					adjustRowPosition(columnLayoutAll, rowIndex, true);
					container.setPendingItem(new LayoutItem(tableElem, rowIndex, cellSlots, rowLayout, headerClipped));
				} else {
					// First attempt with rows already placed: the whole table is laid out again as
					// a retry, with the available height cut to what the placed rows used plus the
					// reserve and a stop at the following row.
					if (!isRetry) {
						return layoutColumnFrom(tableElem,
								columnLayoutAll.getContentBottom() + savedStack.getReserveHeight(), availableWidth,
								fragment, container, savedStack, false, layoutItem, true, rowIndex + 1);
					}
					// A top-level table sends the footnote elements of the dropped row back for
					// relayout, forcing it as the container says.
					if (!nestedInCell) {
						addElements(cellE, container, container.isRelayoutForced());
					}

					adjustRowPosition(columnLayoutAll, rowIndex, false);

					// Each cell of the dropped row gets EMPTY_CELL at its start column, so the
					// next area lays the whole row out again from the start through
					// layoutCellsFromCache.
					for (int i20 = 0; i20 < rowLayout1.getChildCount(); ++i20) {
						cellSlots[((LineLayout2) rowLayout1.getChild(i20)).getStartColumn()] = EMPTY_CELL;
					}

					container.setPendingItem(new LayoutItem(tableElem, rowIndex, cellSlots, rowLayout, headerClipped));
				}
				break;
			}

			// The row is placed and rowY moves to the new content bottom.
			columnLayoutAll.addChild(rowLayout1);
			rowY = columnLayoutAll.getContentBottom();

			// The placed row's notes go to the page's note area, which the next rows keep room for.
			if (segmentBuffer != null) {
				segmentBuffer.flush(false);
			}
			if (flushSegments && segmentBuffer != null) {
				addElementsToLayout(segmentBuffer.getDeferredElements(), container, false);
			}

			// A forced row with a height limit is the only row placed in this area when more rows
			// follow.
			if (heightLimit > 0 && rowIndex < rowCount - 1) {
				if (!rowLayout1.isSplit()) {
					addRowEndMarker(cellE, rowLayout1, fragment, container, borderArray);
				}
				adjustRowPosition(columnLayoutAll, rowIndex, true);
				container.setPendingItem(new LayoutItem(tableElem, rowIndex, cellSlots, rowLayout, headerClipped));
				break;
			}
			// The table also stops after a row that split, or at the row where the earliest split
			// cell ends, so the next area resumes from the saved slots.
			if (rowIndex == minEndRow - 1 || rowLayout1.isSplit()) {
				adjustRowPosition(columnLayoutAll, rowIndex, true);
				container.setPendingItem(new LayoutItem(tableElem, rowIndex, cellSlots, rowLayout, headerClipped));
				break;
			}
			// The end marker is added only to rows that are fully placed and end nothing early.
			addRowEndMarker(cellE, rowLayout1, fragment, container, borderArray);
		}

		// The table is marked continued whenever some call, here or in a nested table, left a
		// pending item.
		columnLayoutAll.setContinued(container.getPendingItem() != null);

		// A continued table keeps the x it had in the earlier area; otherwise it is aligned by its
		// own alignment property.
		if (layoutItem != null && layoutItem.getOffsetX() != -1) {
			columnLayoutAll.originX = layoutItem.getOffsetX();
		} else {
			alignColumn(tableElem, columnLayoutAll, availableWidth);
		}

		// The pending item records this x so the next area draws the table at the same place.
		if (container.getPendingItem() != null) {
			container.getPendingItem().setOffsetX(columnLayoutAll.originX);
		}
		return columnLayoutAll;
	}

	/**
	 * Queues the footnote elements of every cell of the given row for relayout.
	 */
	private static void addElements(Element cellsE, BlockLayout2 container, boolean forced) {
		Element[] collected = collectElements(cellsE, (ArrayList) null);
		addElementsToLayout(collected, container, forced);
	}

	/**
	 * Appends elements to the container's relayout list, keeping the existing order and skipping
	 * any already present (ArrayList.contains, so by equals); the container's relayout index is
	 * kept, and nothing is set when both lists are empty or elements is null.
	 */
	private static void addElementsToLayout(Element[] elements, BlockLayout2 container,
			boolean forced) {

		if (elements == null) {
			return;
		}
		Element[] existing = container.getRelayoutElements();
		if (existing == null) {
			existing = new Element[0];
		}

		if (existing.length > 0 || elements.length > 0) {

			ArrayList merged = new ArrayList(existing.length + elements.length);

			for (int i = 0; i < existing.length; ++i) {
				merged.add(existing[i]);
			}
			for (int i = 0; i < elements.length; ++i) {
				if (merged.contains(elements[i])) {
					continue;
				}
				merged.add(elements[i]);
			}

			Element[] result = new Element[merged.size()];

			merged.toArray(result);

			container.setRelayoutElements(result, container.getRelayoutIndex(), forced, null);
		}
	}

	/**
	 * For each distinct end row of the new row's cells, compares the y the table recorded for that
	 * row with the bottom this cell needs (content bottom + cell height + spacing): a later
	 * recorded y stretches the cell's row to reach it, an earlier one is raised to the cell's
	 * bottom.
	 */
	private static void updateLinePositions(TableLayout columnLayoutAll, RowLayout layout, int linePos,
			int spacing, ArrayList previousLineLayouts) {

		previousLineLayouts.clear();

		for (int i = 0; i < layout.getChildCount(); ++i) {

			LineLayout2 lineL = (LineLayout2) layout.getChild(i);

			Integer integer = new Integer(lineL.getEndRow());

			if (!previousLineLayouts.contains(integer)) {

				// A y of -1 means the table has no position recorded for that row yet, so nothing
				// is adjusted.
				int lineY = columnLayoutAll.getRowY(integer.intValue());

				if (lineY != -1) {

					int v = columnLayoutAll.getContentBottom() + lineL.getHeight() + spacing;

					// E.g. content bottom 2000, cell height 300, spacing 40 give v 2340; a
					// recorded y of 2500 sets the cell's row y to 2500 - 2000 - 40 = 460.
					if (lineY > v) {
						layout.setRowY(integer.intValue(), lineY - columnLayoutAll.getContentBottom() - spacing);
					} else if (lineY < v) {
						columnLayoutAll.setRowY(integer.intValue(), v);
					}
				}
				previousLineLayouts.add(integer);
			}
		}
		// Unless a cell already ends at the following row, that row's y is raised to at least the
		// bottom of this whole row.
		if (!previousLineLayouts.contains(new Integer(linePos + 1))) {

			int v = columnLayoutAll.getContentBottom() + layout.getInnerHeight() + spacing;

			if (columnLayoutAll.getRowY(linePos + 1) < v) {
				columnLayoutAll.setRowY(linePos + 1, v);
			}
		}
	}

	/**
	 * Records the table's content bottom as the y of rowNumber through updateRowY; when keepBottom
	 * is false and updateRowY returns a larger value, that value is stored instead.
	 */
	private static void adjustRowPosition(TableLayout columnLayoutAll, int rowNumber, boolean keepBottom) {
		int rowY = columnLayoutAll.getContentBottom();
		int dFun = columnLayoutAll.updateRowY(rowNumber, rowY);
		if (!keepBottom && dFun > rowY) {
			columnLayoutAll.setRowY(rowNumber, dFun);
		}
	}

	/**
	 * Builds the end-of-row mark as a single run from the row's last child and hangs it just past
	 * the row's right edge, at the row's leading space.
	 */
	private static void addRowEndMarker(Element cellE, RowLayout rowLayout, ElementFormatInfo fragment,
			BlockLayout2 container, MeasureValue[] borderArray) {

		final int MARKER_GAP = 30;
		final int PAR_X = 105;

		// The row's last child is passed over by most cell loops in this class and serves here as
		// the source of the marker run.
		Element lastCellEl = cellE.getChild(cellE.getChildCount() - 1);

		int y = computeLeadingSpace(cellE, borderArray, false);

		LineLayout markP = FormatLayoutBuilder.layoutSingleRun(lastCellEl.getStartOffset(), 32.0F, fragment,
				lastCellEl, container, lastCellEl.getEndOffset());

		markP.originX = rowLayout.getWidth() + MARKER_GAP;
		markP.originY = y;

		// The run inside the marker line is placed 105 to the left of the line's own x.
		markP.getChild(0).originX = rowLayout.getWidth() + MARKER_GAP - PAR_X;
		markP.getChild(0).originY = y;

		rowLayout.setEndMarker(markP);
	}

	/**
	 * Positions a non-positioned table by its alignment value: 0 pulls it left by the first cell's
	 * left border and half a spacing and adds any indent, 1 centres it in width, 2 right-aligns it
	 * and adds the last cell's right border.
	 */
	private static void alignColumn(Element tblEl, TableLayout columnLayoutall,
			int width) {

		if (ElementProperties.getTablePosition(tblEl.getAttributes()) != null)
			return;

		switch (ElementProperties.getTableAlignment(tblEl.getAttributes())) {

		case 0:
			columnLayoutall.originX = 0 - ((LineLayout2) columnLayoutall.getChild(0).getChild(0)).leftBorder.value
					- columnLayoutall.getCellSpacing() / 2;
			MeasureValue measureLeft = ElementProperties.getTableIndent(tblEl.getAttributes());
			if (measureLeft != null) {
				columnLayoutall.originX += measureLeft.value;
			}
			break;

		case 1:
			// E.g. width 9000 and table width 6105 give originX (9000 - 6105 + 105) / 2 = 1500.
			columnLayoutall.originX = (width - columnLayoutall.getWidth() + 105) / 2;
			break;

		case 2:
			Layout rLY = columnLayoutall.getChild(0);
			columnLayoutall.originX = ((LineLayout2) rLY.getChild(rLY.getChildCount() - 1)).rightBorder.value
					+ (width - columnLayoutall.getWidth() + 105);
			break;

		default:

			if (DebugFlags.DEBUG_ENABLED) {
				DebugFlags.assertCondition(false);
			}
			columnLayoutall.originX = 0;

		}
	}

	/**
	 * Lays out each cell of one row (all children but the last) from its grid position; cells with
	 * merge state 0 only move x and the grid column on, and split cells are recorded in slotDtls
	 * and lower the row's minimum end row.
	 */
	private static RowLayout layoutCells(Element element, ColumnWidths columns, int availableHeight,
			RowLayout rowLayout, MeasureValue[] parentBorder, int interCellSpacing,
			int availableWidth, SegmentBuffer mergedCellBuffer, ElementFormatInfo fragment,
			BlockLayout2 container, SavedStackLayout savedStack, CellSlot[] slotDtls,
			int heightLimit, boolean unsplittable)
			throws ReferenceLineException {
		// The first cell starts half a spacing in, and each later one a full spacing after the
		// previous cell's width.
		int columnX = interCellSpacing / 2;
		int vecsize = element.getChildCount();
		int width;
		if (DebugFlags.DEBUG_ENABLED) {
			DebugFlags.assertCondition(vecsize > 0);
			DebugFlags.assertCondition(columns != null);
		}
		int leadingSpace = computeLeadingSpace(element, parentBorder, interCellSpacing > 0);
		int startCell = ElementProperties.getGridBefore(element.getAttributes());
		for (int i = 0; i < vecsize - 1; ++i) {
			Element childt = element.getChild(i);
			int width2 = ElementProperties.getGridSpan(childt.getAttributes());
			width = computeSpan(columns, startCell, width2, interCellSpacing);
			int vmerge = 1;

			int cellMergeState = ElementProperties.getVerticalMerge(childt.getAttributes());
			if (cellMergeState == 0) {
				startCell += width2;
				columnX += (width + interCellSpacing);
				continue;
			}
			// A cell with merge state 1 counts how many rows its vertical merge covers; any other
			// state gives 1.
			if (cellMergeState == 1) {
				vmerge = computeSpanAdjust(columns.getColumnCount(), element, startCell, width2);
			}

			MeasureValue[] measure = resolveBorders(childt, parentBorder);

			int[] margins;

			// Without spacing, neighbouring cells share their margins through computeCellMargins;
			// with spacing each cell keeps only its own.
			if (interCellSpacing == 0) {
				margins = computeCellMargins(childt, startCell, width2, vmerge, element);
			} else {
				margins = computeMargins(childt);
			}

			LineLayout2 cellL = new LineLayout2(childt, columnX, width, rowLayout.getRowIndex(), startCell, vmerge,
					width2, measure, margins);

			// Pushes cells down so their content tops line up: e.g. leading space 200, top border
			// 20 and top margin 100 give originY 80.
			cellL.originY = leadingSpace - measure[2].value - margins[2];

			cellL = layoutLineContent(childt, -1, width, availableHeight, cellL, rowLayout, availableWidth,
					mergedCellBuffer, savedStack.getReserveHeight(), fragment, container, null, heightLimit);

			if (unsplittable) {
				cellL.disableSplit();
			}
			// Slots are written only when the caller supplies an array; the header relayout passes
			// null.
			if (cellL.isSplit() && slotDtls != null) {

				slotDtls[startCell] = new CellSlot(childt, columnX, width, cellL.getEndRow(),
						measure, cellL.getEndOffset(), margins, cellL.getPendingItem());
				rowLayout.setMinEndRow(Math.min(rowLayout.getMinEndRow(), cellL.getEndRow()));
			}
			// Under row height rule 1 the cell takes exactly the row height; otherwise the larger
			// of the row height and its content bottom less padding[2].
			if (ElementProperties.getRowHeightRule(element.getAttributes()) == 1) {
				cellL.height = rowLayout.getRowHeight();
			} else {
				cellL.height = Math.max(rowLayout.getRowHeight(), cellL.getContentBottom()
						- cellL.padding[2]);
			}
			rowLayout.addChild(cellL);
			startCell += width2;
			columnX += (width + interCellSpacing);
		}
		rowLayout.finishLayout();
		return rowLayout;
	}

	/**
	 * Returns the largest top border plus top spacing over the row's cells (continuation cells
	 * skipped); e.g. cells with 20 + 100 and 40 + 60 give 120.
	 */
	private static int computeLeadingSpace(Element cellE, MeasureValue[] att, boolean hasSpacing) {
		int result = 0;
		int count = cellE.getChildCount();
		Element rowE = cellE.getParent();
		int vi = 0;
		while (vi < count - 1) {
			Element cellEl = cellE.getChild(vi);
			int mergeSt = ElementProperties.getVerticalMerge(cellEl.getAttributes());
			if (mergeSt == 0) {
				++vi;
				continue;
			}
			MeasureValue[] cellbb = resolveBorders(cellEl, att);

			int result1;
			// With cell spacing the cell's own margin 0 counts; without it the margin shared with
			// the row above does.
			if (hasSpacing) {
				result1 = ElementProperties.getCellMargin(cellEl, 0).value;
			} else {
				result1 = computeSpacingBetween(cellEl, cellE, rowE);
			}
			result = Math.max(result, cellbb[2].value + result1);
			++vi;
		}
		return result;
	}

	/**
	 * Finds the cell's start column from gridBefore plus the spans of the cells before it, then
	 * takes the larger of its margin 0 and the margin 1 of the overlapping cells in the row above,
	 * halved; e.g. 100 and 160 give 80, and in the first row the own margin is returned unhalved.
	 */
	private static int computeSpacingBetween(Element cellEl, Element cellE,
			Element rowE) {
		int columnIndex = cellE.getChildStart(cellEl.getStartOffset());
		int rowIndex = rowE.getChildStart(cellE.getStartOffset());
		int startColumn = ElementProperties.getGridBefore(cellE.getAttributes());
		// Every cell before this one adds its span to startColumn.
		for (int i = 0; i < columnIndex; ++i) {
			Element cellEl2 = cellE.getChild(i);
			int width2 = ElementProperties.getGridSpan(cellEl2.getAttributes());
			startColumn += width2;
		}
		int width = ElementProperties.getGridSpan(cellEl.getAttributes());
		int spacing = ElementProperties.getCellMargin(cellEl, 0).value;
		if (rowIndex > 0) {
			Element prevRow = rowE.getChild(rowIndex - 1);
			Element[] cells = collectCellsInRange(prevRow, startColumn, startColumn + width);
			for (int i = 0; i < cells.length; ++i) {
				spacing = Math.max(spacing, ElementProperties.getCellMargin(cells[i], 1).value);
			}
			spacing /= 2;
		}
		return spacing;
	}

	/**
	 * Returns margins in the order left, right, top, bottom (getCellMargin indices 2, 3, 0, 1); on
	 * each side with a neighbour the larger of the own and the neighbour's facing margin is
	 * halved, e.g. own left 100 and a left neighbour's right 140 give 70.
	 */
	public static int[] computeCellMargins(Element cellE, int startCell, int width,
			int vmerge, Element rowE) {
		int i;
		Element[] spCells;
		Element neighbourRow;
		int margin[] = new int[4];
		Element attArribs = cellE;
		Element tableE = rowE.getParent();
		int rowIndex = tableE.getChildStart(rowE.getStartOffset());
		int columnIndex = rowE.getChildStart(cellE.getStartOffset());
		margin[0] = ElementProperties.getCellMargin(attArribs, 2).value;
		// Left neighbours are looked up in every row the merge covers; a merged first cell in a
		// row with gridBefore also takes this path.
		if (columnIndex > 0 || (vmerge > 1 && ElementProperties.getGridBefore(rowE.getAttributes()) > 0)) {
			spCells = findCellsEndingAt(tableE, rowIndex, vmerge, startCell);
			for (i = 0; i < spCells.length; ++i) {
				if (spCells[i] == null)
					continue;
				margin[0] = Math.max(margin[0], ElementProperties.getCellMargin(spCells[i], 3).value);
			}
			margin[0] = margin[0] / 2;
		}
		margin[1] = ElementProperties.getCellMargin(attArribs, 3).value;
		// childCount - 2 is the index of the last cell, since the row's last child is not a cell.
		if (columnIndex < rowE.getChildCount() - 2
				|| (vmerge > 1 && ElementProperties.getGridAfter(rowE.getAttributes()) > 0)) {
			spCells = findCellsStartingAt(tableE, rowIndex, vmerge, startCell + width);
			for (i = 0; i < spCells.length; ++i) {
				if (spCells[i] == null)
					continue;
				margin[1] = Math.max(margin[1], ElementProperties.getCellMargin(spCells[i], 2).value);
			}
			margin[1] = margin[1] / 2;
		}
		margin[2] = ElementProperties.getCellMargin(attArribs, 0).value;
		if (rowIndex > 0) {
			neighbourRow = tableE.getChild(rowIndex - 1);
			spCells = collectCellsInRange(neighbourRow, startCell, startCell + width);
			for (int i2 = 0; i2 < spCells.length; ++i2) {
				margin[2] = Math.max(margin[2], ElementProperties.getCellMargin(spCells[i2], 1).value);
			}
			margin[2] = margin[2] / 2;
		}
		// A merged cell's bottom margin comes from its cell in the last covered row; e.g. vmerge 3
		// starting at row 2 reads row 4.
		if (vmerge > 1) {
			rowIndex += (vmerge - 1);
			attArribs = findCellStartingAt(tableE.getChild(rowIndex), startCell);
		}
		margin[3] = ElementProperties.getCellMargin(attArribs, 1).value;
		if (rowIndex < tableE.getChildCount() - 1) {
			neighbourRow = tableE.getChild(rowIndex + 1);
			spCells = collectCellsInRange(neighbourRow, startCell, startCell + width);
			for (int i3 = 0; i3 < spCells.length; ++i3) {
				margin[3] = Math.max(margin[3], ElementProperties.getCellMargin(spCells[i3], 0).value);
			}
			margin[3] = margin[3] / 2;
		}
		return margin;
	}

	/**
	 * Returns the row's cells whose end column lies in (startcell, endcell]; e.g. gridBefore 0,
	 * spans 2, 1, 3 and range 1 to 3 return the first two cells.
	 */
	private static Element[] collectCellsInRange(Element ttr, int startcell, int endcell) {
		ArrayList retvt = new ArrayList(endcell - startcell);
		int cnt = ElementProperties.getGridBefore(ttr.getAttributes());
		for (int i = 0; i < ttr.getChildCount() - 1; ++i) {
			if (cnt >= endcell) break;
			Element ttd = ttr.getChild(i);
			int siz = ElementProperties.getGridSpan(ttd.getAttributes());
			cnt += siz;
			if (startcell >= cnt || cnt > endcell) continue;
			retvt.add(ttd);
		}
		Element[] rEL = new Element[retvt.size()];
		retvt.toArray(rEL);
		return rEL;
	}

	/**
	 * Returns the cell that starts exactly at grid column startcell, or null once the columns pass
	 * it.
	 */
	private static Element findCellStartingAt(Element ttr, int startcell) {
		Element r = null;
		int cnt = ElementProperties.getGridBefore(ttr.getAttributes());
		for (int i = 0; i < ttr.getChildCount() - 1; ++i) {
			Element ttd = ttr.getChild(i);
			if (cnt == startcell) {
				return ttd;
			}
			int siz = ElementProperties.getGridSpan(ttd.getAttributes());
			cnt += siz;
			if (cnt > startcell) break;
		}
		return r;
	}

	/**
	 * Returns the cell whose end column is exactly endcell, or null; unlike the other scans this
	 * one also visits the row's last child.
	 */
	private static Element findCellEndingAt(Element ttr, int endcell) {
		Element r = null;
		int cnt = ElementProperties.getGridBefore(ttr.getAttributes());
		for (int i = 0; i < ttr.getChildCount(); ++i) {
			if (cnt >= endcell) break;
			Element ttd = ttr.getChild(i);
			int siz = ElementProperties.getGridSpan(ttd.getAttributes());
			cnt += siz;
			if (cnt == endcell) {
				return ttd;
			}
		}
		return r;
	}

	/**
	 * One entry per row the merge covers, null where that row has no cell ending at the column.
	 */
	private static Element[] findCellsEndingAt(Element ttbl, int startrow, int vmerge, int endcell) {
		Element[] retj = new Element[vmerge];
		int i = startrow;
		while (i < startrow + vmerge) {
			retj[i - startrow] = findCellEndingAt(ttbl.getChild(i), endcell);
			++i;
		}
		return retj;
	}

	/**
	 * One entry per row the merge covers, null where that row has no cell starting at the column.
	 */
	private static Element[] findCellsStartingAt(Element ttbl, int startrow, int vmerge, int startcell) {
		Element[] retj = new Element[vmerge];
		int i = startrow;
		while (i < startrow + vmerge) {
			retj[i - startrow] = findCellStartingAt(ttbl.getChild(i), startcell);
			++i;
		}
		return retj;
	}

	/**
	 * Own margins only, reordered to left, right, top, bottom as computeCellMargins returns them.
	 */
	public static int[] computeMargins(Element cellE) {
		int[] margin = new int[4];
		Element attArribs = cellE;
		margin[0] = ElementProperties.getCellMargin(attArribs, 2).value;
		margin[1] = ElementProperties.getCellMargin(attArribs, 3).value;
		margin[2] = ElementProperties.getCellMargin(attArribs, 0).value;
		margin[3] = ElementProperties.getCellMargin(attArribs, 1).value;
		return margin;
	}

	/**
	 * Sums the widths of width columns from startCell and takes off one gap, plus half a gap more
	 * when the span touches either table edge; e.g. widths 1000 and 2000 with gap 40 give 940 for
	 * the first column and 1960 for the second alone.
	 */
	public static int computeSpan(ColumnWidths columns, int startCell, int width, int gap) {

		int span = 0;

		for (int i = startCell; i < startCell + width; ++i) {
			span += columns.getColumnWidth(i);
		}

		span -= gap;

		if (startCell == 0 || startCell + width == columns.getColumnCount()) {
			span -= (gap / 2);
		}

		return span;
	}

	/**
	 * Rebuilds a resumed row: a real slot continues its cell from the saved offset with the saved
	 * borders, width and margins; EMPTY_CELL lays the cell out again from its start; a null slot
	 * adds only an empty cell frame. Cells that split again go into retrievedSlots, and i is the
	 * available height.
	 */
	private static RowLayout layoutCellsFromCache(Element element, CellSlot[] slotDtls,
			ColumnWidths columns, int i, RowLayout rowLayout,
			MeasureValue[] parentBorder, int interCellSpacing,
			ElementFormatInfo fragment, BlockLayout2 container,
			SavedStackLayout savedStack, CellSlot[] retrievedSlots) throws ReferenceLineException {
		LineLayout2 line;
		Element childt;
		int x = 0;
		int v = element.getChildCount();
		if (DebugFlags.DEBUG_ENABLED) {
			DebugFlags.assertCondition(v > 0);
			DebugFlags.assertCondition(columns != null);
			DebugFlags.assertCondition(slotDtls != null);
		}
		int startCell = ElementProperties.getGridBefore(element.getAttributes());

		int leadingSpace = computeLeadingSpace(element, parentBorder, interCellSpacing > 0);

		for (int j = 0; j < v - 1; ++j) {

			childt = element.getChild(j);

			MeasureValue[] linesOrig;

			CellSlot slotInfo;

			int wc = ElementProperties.getGridSpan(childt.getAttributes());

			int span = computeSpan(columns, startCell, wc, interCellSpacing);

			if ((slotInfo = slotDtls[startCell]) != null && slotInfo != EMPTY_CELL) {

				linesOrig = new MeasureValue[4];

				linesOrig[0] = slotInfo.leftBorder;
				linesOrig[1] = slotInfo.rightBorder;
				linesOrig[2] = slotInfo.topBorder;
				linesOrig[3] = slotInfo.bottomBorder;

				// The merge count left is the slot's end row minus this row; e.g. end row 7
				// resumed at row 5 gives 2.
				LineLayout2 resumed = new LineLayout2(slotInfo.element, x, slotInfo.width, rowLayout.getRowIndex(),
						startCell, slotInfo.endRow - rowLayout.getRowIndex(), wc, linesOrig, slotInfo.margins);

				line = layoutLineContent(slotInfo.element, slotInfo.getResumeOffset(), slotInfo.width, i, resumed,
						rowLayout, -1, null, savedStack.getReserveHeight(), fragment, container, slotInfo.pendingItem, 0);

				if (line.isSplit()) {
					retrievedSlots[startCell] = new CellSlot(slotInfo.element, x, slotInfo.width, line.getEndRow(),
							linesOrig, line.getEndOffset(), slotInfo.margins, line.getPendingItem());
					rowLayout.setMinEndRow(Math.min(rowLayout.getMinEndRow(), line.getEndRow()));
				}
			} else {
				int vmerge = 1;

				int cellMergeState = ElementProperties.getVerticalMerge(childt.getAttributes());
				// Here the merge count is worked out for both state 0 and state 1 cells.
				if (cellMergeState == 0 || cellMergeState == 1) {
					vmerge = computeSpanAdjust(columns.getColumnCount(), element, startCell, wc);
				}

				MeasureValue[] measure = resolveBorders(childt, parentBorder);

				int[] margins;

				if (interCellSpacing == 0) {
					margins = computeCellMargins(childt, startCell, wc, vmerge, element);
				} else {
					margins = computeMargins(childt);
				}

				line = new LineLayout2(childt, x, span, rowLayout.getRowIndex(), startCell,
						vmerge, wc, measure, margins);

				line.originY = leadingSpace - measure[2].value - margins[2];

				if (slotInfo == EMPTY_CELL) {

					line = layoutLineContent(childt, -1, span, i, line, rowLayout, -1, null,
							savedStack.getReserveHeight(), fragment, container, null, 0);

					if (line.isSplit()) {
						retrievedSlots[startCell] = new CellSlot(childt, x, span, line.getEndRow(), measure,
								line.getEndOffset(), margins, line.getPendingItem());
						rowLayout.setMinEndRow(Math.min(rowLayout.getMinEndRow(), line.getEndRow()));
					}
				}
			}
			if (ElementProperties.getRowHeightRule(element.getAttributes()) == 1) {
				line.height = rowLayout.getRowHeight();
			} else {
				line.height = Math.max(rowLayout.getRowHeight(), line.getContentBottom()
						- line.padding[2]);
			}
			rowLayout.addChild(line);
			startCell += wc;
			x += (span + interCellSpacing);
		}
		rowLayout.finishLayout();
		return rowLayout;
	}

	/**
	 * Takes the table's own four borders as widths, in left, right, top, bottom order.
	 */
	public static MeasureValue[] resolveBordersOf(Element cell) {
		MeasureValue[] mv = new MeasureValue[4];
		mv[0] = toWidth(ElementProperties.getTableBorder(cell.getAttributes(), 2));
		mv[1] = toWidth(ElementProperties.getTableBorder(cell.getAttributes(), 3));
		mv[2] = toWidth(ElementProperties.getTableBorder(cell.getAttributes(), 0));
		mv[3] = toWidth(ElementProperties.getTableBorder(cell.getAttributes(), 1));
		return mv;
	}

	/** A border as the cells measure it: its width in twips (0 for no border). */
	public static MeasureValue toWidth(BorderFormat border) {
		return new MeasureValue(border == null ? 0 : FormatLayoutBuilder.toTwips(border));
	}

	/**
	 * Each side takes the cell's own border when that attribute is defined and not NIL, otherwise
	 * the matching side of fParentBorders.
	 */
	public static MeasureValue[] resolveBorders(Element element, MeasureValue[] fParentBorders) {
		MeasureValue[] borders = new MeasureValue[4];
		PropertyTable attArribs = element.getAttributes();
		MeasureValue left = (MeasureValue) attArribs.getAttribute(ElementProperties.CELL_BORDER_LEFT);
		MeasureValue right = (MeasureValue) attArribs.getAttribute(ElementProperties.CELL_BORDER_RIGHT);
		MeasureValue top = (MeasureValue) attArribs.getAttribute(ElementProperties.CELL_BORDER_TOP);
		MeasureValue bottom = (MeasureValue) attArribs.getAttribute(ElementProperties.CELL_BORDER_BOTTOM);
		borders[0] = !attArribs.isDefined(ElementProperties.CELL_BORDER_LEFT) || left.getType() == MeasureValue.NIL ?
				fParentBorders[0] : left;
		borders[1] = !attArribs.isDefined(ElementProperties.CELL_BORDER_RIGHT) || right.getType() == MeasureValue.NIL ?
				fParentBorders[1] : right;
		borders[2] = !attArribs.isDefined(ElementProperties.CELL_BORDER_TOP) || top.getType() == MeasureValue.NIL ?
				fParentBorders[2] : top;
		borders[3] = !attArribs.isDefined(ElementProperties.CELL_BORDER_BOTTOM) || bottom.getType() == MeasureValue.NIL ?
				fParentBorders[3] : bottom;

		return borders;
	}

	/**
	 * Counts the rows a vertical merge covers, walking the rows that follow cellE inside its
	 * table: a row whose cell at the same start and span has merge state 0 adds one, one with any
	 * other state ends the count, a row with no such cell adds nothing, and reaching the gridAfter
	 * area ends it.
	 */
	public static int computeSpanAdjust(int columnSize, Element cellE, int startColumn, int colSpan) {
		int vmerge = 1;

		Element tableE = ElementUtils.getAncestor(cellE, ElementUtils.TABLE);

		while (cellE.getEndOffset() < tableE.getEndOffset()) {

			Element rowE = ElementUtils.getDescendantAt(tableE, cellE.getEndOffset(), ElementUtils.ROW);
			int nc = ElementProperties.getGridAfter(rowE.getAttributes());
			// E.g. with 5 columns and gridAfter 1, a cell at column 3 spanning 2 ends the walk
			// since 5 > 4.
			if (startColumn + colSpan > columnSize - nc) {
				return vmerge;
			}
			int vecsize = rowE.getChildCount();
			int cellStart = ElementProperties.getGridBefore(rowE.getAttributes());
			int i = 0;
			while (i < vecsize - 1) {

				Element childt = rowE.getChild(i);
				int cellEnd = ElementProperties.getGridSpan(childt.getAttributes());
				if (startColumn == cellStart && colSpan == cellEnd) {

					if (ElementProperties.getVerticalMerge(childt.getAttributes()) != 0) {
						return vmerge;
					}
					++vmerge;
					break;
				}
				cellStart += cellEnd;
				++i;
			}
			cellE = rowE;
		}
		return vmerge;
	}

	/**
	 * Fills one cell with lines from startOffset (or its start when -1) until its end, handling
	 * nested and positioned tables and floating drawings; it returns on overflow or when a nested
	 * table leaves a pending item, and the finally block always restores the container's origin.
	 */
	private static LineLayout2 layoutLineContent(Element element, int startOffset, int maxWidth,
			int destY, LineLayout2 cellLayout, RowLayout rowLayout, int nestedWidth,
			SegmentBuffer segmentBuffer, int reserveHeight, ElementFormatInfo fragment, BlockLayout2 container,
			LayoutItem pendingItem, int heightLimit) throws ReferenceLineException {

		int saveX = container.originX;
		int saveY = container.originY;

		try {
			int dy = 0;
			boolean hasContent = false;
			// lly is the y of the next line inside the cell, starting below the top border and top
			// padding.
			int lly = cellLayout.topBorder.value + cellLayout.padding[2];
			// Text width is the cell width less the larger of border and padding on each side.
			int line_max_width = maxWidth
					- Math.max(cellLayout.leftBorder.value, cellLayout.padding[0])
					- Math.max(cellLayout.rightBorder.value, cellLayout.padding[1]);
			// Buffered footnote elements are laid out once, after the first line or before the
			// first nested table, and only when a buffer is given.
			boolean firstTime = segmentBuffer != null;
			int offset = Math.max(element.getStartOffset(), startOffset);
			int endOffset = element.getEndOffset();
			while (offset < endOffset) {
				TableLayout newColumn;
				// The container's origin and cell extent are reset each pass, since nested layout
				// and line layout measure against them.
				container.originY = saveY + rowLayout.originY + lly;
				container.cellX = cellLayout.originX;
				container.cellExtent = cellLayout.getWidth();

				// resume a nested table that was split on the previous page
				if (pendingItem != null) {
					// The pending nested table is resumed with the height left below lly, less the
					// bottom border and either the buffered footnote height or the reserve.
					offset = pendingItem.getElement().getEndOffset();
					newColumn = layoutColumnFrom(pendingItem.getElement(),
							destY - lly - cellLayout.bottomBorder.value
									- (segmentBuffer != null ? segmentBuffer.getHeight() : reserveHeight),
							nestedWidth, fragment, container, new SavedStackLayout(nestedWidth), false, pendingItem,
							false, -1);

					TablePosition tp = ElementProperties.getTablePosition(pendingItem.getElement().getAttributes());
					// A non-positioned table is stacked below the content; a positioned one is
					// placed at its saved x and marks its area, widened by its spacing, as an
					// exclusion.
					if (tp == null) {
						newColumn.originY = lly;
						cellLayout.addChild(newColumn);
						lly += newColumn.getHeight();
					} else {
						newColumn.originX = pendingItem.getOffsetX();
						newColumn.originY = 0;

						int leftDistance = tp.getSpacing(2);
						int rightDistance = tp.getSpacing(3);
						tp.getSpacing(0);
						int bottomDistance = tp.getSpacing(1);

						Rectangle bounds = new Rectangle(newColumn.originX - leftDistance, newColumn.originY,
								newColumn.getWidth() - 105 + leftDistance + rightDistance,
								newColumn.getHeight() + bottomDistance);
						int tableStart = pendingItem.getElement().getStartOffset();

						cellLayout.addExclusion(bounds, tableStart);
						cellLayout.addFloatingTable(newColumn, tableStart);
					}
					hasContent = true;
					pendingItem = null;
					// If the nested table leaves a pending item, it moves from the container to
					// the cell and the cell stops here, so the cell splits at the nested table.
					LayoutItem brCell = container.getPendingItem();
					if (brCell != null) {
						container.setPendingItem((LayoutItem) null);
						cellLayout.setPendingItem(brCell);
						return cellLayout;
					}
				}
				if (ElementUtils.hasTypeAt(element, offset, ElementUtils.TABLE)) {

					if (firstTime) {
						layoutBufferedElements(element, segmentBuffer, destY, dy, nestedWidth, fragment, container);
						firstTime = false;
					}

					Element tableE = ElementUtils.getDescendantAt(element, offset, ElementUtils.TABLE);

					TablePosition tp = ElementProperties.getTablePosition(tableE.getAttributes());
					if (tp == null) {

						newColumn = layoutColumnFrom(tableE,
								destY - lly - cellLayout.bottomBorder.value
										- (segmentBuffer != null ? segmentBuffer.getHeight() : reserveHeight),
								nestedWidth, fragment, container, new SavedStackLayout(nestedWidth), false, null,
								false, -1);

						// A nested table that could not place a row makes the cell overflow.
						if (newColumn == null) {
							cellLayout.markOverflow();
							return cellLayout;
						}

						alignColumnWithOffset(tableE, newColumn, maxWidth,
								cellLayout.leftBorder.value + cellLayout.padding[0]);

						newColumn.originY = lly;
						cellLayout.addChild(newColumn);
						lly += newColumn.getHeight();

						hasContent = true;
						offset = tableE.getEndOffset();
						LayoutItem brCell = container.getPendingItem();
						if (brCell != null) {
							container.setPendingItem((LayoutItem) null);
							brCell.setOffsetX(newColumn.originX);
							cellLayout.setPendingItem(brCell);
							return cellLayout;
						}

					} else {
						// A positioned table not yet met in this cell is measured first, then the
						// cell is laid out again on a copy with the table's area excluded;
						// overflow results if that pass does not hold the table.
						if (tableE.getStartOffset() > cellLayout.getLastFloatOffset()) {

							newColumn = layoutColumnWithWidth(tableE,
									destY - lly - cellLayout.bottomBorder.value
											- (segmentBuffer != null ? segmentBuffer.getHeight() : reserveHeight),
									nestedWidth, fragment, container, cellLayout.getChildCount() == 0);

							// The measuring pass must not leave a pending item or floating state
							// behind.
							container.setPendingItem((LayoutItem) null);
							container.resetFloating();

							if (newColumn == null) {
								cellLayout.markOverflow();
								return cellLayout;
							}

							// reserve the floating table's area and lay the cell out again around it
							Rectangle bounds = buildCellRectangle(tp, newColumn, cellLayout, lly);

							LineLayout2 cellLayout2 = cellLayout.copy();

							cellLayout2.addExclusion(bounds, tableE.getStartOffset());
							LineLayout2 cellLayout3 = layoutLineContent(element, startOffset, maxWidth,
									destY - (segmentBuffer != null ? segmentBuffer.getHeight() : reserveHeight),
									cellLayout2, rowLayout, nestedWidth, null, 0, fragment, container, pendingItem,
									heightLimit);

							if (!cellLayout3.containsFloatAt(tableE.getStartOffset())) {
								cellLayout.markOverflow();
								return cellLayout;
							}

							return cellLayout3;
						}

						// A positioned table already accounted for is laid out for real and placed
						// by its position properties.
						newColumn = layoutColumnAligned(tableE,
								destY - lly - cellLayout.bottomBorder.value
										- (segmentBuffer != null ? segmentBuffer.getHeight() : reserveHeight),
								nestedWidth, fragment, container, new SavedStackLayout(nestedWidth), false,
								cellLayout.getChildCount() == 0);

						if (newColumn == null) {
							cellLayout.markOverflow();
							return cellLayout;
						}

						newColumn.originX = computeHorizontalOffset(tp, cellLayout, newColumn);
						newColumn.originY = computeVerticalOffset(tp, cellLayout, lly, newColumn);

						cellLayout.addFloatingTable(newColumn, tableE.getStartOffset());
						LayoutItem brCell = container.getPendingItem();
						if (brCell != null) {
							container.setPendingItem((LayoutItem) null);
							brCell.setOffsetX(newColumn.originX);
							cellLayout.setPendingItem(brCell);
							return cellLayout;
						}
						hasContent = true;
						offset = tableE.getEndOffset();
					}
				}

				LineLayout runLine = FormatLayoutBuilder.layoutSingleRun(offset, line_max_width, fragment, element,
						container, endOffset);

				if (DebugFlags.DEBUG_ENABLED) {
					DebugFlags.assertCondition(runLine != null);
				}

				// On the cell's last line, a hidden paragraph stops the cell and a lone paragraph
				// mark after a nested table is left out.
				if (runLine.getEndOffset() == endOffset) {

					Element spanE = ElementUtils.getDescendantAt(element, runLine.getStartOffset(),
							ElementUtils.PARAGRAPH);

					if (ElementProperties.isHidden(spanE.getAttributes())
							&& !ElementProperties.isShownInLayout(spanE.getAttributes(), false)) {
						break;
					}
					// a lone paragraph mark after a nested table is not laid out
					if (spanE.getEndOffset() - spanE.getStartOffset() == 1
							&& element.getChildCount() >= 2
							&& ElementUtils.isType(element.getChild(element.getChildCount() - 2), ElementUtils.TABLE)
							&& !ElementProperties.isShownInLayout(spanE.getAttributes(), false))
						return cellLayout;
				}

				LineLayout line = com.tf.write.text.xml.view5.format.TableLayout.layoutAroundArea(runLine, cellLayout.getExclusions(), element,
						cellLayout.leftBorder.value + cellLayout.padding[0], lly, -1, container, fragment);

				dy = line.getHeight();
				if (segmentBuffer != null) {
					reserveHeight = segmentBuffer.getHeight();
				}
				// The line overflows when, with a limit, lly + dy + bottom border passes
				// heightLimit, or otherwise passes destY less the reserve; e.g. destY 3000, lly
				// 2600, dy 300, border 20 and reserve 100 give -20. The first content always goes
				// in.
				if ((heightLimit > 0 && heightLimit - lly - dy - cellLayout.bottomBorder.value < 0
						|| heightLimit <= 0 && destY - lly - dy - cellLayout.bottomBorder.value - reserveHeight < 0)
						&& hasContent) {
					cellLayout.markOverflow();
					return cellLayout;
				}
				if (line.hasFloatingChild()) {

					RunEntry[] floatingObjects = line.collectFormats();

					for (int k = 0; k < floatingObjects.length; ++k) {

						DrawingObjectLayout drawing = floatingObjects[k].getLayout();

						int wrappingType = drawing.getWrapType();

						DrawingProperty dp = (DrawingProperty) drawing.getShape().getProperty(DrawingKeys.PROPERTY);

						if (DebugFlags.DEBUG_ENABLED) {
							DebugFlags.assertCondition(dp != null);
						}

						// A drawing laid out in the cell that wraps neither as 3 nor 4 becomes an
						// exclusion, and the cell is laid out again around it; overflow results if
						// that pass ends before the drawing's anchor.
						if (dp.isLayoutInCell() && wrappingType != 4 && wrappingType != 3) {
							drawing.layoutContent(container);

							LineLayout2 l2 = cellLayout.copy();

							if (l2.addDrawingExclusion(drawing, floatingObjects[k].getIndex(),
									new Point(container.originX, container.originY))) {

								LineLayout2 lw = layoutLineContent(element, startOffset, maxWidth,
										destY - (segmentBuffer != null ? segmentBuffer.getHeight() : reserveHeight),
										l2, rowLayout, nestedWidth, null, 0, fragment, container, pendingItem,
										heightLimit);

								if (lw.getEndOffset() > floatingObjects[k].getIndex()) {
									return lw;
								}
								cellLayout.markOverflow();
								return cellLayout;
							}
						} else {
							// The object takes its place from its anchor line, as in the body (the container's margins are the column's x and the table's top).
							drawing.placeFrom(container.marginTop + rowLayout.originY + cellLayout.originY + lly, container.marginLeft, container);
							rowLayout.addFloat(floatingObjects[k].getLayout(), floatingObjects[k].getIndex());
						}
					}
				}

				// Lines start at the larger of left border and padding; empty lines still move lly
				// down but are not added.
				line.originX = Math.max(cellLayout.leftBorder.value, cellLayout.padding[0]);
				line.originY = lly;
				lly += dy;
				if (line.getStartOffset() != line.getEndOffset()) {
					cellLayout.addChild(line);
					hasContent = true;
				}
				offset = line.getEndOffset();
				if (!firstTime)
					continue;

				layoutBufferedElements(element, segmentBuffer, destY, dy, nestedWidth, fragment, container);
				firstTime = false;
			}
			return cellLayout;

		} finally {
			container.originX = saveX;
			container.originY = saveY;
		}
	}

	/**
	 * Positions a nested non-positioned table inside a cell: alignment 0 places it at the cell's
	 * inner left lo plus any indent, 1 centres it in ax, 2 right-aligns it.
	 */
	private static void alignColumnWithOffset(Element tdElement, TableLayout cLayout, int ax, int lo) {
		if (ElementProperties.getTablePosition(tdElement.getAttributes()) != null) {
			return;
		}
		switch (ElementProperties.getTableAlignment(tdElement.getAttributes())) {
		case 0:
			cLayout.originX = lo;
			MeasureValue measureLeft = ElementProperties.getTableIndent(tdElement.getAttributes());
			if (measureLeft != null) {
				cLayout.originX += measureLeft.value;
			}
			break;

		case 1:
			cLayout.originX = (ax - cLayout.getWidth() + 105) / 2;
			break;

		case 2:
			cLayout.originX = ax - cLayout.getWidth() + 105;
			break;

		default:
			if (DebugFlags.DEBUG_ENABLED) {
				DebugFlags.assertCondition(false);
			}
			cLayout.originX = 0;
		}
	}

	/**
	 * The positioned table's box inside the cell, grown by its spacing on all four sides; e.g. x
	 * 500 with left spacing 100 becomes 400 and grows by 100 plus the right spacing.
	 */
	private static Rectangle buildCellRectangle(TablePosition tp,
			TableLayout newColumn, LineLayout2 cellLayout, int lly) {
		Rectangle bounds = new Rectangle(computeHorizontalOffset(tp, cellLayout, newColumn), computeVerticalOffset(
				tp, cellLayout, lly, newColumn), newColumn.getWidth() - 105, newColumn.getHeight());

		int leftDistance = tp.getSpacing(2);
		int rightDistance = tp.getSpacing(3);
		int topDistance = tp.getSpacing(0);
		int bottomDistance = tp.getSpacing(1);

		bounds.x -= leftDistance;
		bounds.y -= topDistance;
		bounds.width += (leftDistance + rightDistance);
		bounds.height += (topDistance + bottomDistance);

		return bounds;
	}

	/**
	 * Horizontal anchors 0 and 2 measure within the cell's borders, others over the whole cell
	 * width from 0; x spec 0 is left, 1 centre, 2 right.
	 */
	private static int computeHorizontalOffset(TablePosition tp, LineLayout2 cellLayout,
			TableLayout newColumn) {
		int startX = 0;
		int maxWidth = cellLayout.getWidth();
		int i = tp.getHorzAnchor();
		if (i == 0 || i == 2) {
			startX = cellLayout.leftBorder.value;
			maxWidth = cellLayout.getWidth() - cellLayout.leftBorder.value - cellLayout.rightBorder.value;
		}
		switch (tp.getTblpXSpec()) {
		case 0:
			return startX;

		case 1:
			return startX + (maxWidth - newColumn.getWidth() + 105) / 2;

		case 2:
			return startX + maxWidth - newColumn.getWidth() + 105;

		default:
			if (DebugFlags.DEBUG_ENABLED) {
				DebugFlags.assertCondition(false);
			}
		}
		return startX;
	}

	/**
	 * Vertical anchors 0 and 2 count tblpY from below the top border, 1 from the current line y
	 * i2, 3 from the cell's top.
	 */
	private static int computeVerticalOffset(TablePosition tp, LineLayout2 cellLayout, int i2,
			TableLayout newColumn) {
		int anchor = tp.getVertAnchor();
		int j = tp.getTblpY();
		switch (anchor) {
		case 0:
		case 2:
			return cellLayout.topBorder.value + j;

		case 1:
			return i2 + j;

		case 3:
			return j;
		}
		if (DebugFlags.DEBUG_ENABLED) {
			DebugFlags.assertCondition(false);
		}
		return 0;
	}

	/**
	 * Lays out the footnote elements of a cell into the buffer line by line; while deferring,
	 * whole elements are deferred. When the first line of a fresh buffer does not fit it throws
	 * ReferenceLineException; a later line that does not fit is removed and its element deferred
	 * from that line's start.
	 */
	private static void layoutBufferedElements(Element element,
			SegmentBuffer segmentBuffer, int availableHeight, int dy, int width,
			ElementFormatInfo fragment, BlockLayout2 container)
			throws ReferenceLineException {
		boolean firstTime = segmentBuffer.hasLines() ? false : true;
		Element[] targets = collectTargetElements(element, null);
		for (int i = 0; i < targets.length; ++i) {
			Element target = targets[i];
			if (segmentBuffer.isDeferring()) {
				segmentBuffer.deferElement(target);
				continue;
			}
			int offset = target.getStartOffset();
			int endOffset = target.getEndOffset();
			LineLayout l1 = null;
			while (offset < endOffset) {
				l1 = FormatLayoutBuilder.layoutSingleRun(offset, width, fragment, target, container,
						-1);
				if (DebugFlags.DEBUG_ENABLED) {
					DebugFlags.assertCondition(l1 != null);
				}
				segmentBuffer.addLine(l1);
				if (firstTime) {
					firstTime = false;
					// E.g. availableHeight 1000, dy 300 and a buffer height of 800 give -100, so
					// the line is removed.
					if (availableHeight - dy - segmentBuffer.getHeight() < 0) {
						segmentBuffer.removeLastLine();
						throw new ReferenceLineException();
					}
				} else if (availableHeight - dy - segmentBuffer.getHeight() < 0) {
					segmentBuffer.removeLastLine();
					segmentBuffer.deferElement(target);
					segmentBuffer.setDeferredOffset(l1.getStartOffset());
					break;
				}
				offset = l1.getEndOffset();
			}
		}
	}

	/**
	 * For each child of element (the cells of a row), collects footnote elements into the list; an
	 * array is returned only when no list was given, otherwise null.
	 */
	private static Element[] collectElements(Element element, ArrayList elements) {
		ArrayList list = elements;
		if (list == null) {
			list = new ArrayList(10);
		}

		for (int i = 0; i < element.getChildCount(); ++i) {
			Element child = element.getChild(i);
			collectTargetElements(child, list);
		}
		if (elements == null) {
			Element[] result = new Element[list.size()];
			list.toArray(result);
			return result;
		}
		return null;
	}

	/**
	 * Collects footnotes that are direct children of the cell's paragraphs, and through
	 * collectChildren those in the cells of nested tables; an array is returned only when no list
	 * was given.
	 */
	private static Element[] collectTargetElements(Element element, ArrayList elements) {
		ArrayList list = elements;
		if (list == null) {
			list = new ArrayList(5);
		}
		for (int i = 0; i < element.getChildCount(); ++i) {
			Element child = element.getChild(i);
			if (ElementUtils.isType(child, ElementUtils.TABLE)) {
				collectChildren(child, list);
			}
			if (ElementUtils.isType(child, ElementUtils.PARAGRAPH)) {
				for (int j = 0; j < child.getChildCount(); ++j) {
					Element colE = child.getChild(j);
					if (ElementUtils.isType(colE, ElementUtils.FOOTNOTE)) {
						list.add(colE);
					}
				}
			}
		}
		if (elements == null) {
			Element[] result = new Element[list.size()];
			list.toArray(result);
			return result;
		}
		return null;
	}

	/**
	 * Collects from every row of a nested table into the caller's list.
	 */
	private static void collectChildren(Element element, ArrayList elements) {
		for (int i = 0; i < element.getChildCount(); ++i) {
			Element child = element.getChild(i);
			collectElements(child, elements);
		}
	}

	/**
	 * Box of a positioned table in a page area, grown by its spacing on every side, like
	 * buildCellRectangle.
	 */
	public static Rectangle computeRectangleFor(TablePosition tp, TableLayout cl,
			BlockLayout2 layout, int areaWidth, int areaHeight, int lineY,
			int areaX, int areaY) {
		Rectangle bounds = new Rectangle(computeAlignedX(tp, layout, areaX, areaWidth,
				cl), computeAlignedY(tp, layout, lineY, areaY, areaHeight, cl),
				cl.getWidth() - 105, cl.getHeight());

		int leftDistance = tp.getSpacing(2);
		int rightDistance = tp.getSpacing(3);
		int topDistance = tp.getSpacing(0);
		int bottomDistance = tp.getSpacing(1);

		bounds.x -= leftDistance;
		bounds.y -= topDistance;
		bounds.width += (leftDistance + rightDistance);
		bounds.height += (topDistance + bottomDistance);
		return bounds;
	}

	/**
	 * Undoes the left and top spacing growth of the box when placing the table.
	 */
	public static void setPositionFromRect(TableLayout columnToAlign, Rectangle positions,
			TablePosition tp) {
		if (DebugFlags.DEBUG_ENABLED) {
			DebugFlags.assertCondition(positions != null);
		}
		int leftMargin = tp.getSpacing(2);
		int topMargin = tp.getSpacing(0);
		columnToAlign.originX = positions.x + leftMargin;
		columnToAlign.originY = positions.y + topMargin;
	}

	/**
	 * Anchors 0 and 2 measure from areaX over areaWidth, others over the layout's width from 0; a
	 * specified tblpX wins over the alignment spec.
	 */
	public static int computeAlignedX(TablePosition tp, BlockLayout2 layout, int areaX, int areaWidth,
			TableLayout cLayout) {
		int startX = 0;
		int maxWidth = layout.getWidth();
		int i = tp.getHorzAnchor();
		if (i == 0 || i == 2) {
			startX = areaX;
			maxWidth = areaWidth;
		}

		if (tp.isTblpXSpecified()) {
			return startX + tp.getTblpX();
		}

		switch (tp.getTblpXSpec()) {

		case 0: {
			// Left alignment pulls the table left by its first cell's left border.
			return startX - ((LineLayout2) cLayout.getChild(0).getChild(0)).leftBorder.value;
		}

		case 1: {
			return startX + (maxWidth - cLayout.getWidth() + 105) / 2;
		}

		case 2: {
			Layout rL = cLayout.getChild(0);
			return startX + maxWidth - cLayout.getWidth() + 105
					+ ((LineLayout2) rL.getChild(rL.getChildCount() - 1)).rightBorder.value;
		}

		}

		if (DebugFlags.DEBUG_ENABLED) {
			DebugFlags.assertCondition(false);
		}
		return startX;
	}

	/**
	 * Anchor 1 counts from the line y within the area; anchors 0 and 2 use the area, others the
	 * layout height from 0. Y spec -1 means an explicit tblpY; 1 centres, 3 tops and 4 bottoms the
	 * table.
	 */
	public static int computeAlignedY(TablePosition tp, BlockLayout2 layout, int lineY,
			int areaY, int areaHeight, TableLayout cLayout) {
		int i = tp.getVertAnchor();
		if (i == 1) {
			return areaY + lineY + tp.getTblpY();
		}
		int startY = 0;
		int column_height = layout.getHeight();
		if (i == 2 || i == 0) {
			startY = areaY;
			column_height = areaHeight;
		}

		int verticalAlignment = tp.getTblpYSpec();
		if (verticalAlignment != -1) {
			switch (verticalAlignment) {
			case 1:
				// E.g. an area height 10000 and table height 4000 give startY + 3000.
				return startY + (column_height - cLayout.getHeight()) / 2;
			case 3:
				return startY;
			case 4:
				return startY + column_height - cLayout.getHeight();
			}
			if (DebugFlags.DEBUG_ENABLED) {
				DebugFlags.assertCondition(false);
			}
			return startY;
		}
		return startY + tp.getTblpY();
	}
}
