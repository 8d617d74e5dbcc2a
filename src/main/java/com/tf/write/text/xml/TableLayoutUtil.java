package com.tf.write.text.xml;

import java.util.Arrays;
import java.util.Vector;

import com.tf.write.util.IntArrayCursor;

public class TableLayoutUtil {

	/**
	 * Selects the whole cells covered by the given ranges, if the selection lies in one table.
	 *
	 * @param ranges - ranges to apply
	 * @param editor - current editor
	 */
	public static void applyRanges(Rangeable[] ranges, EditorComponent editor) {
		// Every range is expected to lie in one table; nothing happens otherwise, and the document
		// is cast without a check.
		XMLDocument doc = (XMLDocument) editor.getDocument();
		int beginLoc;
		if (isSameParent(editor)) {

			// The caret goes to the start of the first range as given, not to the smallest start.
			beginLoc = ranges[0].getStart();

			Vector rangeLocs = new Vector();
			// collects the start and end offsets of every cell in the ranges
			for (int i = 0; i < ranges.length; i++) {
				// The loop jumps to each cell's end offset, so each covered cell is recorded once
				// per range even when the range ends inside it.
				for (int j = ranges[i].getStart(); j < ranges[i].getEnd();) {
					Element cellElem = doc.getCellElement(j);
					rangeLocs.add(new Integer(cellElem.getStartOffset()));
					rangeLocs.add(new Integer(cellElem.getEndOffset()));
					j = cellElem.getEndOffset();
				}
			}

			// Old ranges are cleared before the caret moves and the new ranges are added, so the
			// cell ranges replace the selection rather than extend it.
			editor.clearRanges();
			editor.setCaretPosition(beginLoc);
			// Offsets were stored as start/end pairs, so the counter always advances by two.
			for (int counter = 0; counter < rangeLocs.size();) {
				int temp1 = ((Integer) rangeLocs.get(counter++)).intValue();
				int temp2 = ((Integer) rangeLocs.get(counter++)).intValue();

				try {
					editor.addRange(temp1, temp2, false);
				} catch (XmlException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Checks if any offset of the element lies inside a table.
	 *
	 * @param elem
	 * @param doc
	 * @return
	 */
	public static boolean hasContent(Element elem, XMLDocument doc) {
		int startOffset = elem.getStartOffset();
		int endOffset = elem.getEndOffset();

		// Each offset is probed one by one, so the cost grows with the element's length.
		for (int i = startOffset; i < endOffset; i++) {
			if (doc.getTableElement(i) != null)
				return true;
		}
		return false;
	}

	/**
	 * Walks the cumulative widths of the cells of every child of the given element in
	 * ascending order, merging equal positions, and collects the distance between
	 * successive positions.
	 *
	 * All values are added to the vector.
	 *
	 * @param row
	 * @return an array, the length of which represents the number of "true" widths a column has.
	 * Bear in mind that this number can be less than or greater than the number of cells in a row,
	 * as it is based on the widths of each contained in the row.
	 */
	public static int[] distributeWidths(Element row) {
		Vector widthData = new Vector();
		int currentWidth = 0;
		// One cursor per child; each walks that child's cell widths as running sums.
		IntArrayCursor[] cursors = new IntArrayCursor[row.getChildCount()];

		for (int i = 0; i < row.getChildCount(); i++) {
			Element cell = row.getChild(i);
			cursors[i] = new IntArrayCursor(TableLayoutUtil.getWidths(cell));
			cursors[i].first();

		}

		// while !allExhausted
		boolean anotherValue = true;
		while (anotherValue) {
			// This holds the previous position, so each entry added below is the distance from it.
			int isStart = currentWidth; // prev currentWidth
			// MAX_VALUE is a sentinel, so the first cursor that is not exhausted always sets the
			// minimum.
			currentWidth = Integer.MAX_VALUE;
			for (int i = 0; i < cursors.length; i++) {
				if (!cursors[i].isExhausted()) {
					// The minimum is found first; every cursor at it is then advanced, so equal
					// running sums from several rows merge into one position.
					if (cursors[i].currentSum() < currentWidth) { // does this one have priority?
						currentWidth = cursors[i].currentSum();
					}
				}
			}
			for (int i = 0; i < cursors.length; i++) {
				if (!cursors[i].isExhausted()) {
					if (cursors[i].currentSum() == currentWidth) { // if we have a copy, advance both cursors
						cursors[i].nextSum();
					}
				}
			}
			// check and see if we are out of values
			for (int i = 0; i < cursors.length; i++) {
				if (!cursors[i].isExhausted()) {
					// we found at least one good one
					anotherValue = true;
					break;
				}
				anotherValue = false;
			}
			// For example, running sums 100,250 and 100,200,250 give the distances 100, 100 and
			// 50.
			widthData.add(new Integer(currentWidth - isStart));
		}
		Integer[] temp = null;
		int[] values = new int[widthData.size()];
		for (int i = 0; i < values.length; i++) {
			values[i] = ((Integer) widthData.get(i)).intValue();
		}

		return values;
	}

	/**
	 * Is the set of values nearly uniform (within 1).
	 *
	 * @param values - the differential values of the widths if a column is the width
	 * of its cells.
	 * @return are the differential values nearly uniform
	 */
	public static boolean isNearlyUniform(int[] values) {
		// The array must not be empty. Each value is compared only with the first, so the values
		// 5, 6, 4 count as uniform even though 6 and 4 differ by 2.
		int cont = values[0];

		for (int i = 1; i < values.length; i++) {
			if ((cont != values[i]) && (cont + 1) != values[i] && (cont - 1) != values[i]) {
				return false;
			}
		}

		return true;
	}

	/**
	 * This is the autofit algorithm.
	 * Every cell width of the table is recalculated and applied.
	 *
	 * @param editor - the current editor in use
	 * @param rIndex - offset used to look up the table element
	 * @param type - index passed on to getWidthsSkipping
	 * @param cIndex - index of the child row that is handled first
	 */
	public static void applyCellWidths(EditorComponent editor, final int rIndex, final int type, final int cIndex){
		XMLDocument doc = (XMLDocument) editor.getDocument();
		// rIndex is an offset in the document, not a row number.
		Element rowElem = doc.getTableElement(rIndex);
		Element existingCell = rowElem.getChild(cIndex);
		PageSetup ps = null;
		StyleAttributes sAttrs = new StyleAttributes();

		// The cell at cIndex is handled first, and the loop below skips it.
		int[] newWidthSet = TableLayoutUtil.getWidthsSkipping(existingCell, type);
		// The target total is the usable width at the selection, not at rIndex, so every row is
		// fitted to the same total.
		int excessWidth = TableLayoutUtil.getCurrentWidth(editor, false);
		newWidthSet = TableLayoutUtil.distributeWidth(editor, excessWidth, newWidthSet);
		for (int i = 0; i < newWidthSet.length; i++) {
			// Each new width is written into a copy of the cell's existing width value, so the
			// unit it already has is kept.
			LengthValue width = ElementUtil.getCellWidth(existingCell.getChild(i).getAttributes());
			width.setValue(newWidthSet[i]);
			ElementUtil.setCellWidth(sAttrs, width.copy());
			// The same attribute set is reused, and each call replaces the width set on the
			// previous pass.
			doc.applyAttributes(existingCell.getChild(i).getStartOffset(), sAttrs, false, false); // set widths
		}

		for (int i = 0; i < rowElem.getChildCount(); i++) {
			Element cell = rowElem.getChild(i);

			if (i != cIndex) {
				newWidthSet = TableLayoutUtil.getWidthsSkipping(cell, type);
				excessWidth = TableLayoutUtil.getCurrentWidth(editor, false);
				newWidthSet = TableLayoutUtil.distributeWidth(editor, excessWidth, newWidthSet);
				for (int j = 0; j < newWidthSet.length; j++) {
					LengthValue width = ElementUtil.getCellWidth(cell.getChild(j).getAttributes());
					width.setValue(newWidthSet[j]);
					ElementUtil.setCellWidth(sAttrs, width.copy());
					doc.applyAttributes(cell.getChild(j).getStartOffset(), sAttrs, false, false); // set widths
				}
			}
		}
	}

	/**
	 * Distributes the given total width on the elements of the set, either evenly
	 * or in proportion to the current widths.
	 *
	 * @param ec - the current editor in use
	 * @param widthExcess - The total the new widths add up to, in twips.
	 * @param widthSet - The current set of differential widths.
	 *
	 * @return newWIdthSet - the new widths, adjusted so that they add up to widthExcess.
	 */
	public static int[] distributeWidth(EditorComponent ec, int widthExcess, int[] widthSet) {
		int[] newWidthSet = new int[widthSet.length];
		int evenCellWidth = 0;

		evenCellWidth = TableLayoutUtil.getCurrentWidth(ec, false);
		// Integer division; any remainder is handed out later by adjustToTotal. An empty set
		// causes a division by zero.
		evenCellWidth = evenCellWidth / widthSet.length;

		// Widths that are nearly equal are made fully equal; otherwise each width is scaled
		// against the sum of all widths.
		if (TableLayoutUtil.isNearlyUniform(widthSet)) { // Adaptive table
			for (int i = 0; i < newWidthSet.length; i++) {
				newWidthSet[i] = evenCellWidth;
			}
			newWidthSet = TableLayoutUtil.adjustToTotal(newWidthSet, widthExcess);
		} else { // Proportionality
			evenCellWidth = 0;
			// The sum of the current widths is the base of each share.
			for (int i = 0; i < widthSet.length; i++) {
				evenCellWidth += widthSet[i];
			}

			for (int i = 0; i < newWidthSet.length; i++) {
				newWidthSet[i] = (int) (((long) widthExcess * widthSet[i]) / evenCellWidth);
			}
			// Truncation of the shares leaves the sum short, and this spreads the shortfall
			// one unit at a time from the first element.
			newWidthSet = TableLayoutUtil.adjustToTotal(newWidthSet, widthExcess);
		}

		return newWidthSet;
	}

	/**
	 * Retrieves the true widths (widths of each xml cell); at index the width of the
	 * following cell is used.
	 *
	 * @param row - the given row.
	 * @param index - the index at which the next cell's width is taken.
	 * @return widths - the set of cell widths.
	 */
	public static int[] getWidthsSkipping(Element row, int index) {
		// The last child is left out, which matches the "phantom" trailing cell noted in
		// isFullRow.
		int[] values = new int[row.getChildCount() - 1];
		LengthValue width = null;

		for (int i = 0; i < values.length; i++) {
			// At the given index the next cell's width is read instead, so that cell's own width
			// is skipped and the last real cell is read twice.
			if (i == index) {
				width = ElementUtil.getCellWidth(row.getChild(i + 1).getAttributes());
				values[i] = width.getRawValue();
			} else {
				width = ElementUtil.getCellWidth(row.getChild(i).getAttributes());
				values[i] = width.getRawValue();
			}
		}
		return values;
	}

	/**
	 * Retrieves the true widths (or xml cell widths, commonly), of a collection of
	 * contained cells with the same parent.
	 *
	 * @param row - the given parent element, who's child's have the widths you need.
	 * @return an array containing these values.
	 */
	public static int[] getWidths(Element row) {
		// The trailing phantom child is left out here as well.
		int[] values = new int[row.getChildCount() - 1];
		for (int i = 0; i < row.getChildCount() - 1; i++) {
			LengthValue width = ElementUtil.getCellWidth(row.getChild(i).getAttributes());
			values[i] = width.getRawValue();
		}
		return values;
	}

	/**
	 * Is the row element containing the offset the first child of the table
	 * element containing the offset?
	 *
	 * @param doc
	 * @param offset - the cell offset to test
	 * @return true or false
	 */
	public static boolean isFirstCell(XMLDocument doc, int offset) {
		// This is the element returned by getTableElement; its first child is compared with the
		// row element at the offset.
		Element row = doc.getTableElement(offset);
		Element firstCell = row.getChild(0);

		if (doc.getRowElement(offset).equals(firstCell))
			return true;

		return false;
	}

	/**
	 * Adds to, or subtracts from, a group of values contained in
	 * values in order to make the sum of values = a given total.
	 *
	 * @param values
	 * @param total
	 *
	 * @return the adjusted copy, or values itself if the sum already matches.
	 */
	public static int[] adjustToTotal(int[] values, int total) {
		int sum = 0;
		int[] newValues = new int[values.length];
		for (int i = 0; i < values.length; i++) {
			sum += values[i];
			newValues[i] = values[i];
		}
		// The difference is spread one unit per element, cycling from the first. For example,
		// [3,3,3] with a total of 11 gives [4,4,3].
		if (sum < total) {
			int startIndex = 0;
			int diff = total - sum;
			for (int i = diff; i > 0; i--) {
				newValues[startIndex++] += 1;
				if (startIndex > newValues.length - 1)
					startIndex = 0;
			}
			return newValues;
		} else if (sum > total) {
			int startIndex = 0;
			int diff = sum - total;
			for (int i = diff; i > 0; i--) {
				newValues[startIndex++] -= 1;
				if (startIndex > newValues.length - 1)
					startIndex = 0;
			}
			return newValues;
		}
		// When the sum already matches, the same array is returned and not a copy, so callers must
		// not count on getting a new array.
		return values;
	}

	public static int scaleByRatio(int cellLength, int totalLength) {
		// For example, 1000 and 5000 give 5000000 / 10000 = 500. Large inputs can overflow int.
		return (cellLength * 5000) / (5000 + totalLength);
	}

	public static int proportionalShare(int dividend, int divisor, int total) {
		// The product total * dividend can overflow int for large widths.
		return (total * dividend) / (total + divisor);
	}

	public static int[] splitEvenly(int excess, int numColumns) {
		int[] results = new int[numColumns];
		for (int i = 0; i < numColumns - 1; i++) {
			// For example, 10 over 3 gives 3, 3 and 4, so the parts always add up to excess.
			results[i] = excess / numColumns;
		}
		// the last one picks up the pieces...
		results[numColumns - 1] = excess - ((excess / numColumns) * (numColumns - 1));
		return results;
	}

	/**
	 * Retrieves the usable page width (or height, if the orientation is not 0) at the
	 * selection start, plus the cell margins at indices 2 and 3 when there is a cell.
	 *
	 * @param editor - the current editor in use
	 * @param lastLinePos - is this is for the last line in the cell or for the entire cell?
	 *
	 * @return the width.
	 */
	public static int getCurrentWidth(EditorComponent editor, boolean lastLinePos) {
		if (editor == null)
			return 0;
		XMLDocument doc = (XMLDocument) editor.getDocument();
		PageSetup ps = null;
		// A portrait page (orientation 0) uses width minus the left and right margins; any other
		// orientation uses the height minus the top and bottom margins.
		ps = ElementUtil.getPageSetup(doc.getSectionElement(editor.getSelectionStart()).getAttributes());
		if (ps == null)
			return 0;
		Element cellElem = doc.getCellAt(editor.getSelectionStart(), lastLinePos);
		if (cellElem != null) {
			LengthValue[] margins = ElementUtil.getCellMargins(cellElem.getAttributes());
			// Cell margins 2 and 3 are added to the page area, not subtracted from it.
			return ((ps.getOrientation() == 0) ? ((ps.getWidth() - ps.getMargins().left) - ps.getMargins().right)
					+ margins[2].getRawValue() + margins[3].getRawValue() : (ps.getHeight() - ps
					.getMargins().top)
					- ps.getMargins().bottom
					+ margins[2].getRawValue() + margins[3].getRawValue());
		}

		return ((ps.getOrientation() == 0) ? (ps.getWidth() - ps.getMargins().left) - ps.getMargins().right : ps.getHeight()
				- ps.getMargins().top - ps.getMargins().bottom);
	}

	/**
	 * Retrieves the usable page width (or height, if the orientation is not 0) at the
	 * given offset, plus the cell margins at indices 2 and 3 when there is a cell.
	 *
	 * @param editor - the current editor in use
	 * @param offset - the offset of this cell.
	 * @param lastLinePos - is this is for the last line in the cell or for the entire cell?
	 * @return the width.
	 */
	public static int getWidthAt(EditorComponent editor, int offset, boolean lastLinePos) {
		if (editor == null)
			return 0;
		XMLDocument doc = (XMLDocument) editor.getDocument();
		PageSetup ps = null;
		ps = ElementUtil.getPageSetup(doc.getSectionElement(offset).getAttributes());
		// Unlike getCurrentWidth, the cell is looked up before the null check on the page setup.
		Element cellElem = doc.getCellAt(offset, lastLinePos);
		if (ps == null)
			return 0;
		if (cellElem != null) {
			LengthValue[] margins = ElementUtil.getCellMargins(cellElem.getAttributes());
			return ((ps.getOrientation() == 0) ? ((ps.getWidth() - ps.getMargins().left) - ps.getMargins().right)
					+ margins[2].getRawValue() + margins[3].getRawValue() : (ps.getHeight() - ps
					.getMargins().top)
					- ps.getMargins().bottom
					+ margins[2].getRawValue() + margins[3].getRawValue());
		}

		return ((ps.getOrientation() == 0) ? (ps.getWidth() - ps.getMargins().left) - ps.getMargins().right : ps.getHeight()
				- ps.getMargins().top - ps.getMargins().bottom);
	}

	/**
	 * Retrieve the view position, relative to the cell index. This is the given cell's cellIndex,
	 * within the row, or "which column am I?"
	 *
	 * @param cell - boolean true to retrieve last line, or false for first line.
	 * @return index.
	 */
	public static int getCurrentCellIndex(EditorComponent editor, boolean cell) {
		if (editor == null)
			return 0;
		XMLDocument doc = (XMLDocument) editor.getDocument();
		int viewIndex = editor.getSelectionStart();
		Element cellElem = doc.getRowAt(viewIndex, cell);
		int index = 0;

		if (cellElem != null) {
			// With no row found, 0 is returned, which cannot be told apart from the first cell.
			index = cellElem.getChildStart(viewIndex);
		}

		return index;
	}

	/**
	 * Retrieve the index of the child containing the view index within its row.
	 *
	 * @param editor - the current editor in use
	 * @param viewIndex - the view index to use
	 * @return
	 */
	public static int getCellIndexAt(EditorComponent editor, int viewIndex) {
		if (editor == null)
			return 0;
		XMLDocument doc = (XMLDocument) editor.getDocument();
		Element cellElem = doc.getRowElement(viewIndex);
		int index = 0;

		if (cellElem != null) {
			index = cellElem.getChildStart(viewIndex);
		}

		return index;
	}

	public static int getCellIndexInRow(EditorComponent editor, int offset, boolean selectToCell) {
		XMLDocument doc = (XMLDocument) editor.getDocument();
		Element cellElem = doc.getRowAt(offset, selectToCell);
		int index = 0;

		if (cellElem != null) {
			index = cellElem.getChildStart(offset);
		}

		return index;
	}

	/**
	 * get the child count of the table element at the selection start
	 *
	 * @param ec editor
	 * @return
	 */
	public static int getCellCount(EditorComponent ec) {
		if (ec == null)
			return 0;

		XMLDocument doc = (XMLDocument) ec.getDocument();
		Element rowElem = doc.getTableElement(ec.getSelectionStart());
		int count = 0;

		if (rowElem != null) {
			count = rowElem.getChildCount();
		}

		return count;
	}

	public static int getChildCount(EditorComponent ec, int index) {
		if (ec == null)
			return 0;

		XMLDocument doc = (XMLDocument) ec.getDocument();
		Element rowElem = doc.getTableElement(index);
		// No null check: an offset outside a table throws here.
		int count = rowElem.getChildCount();

		return count;
	}

	/**
	 * Index relative to the cell, in this context, is the index of the current view within
	 * the cell who contains it, or "which row am i?"
	 *
	 * @param editor - the current editor in use
	 * @param endCell - true, for the last view in the cell, false for the first view.
	 * @return index
	 */
	public static int getColumnIndex(EditorComponent editor, boolean endCell) {
		if (editor == null)
			return 0;
		XMLDocument doc = (XMLDocument) editor.getDocument();
		// This throws when the selection start is not inside a cell.
		return doc.getCellAt(editor.getSelectionStart(), endCell).getChildStart(editor.getSelectionStart());
	}

	public static int getColumnIndexAt(EditorComponent editor, int offset) {
		if (editor == null)
			return 0;
		XMLDocument doc = (XMLDocument) editor.getDocument();
		Element rowElem = doc.getRowElement(offset);
		if (rowElem != null)
			return rowElem.getChildStart(offset);

		// -1 means there is no table at the offset.
		return -1;
	}

	public static int getColumnIndexIn(EditorComponent editor, int offset, boolean frontOfCell) {
		XMLDocument doc = (XMLDocument) editor.getDocument();
		Element cellElem = doc.getCellAt(offset, frontOfCell);
		if (cellElem != null)
			return cellElem.getChildStart(offset);

		return -1;
	}

	public static int countCellsBefore(int index, TableColumns columns) {
		int counter = 0;
		PreferredWidth[] widths = columns.cells();
		for (int i = 0; i < columns.size() && i != index; i++) {
			// Adds secondaryValue for every entry before index; a non-positive value adds nothing.
			for (int j = 0; j < widths[i].secondaryValue; j++) {
				counter++;
			}
		}
		return counter;
	}

	public static int findRowForCell(int cellIndex, TableColumns columns) {
		int result = 0;
		PreferredWidth[] widths = columns.cells();
		int j = 0;
		for (int i = 0; i < cellIndex; i++) {
			// Each entry covers secondaryValue cells, so i skips the extra cells and j counts
			// entries.
			for (int k = 0; k < widths[j].getSecondaryValue() - 1; k++) {
				i++;
			}
			j++;
		}
		return j;
	}

	/**
	 * Takes a value, and compares it to the sum of the values in the array, then adjusts
	 * the array in place, one unit per element in turn, until the sum matches.
	 *
	 * @param width - total, or collective value, of all widths combined. This is the value
	 * to compare to.
	 * @param bits - array of sample values, to be modified
	 *
	 * @return bits - The newly adjusted array of values.
	 */
	public static int[] adjustWidths(int width, int[] bits) {
		int diff = 0;
		int sum = 0;
		for (int i = 0; i < bits.length; i++) {
			sum += bits[i];
		}

		// The array is changed in place, one unit per element in turn, until the sum matches
		// width.
		diff = Math.abs(width - sum);

		int counter = 0;
		for (int i = 0; i < diff; i++) {

			if (counter >= bits.length)
				counter = 0;

			if (width > sum) {
				++bits[counter];
				++counter;
			} else {
				--bits[counter];
				++counter;
			}
		}
		return bits;
	}

	public static boolean hasSelection(WriteEditorPane ec) {
		Rangeable[] rangeable = ec.getRanges();
		XMLDocument doc = (XMLDocument) ec.getDocument();

		if (rangeable != null && rangeable.length > 0) {
			Arrays.sort(rangeable);
			int start = rangeable[0].getStart();
			// This reads the start of the last range, not its end.
			int end = rangeable[rangeable.length - 1].getStart();

			if (doc.getTableElement(start) != null && doc.getTableElement(end) != null)
				return true;

			return false;
		}

		int start = ec.getSelectionStart();

		int end = ec.getSelectionEnd();

		if (doc.getTableElement(start) != null && doc.getTableElement(end) != null)
			return true;

		return false;
	}

	/**
	 * Does this row contain a column spanner?
	 *
	 * @param ec - EditorComponent reference.
	 * @param offset - offset of the row you are checking.
	 *
	 * @return Does the row, retrieved via the offset, contain a spanning cell?
	 */
	public static boolean hasSpanningCell(WriteEditorPane ec, int offset) {
		XMLDocument doc = (XMLDocument) ec.getDocument();
		Element rowElem = doc.getRowElement(offset);

		// The search starts at the cell holding the offset and leaves out the trailing phantom
		// cell; -1 means no span.
		for (int i = rowElem.getChildStart(offset); i < rowElem.getChildCount() - 1; i++) {
			if (ElementUtil.getColumnSpan(rowElem.getChild(i).getAttributes()) != -1)
				return true;
		}

		return false;
	}

	/**
	 * This function checks to see if the selection of the editor component passsed in is contained
	 * within the same parent.
	 *
	 * @param editor
	 * @return
	 */
	public static boolean isSameParent(EditorComponent editor) {
		Rangeable[] sel = editor.getRanges();
		XMLDocument doc = (XMLDocument) editor.getDocument();

		if (sel != null && sel.length != 0) {
			// not always sorted, need to get start and end
			int maxEnd = 0;
			int minStart = Integer.MAX_VALUE;
			for (int i = 0; i < sel.length; i++) {
				if (sel[i].getEnd() > maxEnd) {
					maxEnd = sel[i].getEnd();
				}
				if (sel[i].getStart() < minStart) {
					minStart = sel[i].getStart();
				}
			}
			// The end is exclusive, so maxEnd - 1 is the last offset selected.
			if (doc.getTableElement(maxEnd - 1) == null || doc.getTableElement(minStart) == null) {
				return false;
			}
			if (!doc.getTableElement(maxEnd - 1).equals(doc.getTableElement(minStart)))
				return false;

			return true;
		}

		int tempstart = editor.getSelectionStart();
		int tempend = editor.getSelectionEnd();
		Element rangeStart = null;
		Element rangeEnd = null;

		// For an empty selection the caret offset is checked as both ends.
		if (tempstart != tempend) {
			rangeStart = doc.getTableElement(tempstart);
			rangeEnd = doc.getTableElement(tempend - 1);
		} else {
			rangeStart = doc.getTableElement(tempstart);
			rangeEnd = doc.getTableElement(tempend);
		}
		if (rangeStart == null || rangeEnd == null)
			return false;

		if (!rangeStart.equals(rangeEnd))
			return false;

		return true;
	}

	/**
	 * Checks that the selection lies within one table and that each range
	 * starts and ends in the same cell.
	 *
	 * @param editor
	 * @return
	 */
	public static boolean areCellsEqual(EditorComponent editor) {
		XMLDocument doc = (XMLDocument) editor.getDocument();
		Rangeable[] sel = editor.getRanges();

		// Throws if getRanges returns null, unlike isSameParent.
		if (sel.length == 0)
			return true;

		if (!TableLayoutUtil.isSameParent(editor))
			return false;

		for (int i = 0; i < sel.length; i++) {
			Element startCell = doc.getCellElement(sel[i].getStart());
			// The end is exclusive, so the last offset selected is looked up.
			Element endCell = doc.getCellElement(Math.max(sel[i].getStart(), sel[i].getEnd() - 1));

			if (!startCell.equals(endCell))
				return false;
		}

		return true;
	}

	public static boolean isFullRow(EditorComponent editor) {
		XMLDocument doc = (XMLDocument) editor.getDocument();
		Rangeable[] sel = editor.getRanges();

		if (sel.length <= 0)
			return false;

		Element rootRow = doc.getRowElement(sel[0].getStart());
		for (int i = 1; i < sel.length; i++) {
			Element currentRow = doc.getRowElement(sel[i].getStart());
			if (!rootRow.equals(currentRow))
				return false;
		}
		// Ranges are counted, not distinct cells, so repeated ranges can still match the count.
		if (sel.length == rootRow.getChildCount() - 1) // subtract one becauz
														// we have "phantom
														// cells"
			return true;

		return false;
	}

	/**
	 * Groups the selected cells into buckets by their row.
	 * Always returns false.
	 *
	 * @param editor
	 * @return
	 */
	public static boolean hasGroupedRows(EditorComponent editor) {
		XMLDocument doc = (XMLDocument) editor.getDocument();
		Rangeable[] sel = editor.getRanges();

		if (sel.length <= 0)
			return false;

		// start counting sort of algorithm
		// first we need to build a bunch of buckets with rows in them

		Vector temp = new Vector();
		Vector row = new Vector();
		Element rootRow = doc.getRowElement(sel[0].getStart());
		row.add(rootRow); // start the first row with the first element
		for (int i = 1; i < sel.length; i++) {
			Element currentRow = doc.getRowElement(sel[i].getStart());

			if (rootRow.equals(currentRow)) { // it's a "duplicate"
				row.add(currentRow);
			} else { // starting over
				// The group just finished is stored, but the row that starts a new group is not
				// added to it.
				temp.add(row); // add the old row before starting over
				rootRow = currentRow;
				row = new Vector();
			}
		}
		return false;
	}

	public static BorderFormat[] buildBorders(Element cellElem) {
		BorderFormat[] inputBorder = ElementUtil.getCellBorders(cellElem.getAttributes());
		BorderFormat[] outputBorder = new BorderFormat[8];

		Element row = cellElem.getParent();
		Element table = row.getParent();

		PropertyTable tt = table.getAttributes();

		int columnIndex = row.getChildStart(cellElem.getStartOffset());
		int rowIndex = table.getChildStart(row.getStartOffset());
		// The index of the last row, which gets the table's bottom border.
		int lastRow = table.getChildCount() - 1;
		int colSize = row.getChildCount() - 1; // - 1 becauz we have an extra
												// phantom child

		if (columnIndex == 0) {
			// Table border 5 is used between columns and 4 between rows; the outer edges come from
			// indices 0 to 3.
			outputBorder[1] = ElementUtil.getTableBorder(tt, 1).copy();
			outputBorder[3] = ElementUtil.getTableBorder(tt, 5).copy();
		} else if (columnIndex == colSize - 1) {
			outputBorder[1] = ElementUtil.getTableBorder(tt, 5).copy();
			outputBorder[3] = ElementUtil.getTableBorder(tt, 3).copy();
		} else {
			outputBorder[1] = ElementUtil.getTableBorder(tt, 5).copy();
			outputBorder[3] = ElementUtil.getTableBorder(tt, 5).copy();
		}

		if (rowIndex == 0) {
			outputBorder[0] = ElementUtil.getTableBorder(tt, 0).copy();
			outputBorder[2] = ElementUtil.getTableBorder(tt, 4).copy();
		} else if (rowIndex == lastRow) {
			outputBorder[0] = ElementUtil.getTableBorder(tt, 4).copy();
			outputBorder[2] = ElementUtil.getTableBorder(tt, 2).copy();
		} else {
			outputBorder[0] = ElementUtil.getTableBorder(tt, 4).copy();
			outputBorder[2] = ElementUtil.getTableBorder(tt, 4).copy();
		}

		// Borders set on the cell itself take precedence over the table borders. The input must
		// hold no more than 8 entries.
		for (int i = 0; i < inputBorder.length; i++) {
			if (inputBorder[i] != null)
				outputBorder[i] = inputBorder[i];
		}

		return outputBorder;
	}

	/**
	 * Marks the borders that differ from the new ones as modified. DOESN'T MERGE THE
	 * BORDERS
	 *
	 * @param currentBorders
	 *            BorderFormat [] to be updated
	 * @param newBorders
	 *            to be used
	 * @return currentBorders
	 *            the borders after merging (sort of)
	 */
	public static BorderFormat[] mergeBorders(BorderFormat[] currentBorders,
			BorderFormat[] newBorders) {

		// When the lengths differ, nothing is marked.
		if (currentBorders.length != newBorders.length)
			return currentBorders;

		for (int i = 0; i < currentBorders.length; i++) {
			if (currentBorders[i] == null) {
				if (newBorders[i] != null) {
					// we actually have a non uniform border here!!!
					currentBorders[i] = new BorderFormat(); // erasing previous
															// border attribute
															// -> differs from
															// any new border
															// attribute
					currentBorders[i].setModified(true); // mark as different
				}
			} else {
				// A null in newBorders is passed to isSameFormat here.
				if (!currentBorders[i].isSameFormat(newBorders[i])) {
					// we actually have a non uniform border here!!!
					currentBorders[i].setModified(true); // mark as different
				}
			}
		}
		return currentBorders;
	}

	/** The index of the row that holds offset in its table (the outermost table when fromRoot). */
	public static int getRowIndexAt(EditorComponent editor, int offset, boolean fromRoot) {
		Element table = ((XMLDocument) editor.getDocument()).getTableAt(offset, fromRoot);
		return table == null ? -1 : table.getChildStart(offset);
	}

	public static int getRowIndex(EditorComponent editor, boolean fromRoot) {
		return getRowIndexAt(editor, editor.getSelectionStart(), fromRoot);
	}

	public static int getRowIndexOf(EditorComponent editor, int offset) {
		return getRowIndexAt(editor, offset, false);
	}

	/** The index of the cell holding offset in its row (of the outermost table when fromRoot). */
	public static int getColumnIndexAt(EditorComponent editor, int offset, boolean fromRoot) {
		return getCellIndexInRow(editor, offset, fromRoot);
	}

	public static int getColumnIndexOf(EditorComponent editor, int offset) {
		return getCellIndexAt(editor, offset);
	}

	public static int getTableWidthAt(EditorComponent editor, int offset, boolean lastLinePos) {
		return getWidthAt(editor, offset, lastLinePos);
	}

	public static int getAvailableWidth(EditorComponent editor, boolean lastLinePos) {
		return getCurrentWidth(editor, lastLinePos);
	}

	public static int getTableWidth(EditorComponent editor, boolean lastLinePos) {
		return getCurrentWidth(editor, lastLinePos);
	}

	public static boolean isCellSelection(WriteEditorPane ec) {
		return hasSelection(ec);
	}

	/** Whether the selected ranges cover the whole table at the selection start. */
	public static boolean hasWholeTable(WriteEditorPane ec) {
		Element table = ((XMLDocument) ec.getDocument()).getTableElement(ec.getSelectionStart());
		Rangeable[] ranges = ec.getRanges();
		if (table == null || ranges == null || ranges.length == 0) {
			return false;
		}
		int start = Integer.MAX_VALUE;
		int end = 0;
		for (int i = 0; i < ranges.length; i++) {
			start = Math.min(start, ranges[i].getStart());
			end = Math.max(end, ranges[i].getEnd());
		}
		return start <= table.getStartOffset() && end >= table.getEndOffset() - 1;
	}
}
