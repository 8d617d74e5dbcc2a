/*
 * Models one table of an XMLDocument for the table editing commands. Loading picks the table from
 * the selection or from a document offset. It reads one TableColumns per row, the grid widths, the
 * width unit, the indent, the default cell margins and the caret's row and cell, and
 * computeOffsets turns the widths into running line positions. Edits change that model and then
 * write table, row or cell attributes back through the document, most of them inside one
 * beginEdit/endEdit pair. Structural edits usually end with rebuildGrid, which derives grid widths
 * from every row's edges, then updateGridSpans, which fits each cell's span to them, while
 * writeCellProperties copies the model's cells into the document. The static factories reload a
 * held shared instance in place when one is set, so a reference kept by a caller changes with each
 * later load, and the closing one-line methods forward the names that actions, dialogs and the
 * ruler use.
 */
package com.tf.write.text.xml;

import java.awt.event.ActionEvent;
import java.util.Arrays;
import java.util.Vector;
import com.tf.write.util.IntArrayCursor;
import com.tf.write.util.MessageDialogs;
import com.tf.write.ui.control.ruler.RulerPanel;
import com.tf.writefilter.xmlmodel.w.TableEditModel;

/**
 * Every load, reload or reloadAt replaces nearly all fields, so one instance can describe a
 * different table after each call. The rows in columns and the cells inside each TableColumns are
 * indexed the same way as rootElement's rows and each row's cells, and many methods index both
 * with the same numbers. The model must therefore be loaded again, or edited in step with the
 * document, before those indexes are used after a structural change.
 */
public class CellSelector implements TableEditModel {

	/**
	 * Reused by the instance factories whenever it is not null: they reload it in place and return
	 * it instead of building a new selector.
	 */
	static CellSelector sharedInstance;
	static CellSelector sharedReadOnlyInstance;

	/**
	 * How far below a split part's end, in the units of the row edges, an edge may lie and still
	 * count for that part in computeSplitCounts. It is public and static, so a change affects
	 * every selector.
	 */
	public static int tolerance = 2;

	/**
	 * The table element being edited. Its children are the rows and each row's children the cells,
	 * as in getElement(i).getElement(j) throughout. distributeColumns and mergeVertical count a
	 * row's cells as its child count less one.
	 */
	Element rootElement;
	/**
	 * One TableColumns per table row, in row order; despite the name, each entry models the cells
	 * of one row. Entry i is read alongside rootElement.getElement(i), and removeRow and
	 * insertRowBelowAt change this array together with the document.
	 */
	TableColumns[] columns;
	/**
	 * The editor the last load came from; edits read its caret and selection and write through its
	 * document.
	 */
	EditorComponent context;
	XMLDocument document;
	/**
	 * Grid column widths, read from the table grid and replaced by rebuildGrid, moveEdge,
	 * setTableWidth and the other grid edits.
	 */
	int[] widths;
	/**
	 * Running line positions: offsets[0] is 0 and offsets[i] is the sum of the first i widths, so
	 * the array has one more entry than widths. Only computeOffsets rebuilds it; moveGridLine and
	 * setGridOffset edit it in place.
	 */
	int[] offsets;
	/**
	 * The table indent, as read by getTableIndent. moveLeftEdge measures its shift from it,
	 * setIndent replaces it, and the column inserts subtract it from totalWidth to get the room
	 * left for cells.
	 */
	MeasureValue totalSpec;
	MeasureValue[] borderSpecs;
	/**
	 * The table's preferred width. Its type picks the base in absoluteToRelative,
	 * relativeToAbsolute and percentToAbsolute, and decides whether computeOffsets converts grid
	 * widths first. setTableWidth, updateTableWidth and setCellWidthAt replace it.
	 */
	MeasureValue widthUnit;
	/**
	 * The table's width as the layout measured it at load time. It is the base when the unit type
	 * is none of 1, 2 or 3, the target of kind 3 in setTableWidth, and the room cells may take
	 * when columns are inserted.
	 */
	int totalWidth;
	Rangeable[] selection;
	TablePosition tableStyle;
	/**
	 * A document offset inside the table, not a count of tables: getTableAt, getTable,
	 * setTableAttributes and the reload in deleteGridColumns all take it as a position.
	 */
	int tableIndex;
	/**
	 * Row index of the caret's cell, and below it that cell's index within its row. The second is
	 * a cell index, not a grid column; getColumnOffset turns it into one.
	 */
	int selectedRow;
	int selectedColumn;
	/**
	 * Holds the width type of row 0's first cell, not a width. setCellWidthAt and
	 * setSelectedCellWidth compare it with the new width's kind to decide whether every cell must
	 * be converted first.
	 */
	int firstCellWidth;
	EditRecorder listeners;
	/**
	 * The row insertion methods hand it the new row model with setRow and the document offset with
	 * setOffset, then fire it with the caller's event.
	 */
	RowInsertAction eventDispatcher;

	/**
	 * Positions within each int[3] entry of getSelectionArea: the row index, the index of the
	 * row's first selected cell, and the number of selected cells in that row.
	 */
	public static int ROW_INDEX = 0;
	public static int START_INDEX = 1;
	public static int COUNT_INDEX = 2;

	/**
	 * Looks up the table at the caret and returns null when the caret is outside every table, so
	 * callers must check the result. A held shared instance is reloaded there and returned;
	 * otherwise a new selector loads the caret's table.
	 */
	public static CellSelector getInstance(EditorComponent context, boolean onlyNormal) {
		int tableIndex = context.getCaretPosition();
		if (((XMLDocument)context.getDocument()).getTableAt(tableIndex) == null)
			return null;
		if (sharedInstance == null)
			return new CellSelector(context, onlyNormal);
		else {
			sharedInstance.load(context, onlyNormal);
			return sharedInstance;
		}
	}

	/**
	 * Same as getInstance, but for the table holding the document offset tableIndex, which a
	 * reused instance loads through loadAt.
	 */
	public static CellSelector getInstanceAt(EditorComponent context, int tableIndex, boolean onlyNormal) {
		if (((XMLDocument)context.getDocument()).getTableAt(tableIndex) == null)
			return null;
		if (sharedInstance == null)
			return new CellSelector(context, tableIndex, onlyNormal);
		else {
			sharedInstance.loadAt(context, tableIndex, onlyNormal);
			return sharedInstance;
		}
	}

	/**
	 * Checks the caret's table like getInstance, but reuses the separate read-only shared
	 * instance. Loading goes through reload with readOnly false, which reads the table at the
	 * caret in full.
	 */
	public static CellSelector getReadOnlyInstance(EditorComponent context, boolean onlyNormal) {
		int tableIndex = context.getCaretPosition();
		if (((XMLDocument)context.getDocument()).getTableAt(tableIndex) == null)
			return null;
		if (sharedReadOnlyInstance == null)
			return new CellSelector(context, false, onlyNormal);
		else {
			sharedReadOnlyInstance.reload(context, false, onlyNormal);
			return sharedReadOnlyInstance;
		}
	}

	/**
	 * The null check uses tableIndex, but a held shared read-only instance is reloaded at the
	 * caret, because reload takes no offset. Only a newly built one reads the table at tableIndex,
	 * through reloadAt.
	 */
	public static CellSelector getReadOnlyInstanceAt(EditorComponent context, int tableIndex, boolean onlyNormal) {
		if (((XMLDocument)context.getDocument()).getTableAt(tableIndex) == null)
			return null;
		if (sharedReadOnlyInstance == null)
			return new CellSelector(context, false, tableIndex, onlyNormal);
		else {
			sharedReadOnlyInstance.reload(context, false, onlyNormal);
			return sharedReadOnlyInstance;
		}
	}

	/**
	 * Leaves every field null. load, loadAt or a reload must run before any other method, as
	 * nearly all of them read columns, widths or document.
	 */
	public CellSelector () {}

	/**
	 * Each constructor makes its own EditRecorder and RowInsertAction before loading. The loads
	 * never replace them, so they last as long as the selector.
	 */
	public CellSelector(EditorComponent context, boolean onlyNormal) {
		listeners = new EditRecorder();
		eventDispatcher = new RowInsertAction();
		load(context, onlyNormal);
	}

	public CellSelector(EditorComponent context, int tableIndex, boolean onlyNormal) {
		listeners = new EditRecorder();
		eventDispatcher = new RowInsertAction();
		loadAt(context, tableIndex, onlyNormal);
	}

	/**
	 * The readOnly argument is not passed on: these two constructors call reload and reloadAt with
	 * false, so they read the table through the same full path as the plain ones.
	 */
	public CellSelector(EditorComponent context, boolean readOnly, boolean onlyNormal) {
		listeners = new EditRecorder();
		eventDispatcher = new RowInsertAction();
		reload(context, false, onlyNormal);
	}

	public CellSelector(EditorComponent context, boolean readOnly, int tableIndex, boolean onlyNormal) {
		listeners = new EditRecorder();
		eventDispatcher = new RowInsertAction();
		reloadAt(context, false, tableIndex, onlyNormal);
	}

	/**
	 * Loads at the caret; a selection can still pick another table inside loadAt.
	 */
	public void load(EditorComponent context, boolean onlyNormal) {
		loadAt(context, context.getCaretPosition(), onlyNormal);
	}

	/**
	 * When there is a selection, its common outer table wins over tableIndex; a selection in no
	 * table (a line and its mark up to a table's start, by Shift+End) leaves the table at
	 * tableIndex. An empty table makes columns[0] fail.
	 */
	public void loadAt(EditorComponent context, int tableIndex, boolean onlyNormal) {
		this.context = context;
		document = (XMLDocument)context.getDocument();
		this.tableIndex = tableIndex;

		// The selection is read before the table is chosen, because a selection decides which
		// table it is.
		Rangeable[] ranges = context.getSelectionRanges();

		this.rootElement = ranges != null && ranges.length > 0 ? findCommonTable(ranges) : null;
		if (this.rootElement == null)
			this.rootElement = document.getTable(this.tableIndex, onlyNormal);

		// On a missing table the method returns here with context, document and tableIndex already
		// replaced and every other field still from the previous load.
		if (rootElement == null)
			return;

		PropertyTable tablePropertyTable = rootElement.getAttributes();
		widths = ElementUtil.getTableGrid(tablePropertyTable).getWidths();
		widthUnit = ElementUtil.getTableWidth(tablePropertyTable);

		// Measured by the layout at tableIndex; the rows built below receive it so each can scale
		// its cells.
		totalWidth = TableLayoutUtil.getTableWidthAt(context, this.tableIndex, onlyNormal);

		borderSpecs = ElementUtil.getDefaultCellMargins(tablePropertyTable);

		selection = context.getSelectionRanges();

		totalSpec = ElementUtil.getTableIndent(tablePropertyTable);
		tableStyle = ElementUtil.getTablePosition(tablePropertyTable);
		// Both indexes come from the layout at tableIndex, so they describe the cell there, which
		// need not be the first selected cell.
		selectedRow = TableLayoutUtil.getRowIndexAt(context, this.tableIndex, onlyNormal);
		selectedColumn = TableLayoutUtil.getColumnIndexAt(context, this.tableIndex, onlyNormal);

		// One TableColumns per row. This loader hands each the grid widths, the unit and the
		// layout width, while reload and reloadAt use the shorter constructor that takes only the
		// row element and this selector.
		columns = new TableColumns[rootElement.getElementCount()];
		for (int i = 0; i < rootElement.getElementCount(); i++) {
			columns[i] = new TableColumns(rootElement.getElement(i), widths, widthUnit, totalWidth, this);
		}

		// Read from the first cell of the first row only, whatever cell is selected.
		firstCellWidth = columns[0].getCellAtColumn(0).getWidthType();

		// Runs last because it needs both widths and widthUnit from above.
		computeOffsets();
	}

	public void reload(EditorComponent context, boolean readOnly, boolean onlyNormal) {
		// With readOnly false the table is read at the caret, like loadAt but without the
		// selection rule. With readOnly true, load runs instead, and it does honour the selection.
		if (!readOnly) {
			this.context = context;
			document = (XMLDocument)context.getDocument();
			tableIndex = context.getCaretPosition();

			// The caret must be inside a table here, since the next line uses rootElement without
			// a null check.
			rootElement = document.getTable(tableIndex, onlyNormal);

			PropertyTable tablePropertyTable = rootElement.getAttributes();
			widths = ElementUtil.getTableGrid(tablePropertyTable).getWidths();

			widthUnit = ElementUtil.getTableWidth(tablePropertyTable);

			// The width is measured by getTableWidth at the caret and the column by the selection
			// start, whereas loadAt measures both at tableIndex.
			totalWidth = TableLayoutUtil.getTableWidth(context, onlyNormal);

			borderSpecs = ElementUtil.getDefaultCellMargins(tablePropertyTable);

			selection = context.getSelectionRanges();

			totalSpec = ElementUtil.getTableIndent(tablePropertyTable);

			tableStyle = ElementUtil.getTablePosition(tablePropertyTable);

			selectedRow = TableLayoutUtil.getRowIndex(context, onlyNormal);
			selectedColumn = TableLayoutUtil.getColumnIndexAt(context, context.getSelectionStart(), onlyNormal);

			columns = new TableColumns[rootElement.getElementCount()];
			for (int i = 0; i < rootElement.getElementCount(); i++) {
				// Rows are built from the row element and this selector only; loadAt passes
				// widths, unit and totalWidth as well.
				columns[i] = new TableColumns(rootElement.getElement(i), this);
			}

			firstCellWidth = columns[0].getCellAtColumn(0).getWidthType();
		}
		else {
			load(context, false);
		}

		// Runs after either branch; after load it repeats the computation that load already did.
		computeOffsets();
	}

	public void reloadAt(EditorComponent context, boolean readOnly, int tableIndex, boolean onlyNormal) {
		// The readOnly true branch does not use tableIndex: it loads the caret's table through
		// load.
		if (!readOnly) {
			this.context = context;
			document = (XMLDocument)context.getDocument();
			// The stored index, the table and the widths all come from the tableIndex parameter.
			this.tableIndex = tableIndex;

			rootElement = document.getTable(tableIndex, onlyNormal);

			PropertyTable tablePropertyTable = rootElement.getAttributes();
			widths = ElementUtil.getTableGrid(tablePropertyTable).getWidths();
			widthUnit = ElementUtil.getTableWidth(tablePropertyTable);

			totalWidth = TableLayoutUtil.getTableWidthAt(context, tableIndex, onlyNormal);

			borderSpecs = ElementUtil.getDefaultCellMargins(tablePropertyTable);

			selection = context.getSelectionRanges();

			totalSpec = ElementUtil.getTableIndent(tablePropertyTable);

			tableStyle = ElementUtil.getTablePosition(tablePropertyTable);

			// Row and column come from getRowIndexOf and getColumnIndexOf at tableIndex, not from
			// the caret.
			selectedRow = TableLayoutUtil.getRowIndexOf(context, tableIndex);
			selectedColumn = TableLayoutUtil.getColumnIndexOf(context, tableIndex);

			columns = new TableColumns[rootElement.getElementCount()];
			for (int i = 0; i < rootElement.getElementCount(); i++) {
				columns[i] = new TableColumns(rootElement.getElement(i), this);
			}

			firstCellWidth = columns[0].getCellAtColumn(0).getWidthType();
		}
		else {
			load(context, false);
		}

		computeOffsets();
	}


	/**
	 * Builds the running line positions from widths, so that offsets[i] is the sum of
	 * widths[0..i-1]. With a unit of type 1 each width first goes through relativeToAbsolute.
	 * Example, type 2 and widths {1000, 2000}: offsets becomes {0, 1000, 3000}. An empty grid
	 * gives just {0}.
	 */
	public void computeOffsets() {
		offsets = new int[widths.length + 1];
		offsets[0] = 0;
		int offset = offsets[0];
		for (int i = 1; i < widths.length + 1; i++) {
			if (widthUnit.getType() == 1) {
				offset += relativeToAbsolute(widths[i - 1]);
			}
			else
				offset += widths[i - 1];
			offsets[i] = offset;
		}
	}

	/**
	 * Changes the model only: rowIndex picks a row and columnIndex a cell index within it. Nothing
	 * reaches the document until writeCellProperties or another writer runs.
	 */
	public void setCellWidth(int rowIndex, int columnIndex, int value) {
		columns[rowIndex].getCell(columnIndex).setWidth(value);
	}

	/**
	 * Moves the table's left edge to offset and shifts every row's boundaries from index 1 by the
	 * old indent minus offset. Example: indent 500 and offset 300 give a diff of 200. The inner
	 * edges then lie 200 further from the table start while the start moves 200 to the left, so
	 * they stay where they were on the page. The grid is then rebuilt from all boundaries.
	 */
	public void moveLeftEdge(int offset) {
		int diff = totalSpec.getValue() - offset;
		for (int i = 0; i < columns.length; i++) {
			for (int j = 1; j < columns[i].boundaries.length; j++) {
				columns[i].boundaries[j] += diff;
			}
		}

		StyleAttributes attrs = new StyleAttributes();
		int[] w = computeGridWidths();
		ElementUtil.setTableGrid(attrs, new ColumnWidths(w).copy());

		try {
			// The indent, the grid and the table width are written inside one edit, and the
			// finally ends it even if a write throws. widths is replaced before updateTableWidth
			// because that method sums it.
			document.beginEdit(context.getCaretPosition());
			setIndent(offset);
			document.setTableAttributes(tableIndex, attrs, false);
			widths = w;
			updateTableWidth();
		}
		finally {
			document.endEdit();
		}
	}

	/**
	 * startOffset is a row index, endOffset the index of an edge in that row, and offset the new
	 * position. When every row has the same position at that edge index, the whole grid column
	 * changes through setGridColumnWidth. Otherwise the row's edge moves together with the edges
	 * at the same position in neighbouring rows: for row 0, every later row that has one; for
	 * other rows, the unbroken run above and below. That second branch changes the model only.
	 */
	public void moveColumnEdge(int startOffset, int endOffset, int offset, boolean isRoot) {
		if (isAlignedEdge(endOffset)) {
			setGridColumnWidth(endOffset, offset, isRoot);
		}
		else {
			// The edge's position before the move; neighbouring rows are matched by this position,
			// not by their own edge index.
			int newOffset2 = columns[startOffset].getEdgeAt(endOffset);
			if (startOffset == 0) {
				columns[startOffset].moveEdge(endOffset, offset);

				for (int i = 1; i < columns.length; i++) {
					if (columns[i].hasEdge(newOffset2)) {
						int field = columns[i].indexOfEdge(newOffset2);
						columns[i].moveEdge(field, offset);
					}
				}
			}
			else {
				columns[startOffset].moveEdge(endOffset, offset);

				for (int i = startOffset + 1; i < columns.length; i++) {
					if (columns[i].hasEdge(newOffset2)) {
						int field = columns[i].indexOfEdge(newOffset2);
						columns[i].moveEdge(field, offset);
					}
					else
						break;
				}
				for (int i = startOffset - 1; i >= 0; i--) {
					if (columns[i].hasEdge(newOffset2)) {
						int field = columns[i].indexOfEdge(newOffset2);
						columns[i].moveEdge(field, offset);
					}
					else
						break;
				}
			}
		}
	}

	/**
	 * True when every row has the same position at edge index endOffset; a table of one row, or
	 * none, always counts as aligned.
	 */
	public boolean isAlignedEdge(int endOffset) {
		int newOffset = 0;

		for (int i = 0; i < columns.length; i++) {
			if (i == 0) {
				newOffset = columns[i].getEdgeAt(endOffset);
			}
			else {
				if (newOffset != columns[i].getEdgeAt(endOffset))
					return false;
			}
		}
		return true;
	}


	/**
	 * Here endOffset is a position: every row holding an edge exactly there moves it to offset,
	 * found through indexOfEdge. The grid is then rebuilt from the union of all rows' boundaries
	 * and written with the table width in one edit.
	 */
	public void moveEdge(int endOffset, int offset) {

		for (int i = 0; i < columns.length; i++) {
			if (columns[i].hasEdge(endOffset)) {
				int field = columns[i].indexOfEdge(endOffset);
				columns[i].moveEdge(field, offset);
			}
		}

		StyleAttributes attrs = new StyleAttributes();
		int[] w = computeGridWidths();
		ElementUtil.setTableGrid(attrs, new ColumnWidths(w).copy());

		try {
			document.beginEdit(context.getCaretPosition());

			document.setTableAttributes(tableIndex, attrs, false);
			widths = w;
			updateTableWidth();
		}
		finally{
			document.endEdit();
		}

	}

	/**
	 * Moves the grid line at position index to turnTo and shifts every later line by the same
	 * amount, so only the column left of the line changes width. Example: offsets {0, 1000, 3000},
	 * index 1000 and turnTo 1200 give {0, 1200, 3200} and widths {1200, 2000}. When no offset
	 * equals index, the shift stays 0 and the grid is written back unchanged.
	 */
	public void moveGridLine(int index, int turnTo) {
		int thDiff = 0;
		int prevTH = 0;
		int turnToOffset = 0;

		for (int i = 0; i < offsets.length; i++) {
			if (offsets[i] == index) {
				turnToOffset = i;
				prevTH = offsets[turnToOffset];
				thDiff = turnTo - prevTH;
				offsets[turnToOffset] = turnTo;
				break;
			}
		}

		for (int i = turnToOffset + 1; i < offsets.length; i++) {
			offsets[i] += thDiff;
		}

		// The new widths are the gaps between neighbouring offsets, so offsets must be current
		// (computeOffsets) when this is called.
		int[] w = new int[widths.length];
		for (int i = 1; i < offsets.length; i++) {
			w[i - 1] = offsets[i] - offsets[i - 1];
		}

		StyleAttributes attrs = new StyleAttributes();
		ElementUtil.setTableGrid(attrs, new ColumnWidths(w).copy());

		try {
			document.beginEdit(context.getCaretPosition());
			document.setTableAttributes(tableIndex, attrs, false);
			widths = w;
			updateTableWidth();
		}
		finally{
			document.endEdit();
		}
	}

	/**
	 * Sets each cell's width to the sum of the grid widths its span covers, walking the grid from
	 * the left per row. Example: spans {2, 1} over widths {1000, 1500, 2000} give 2500 and 2000. A
	 * row whose spans add up to more than the grid runs past the end of widths. Only the model
	 * changes.
	 */
	public void syncCellWidths() {
		for (int i = 0; i < columns.length; i++) {
			TableColumns tc = columns[i];
			int an = 0;
			PreferredWidth[] cs = tc.getCells();
			for (int j = 0; j < tc.getCellCount(); j++) {
				int shapeWidth = 0;
				for (int k = 0; k < cs[j].getGridSpan(); k++) {
					shapeWidth += widths[an++];
				}
				cs[j].setWidth(shapeWidth);
			}
		}
	}

	/**
	 * Writes a changed grid, and for column 0 a new indent, in one attribute set; this.widths
	 * keeps its old values. For col 0, the indent becomes the old first width minus value and the
	 * first width becomes value; any other col sets widths[col - 1]. Example: widths {1500, 2000},
	 * col 0 and value 1000 give indent 500 and grid {1000, 2000}.
	 */
	public void setGridColumnWidth(int col, int value, boolean insertBefore) {

		int dW[] = new int[widths.length];
		for (int i = 0; i < widths.length; i++) {
			dW[i] = widths[i];
		}
		StyleAttributes attr = new StyleAttributes();
		if (col == 0) {
			int temp = widths[0] - value;

			totalSpec.setValue(temp);
			ElementUtil.setTableIndent(attr, totalSpec.copy());

			dW[col] = value;
		}
		else {
			dW[col - 1] = value;
		}

		ElementUtil.setTableGrid(attr, new ColumnWidths(dW).copy());
		document.setTableAttributes(tableIndex, attr, false);
	}

	/**
	 * Replaces totalSpec with a plain MeasureValue of value and writes only the indent; the grid
	 * and widths stay as they are.
	 */
	public void setIndent(int value) {
		totalSpec = new MeasureValue(value);
		StyleAttributes attr = new StyleAttributes();
		ElementUtil.setTableIndent(attr, totalSpec);
		document.setTableAttributes(tableIndex, attr, false);
	}

	/**
	 * Moves grid line col to value and writes the indent and the grid in one edit. Unlike
	 * moveGridLine, the columns on both sides of the line change width. Example: offsets {0, 1000,
	 * 3000}, col 1 and value 1500 give widths {1500, 1500}. The indent becomes 0 when addUndo is
	 * true and offsets[0] otherwise. For a col outside offsets, the grid is written back unchanged
	 * and the indent stays.
	 */
	public void setGridOffset(int col, int value, boolean addUndo) {
		document.beginEdit(context.getCaretPosition());

		int[] dW = new int[widths.length];
		for (int i = 0; i < widths.length; i++) {
			dW[i] = widths[i];
		}

		if (offsets != null && col < offsets.length) {
			offsets[col] = value;

			if (addUndo)
				totalSpec.setValue(0);
			else 
				totalSpec.setValue(offsets[0]);

			for (int j = 0; j < dW.length; j++) {
				dW[j] = offsets[j + 1] - offsets[j];
			}
		}

		StyleAttributes attr = new StyleAttributes();
		ElementUtil.setTableIndent(attr, totalSpec.copy());
		ElementUtil.setTableGrid(attr, new ColumnWidths(dW).copy());
		document.setTableAttributes(tableIndex, attr, false);

		document.endEdit();
	}

	/**
	 * Rewrites every cell's width in a new unit from the grid widths its span covers. operation is
	 * the current unit kind and result is the target kind. The widths stay the grid's twips, as the
	 * model holds a cell of any kind.
	 */
	protected void convertCellWidths(int operation, int result) {

		// The four branches do the same work for their pairs of kinds: each cell's width is
		// zeroed, rebuilt from the grid widths its span covers, and its type set to result. Any
		// other pair, such as 2 to 3 or an operation of 0, leaves every cell unchanged.
		if ((operation == 2 || operation == 3) && result == 1) {
			for (int row = 0; row < columns.length; row++) {
				// an counts the grid columns used so far in this row; it restarts at 0 for each
				// row because every row walks the grid from its left edge. Example: spans {1, 2}
				// over widths {800, 900, 1000} give 800 and 1900.
				int an = 0;
				for (int col = 0; col < columns[row].size(); col++) {
					columns[row].getCell(col).setWidth(0);
					if (columns[row].getCell(col).getGridSpan() > 1) {
						for (int didj = 0; didj < columns[row].getCell(col).getGridSpan(); didj++) {
							columns[row].getCell(col).addWidth(widths[an++]);
						}
					}
					else {
						columns[row].getCell(col).addWidth(widths[an++]);
					}

					columns[row].getCell(col).setWidthType(result);
				}
			}
		}
		else if ((operation == 2 || operation == 3) && result == 2) {
			for (int row = 0; row < columns.length; row++) {
				int an = 0;
				for (int col = 0; col < columns[row].size(); col++) {
					columns[row].getCell(col).setWidth(0);
					if (columns[row].getCell(col).getGridSpan() > 1) {
						for (int didj = 0; didj < columns[row].getCell(col).getGridSpan(); didj++) {
							columns[row].getCell(col).addWidth(widths[an++]);
						}
					}
					else {
						columns[row].getCell(col).addWidth(widths[an++]);
					}
					columns[row].getCell(col).setWidthType(result);
				}
			}
		}
		else if (operation == 1 && (result == 2 || result == 3)) {
			for (int row = 0; row < columns.length; row++) {
				int an = 0;
				for (int col = 0; col < columns[row].size(); col++) {
					columns[row].getCell(col).setWidth(0);
					if (columns[row].getCell(col).getGridSpan() > 1) {
						for (int didj = 0; didj < columns[row].getCell(col).getGridSpan(); didj++) {
							columns[row].getCell(col).addWidth(widths[an++]);
						}
					}
					else {
						columns[row].getCell(col).addWidth(widths[an++]);
					}

					columns[row].getCell(col).setWidthType(result);
				}
			}
		}
		else if (operation == 1 && result == 1) {
			for (int row = 0; row < columns.length; row++) {
				int an = 0;
				for (int col = 0; col < columns[row].size(); col++) {
					columns[row].getCell(col).setWidth(0);
					if (columns[row].getCell(col).getGridSpan() > 1) {
						for (int didj = 0; didj < columns[row].getCell(col).getGridSpan(); didj++) {
							columns[row].getCell(col).addWidth(widths[an++]);
						}
					}
					else {
						columns[row].getCell(col).addWidth(widths[an++]);
					}

					columns[row].getCell(col).setWidthType(result);
				}
			}
		}
	}

	/**
	 * Expresses a width as parts of 5000 of a base chosen by the unit type: the grid total for
	 * type 3, the unit's own value for types 2 and 1, and totalWidth otherwise. Example: 2000
	 * against a base of 8000 gives 1250. A base of 0 makes the division infinite or NaN, and the
	 * long-to-int cast turns those into -1 or 0 for a positive or zero width.
	 */
	public int absoluteToRelative(int orginAbsolute) {
		int base;
		int type = widthUnit.getType();
		if (type == 3) {
			base = getGridWidth().getValue();
		}
		else if (type == 2) {
			base = widthUnit.getValue();
		}
		else if (type == 1) {
			base = widthUnit.getValue();
		}
		else {
			base = totalWidth;
		}

		return (int)Math.round(orginAbsolute * 1.0d / base * 5000.0d);

	}

	/**
	 * The inverse of absoluteToRelative, with the same bases: 1250 parts of 5000 over a base of
	 * 8000 give 2000. With type 1 the base is the unit's own value, which is how computeOffsets
	 * turns each grid width into a share of it.
	 */
	public int relativeToAbsolute(int orginPercent) {
		int base;
		int type = widthUnit.getType();
		if (type == 3) {
			base = getGridWidth().getValue();
		}
		else if (type == 2) {
			base = widthUnit.getValue();
		}
		else if (type == 1) {
			base = widthUnit.getValue();
		}
		else {
			base = totalWidth;
		}

		return (int)Math.round(orginPercent * 1.0d / 5000.0d * base);
	}

	/**
	 * Scales a width by 5000 / 11204 and rounds; 5602 gives 2500. getMaxOtherWidth and
	 * getMaxWidthAt use it for spanning cells of type 1.
	 */
	public int pageWidthToPercent(int newPercent) {
		return (int)Math.round(newPercent * 1.0d / 11204.0d * 5000.0d);
	}

	/**
	 * Only a target kind of 1 changes the value. The per-cent factor appears above and below the
	 * fraction and cancels, leaving totalWidth * orginValue / 11204, truncated; totalWidth 5602
	 * and 1000 give 500. A target width of 0 makes the fraction 0/0, which is NaN, and the int
	 * cast turns that into 0.
	 */
	public int convertWidth(int orginValue, MeasureValue targetMV, int totalWidth, int percent5000) {
		int targetType = targetMV.getKind();
		int targetValue = targetMV.getWidth();
		if (targetType == 3) {
			return orginValue;
		}
		else if (targetType == 2) {
			return orginValue;
		}
		else if (targetType == 1) {
			double percentDouble = targetValue * 1.0d / 5000.0d;
			return (int)(totalWidth * percentDouble * orginValue / (11204.0d * percentDouble));
		}
		else if (targetType == 0) {
			return orginValue;
		}
		else {
			return orginValue;
		}
	}

	/**
	 * Prepares the new row from the selected one with prepareRowAbove and fires eventDispatcher
	 * with it and the selected row's start offset, so the document gets the row before the
	 * selected one. columns itself is not replaced here, so the model lists the old rows until the
	 * table is loaded again.
	 */
	public void insertRowAbove(ActionEvent e) {

		TableColumns[] newColumns = new TableColumns[columns.length + 1];
		for (int i = 0; i < newColumns.length; i++) {
			if (i == selectedRow) {
				newColumns[i] = prepareRowAbove(selectedRow);
				eventDispatcher.setRow(newColumns[i]);
				eventDispatcher.setOffset(rootElement.getElement(selectedRow).getStartOffset());
				eventDispatcher.actionPerformed(e);
			}
			else if (i < selectedRow) {
				newColumns[i] = columns[i].copy();
			}
			else {
				newColumns[i] = columns[i-1].copy();
			}
		}

	}

	/**
	 * selectedRowIndex is a document offset; getElementIndex turns it into the row index, and this
	 * local hides the field for the rest of the method.
	 */
	public void insertRowAboveAt(ActionEvent e, int selectedRowIndex) {
		int selectedRow = rootElement.getElementIndex(selectedRowIndex);

		TableColumns[] newColumns = new TableColumns[columns.length + 1];
		for (int i = 0; i < newColumns.length; i++) {
			if (i == selectedRow) {
				newColumns[i] = prepareRowAbove(selectedRow);
				eventDispatcher.setRow(newColumns[i]);
				eventDispatcher.setOffset(rootElement.getElement(selectedRow).getStartOffset());
				eventDispatcher.actionPerformed(e);
			}
			else if (i < selectedRow) {
				newColumns[i] = columns[i].copy();
			}
			else {
				newColumns[i] = columns[i-1].copy();
			}
		}

	}

	/**
	 * Prepares the new row with prepareRowBelow from the selected row and fires eventDispatcher at
	 * the place after it. Like insertRowAbove, it leaves columns as it was.
	 */
	public void insertRowBelow(ActionEvent e) {

		TableColumns[] newColumns = new TableColumns[columns.length + 1];
		for (int i = 0; i < newColumns.length; i++) {
			if (i <= selectedRow) {
				newColumns[i] = columns[i].copy();
			}
			else if (i == selectedRow + 1) {
				newColumns[i] = prepareRowBelow(selectedRow);
				eventDispatcher.setRow(newColumns[i]);
				// The row goes at the end of the selected row when that is the last row, otherwise
				// at the start of the next row; either way it lands between the two.
				if (selectedRow == columns.length - 1) {
					eventDispatcher.setOffset(rootElement.getElement(selectedRow).getEndOffset());
				}
				else {
					eventDispatcher.setOffset(rootElement.getElement(selectedRow + 1).getStartOffset());
				}
				eventDispatcher.actionPerformed(e);
			}
			else if (selectedRow != columns.length) {
				newColumns[i] = columns[i-1].copy();
			}
		}

	}

	/**
	 * Same as insertRowBelow for the row holding the offset selectedRowIndex, but the longer array
	 * is stored in columns afterwards, so the model gains the row as well.
	 */
	public void insertRowBelowAt(ActionEvent e, int selectedRowIndex) {
		int selectedRow = rootElement.getElementIndex(selectedRowIndex);

		TableColumns[] newColumns = new TableColumns[columns.length + 1];
		for (int i = 0; i < newColumns.length; i++) {
			if (i <= selectedRow) {
				newColumns[i] = columns[i].copy();
			}
			else if (i == selectedRow + 1) {
				newColumns[i] = prepareRowBelow(selectedRow);
				eventDispatcher.setRow(newColumns[i]);
				if (selectedRow == columns.length - 1) {
					eventDispatcher.setOffset(rootElement.getElement(selectedRow).getEndOffset());
				}
				else {
					eventDispatcher.setOffset(rootElement.getElement(selectedRow + 1).getStartOffset());
				}
				eventDispatcher.actionPerformed(e);
			}
			else if (this.selectedRow != columns.length) {
				newColumns[i] = columns[i-1].copy();
			}
		}

		this.columns = newColumns;

	}

	/**
	 * Builds one template cell whose width is the grid total split evenly over colsCount and
	 * rounded (a grid of 9000 and 4 columns give 2250), and fills the new row with colsCount
	 * copies. eventDispatcher fires once per new row, each time at the place after the selected
	 * row. columns is then replaced by the longer array, and the grid and spans are rebuilt from
	 * the new rows' edges, in that order.
	 */
	public void insertRows(ActionEvent e, int rowsCount, int colsCount) {
		int width = getGridWidth().getValue();
		int unitType = getWidthUnit().getType();
		PreferredWidth theNewTC = new PreferredWidth(unitType, (int)Math.round(width * 1.0d / colsCount), 1, -1);
		PreferredWidth[] newTCs = new PreferredWidth[colsCount];
		for (int i = 0; i < newTCs.length; i++) {
			newTCs[i] = theNewTC.copy();
		}

		TableColumns theNewColumn = new TableColumns(newTCs, this);

		TableColumns[] newColumns = new TableColumns[columns.length + rowsCount];
		for (int i = 0; i < newColumns.length; i++) {
			if (i <= selectedRow) {
				newColumns[i] = columns[i].copy();
			}
			else if (i <= selectedRow + rowsCount) {
				newColumns[i] = theNewColumn.copy();
				eventDispatcher.setRow(theNewColumn.copy());
				if (selectedRow == columns.length - 1) {
					eventDispatcher.setOffset(rootElement.getElement(selectedRow).getEndOffset());
				}
				else {
					eventDispatcher.setOffset(rootElement.getElement(selectedRow + 1).getStartOffset());
				}
				eventDispatcher.actionPerformed(e);
			}
			else if (selectedRow != columns.length) {
				newColumns[i] = columns[i - rowsCount].copy();
			}
		}

		this.columns = newColumns;

		rebuildGrid();
		updateGridSpans();

	}

	/**
	 * Rescales every grid width in proportion to its share of the current total. Kind 2 targets
	 * the value itself. Kind 1 treats the value as parts of 5000 of the text column's width. Kind 3 targets
	 * totalWidth. Other kinds leave all widths zero. Each row's cells take their widths from the new grid.
	 */
	public void setTableWidth(MeasureValue mv) {
		widthUnit = mv;

		int value = mv.getWidth();
		int width = 0;
		int[] w = new int[widths.length];
		for (int i = 0; i < widths.length; i++) {
			width += widths[i];
		}

		int type = mv.getKind();
		double percent = 1;
		if (type == 2) {
			// Example: widths {1000, 3000} and a value of 8000 give a factor of 2 and the grid
			// {2000, 6000}.
			percent = value * 1.0d / width;
			for (int i = 0; i < widths.length; i++) {
				w[i] = (int)Math.round(widths[i] * percent);
			}
		}
		else if (type == 1){
			// Example: a value of 2500 of a text column of 8504 gives 4252.
			int absolute = (int)Math.round(value * 1.0d / 5000.0d * getTextWidth());
			for (int i = 0; i < widths.length; i++) {
				w[i] = (int)Math.round(absolute * (widths[i] * 1.0d / width));

			}
		}
		else if (type == 3) {
			for (int i = 0; i < widths.length; i++) {
				// Integer division truncates each width: widths {1000, 2000} and totalWidth 10000
				// give {3333, 6666}, one short of totalWidth.
				w[i] = totalWidth * widths[i] / width;
			}
		}

		widths = w;
		for (int i = 0; i < columns.length; i++) {
			// Each row rescales its cells against the new grid, unit and layout width before the
			// grid is written.
			columns[i].setWidths(widths, widthUnit, totalWidth);
		}

		StyleAttributes attrs = new StyleAttributes();
		// Only the grid is written; mv stays in widthUnit and reaches the document only through
		// applyTableWidth or updateTableWidth.
		ElementUtil.setTableGrid(attrs, new ColumnWidths(widths));

		document.setTableAttributes(tableIndex, attrs, false);
	}

	/**
	 * The width of the text column at the table (the page's less its margins), which a table in
	 * per cent takes as 100 %, as a table made to fit the window is that wide.
	 */
	private int getTextWidth() {
		// after the table: in a cell the width would take the cell's margins in too
		return TableLayoutUtil.getWidthAt(context, rootElement.getEndOffset(), false);
	}

	/**
	 * Writes the table width as the grid total under the current unit type for types 2 and 1; any
	 * other type writes 0 with that type. Example: type 2 and widths {1500, 2500} give 4000.
	 * widthUnit is replaced by the written value, so later conversions use it as their base.
	 */
	public void updateTableWidth() {
		int width = 0;

		int type = widthUnit.getType();
		if (type == 2) {
			for (int i = 0; i < widths.length; i++) {
				width += widths[i];
			}
		}
		else if (type == 1) {
			for (int i = 0; i < widths.length; i++) {
				width += widths[i];
			}
		}

		widthUnit = new MeasureValue(width, type);

		StyleAttributes attrs = new StyleAttributes();
		ElementUtil.setTableWidth(attrs, widthUnit);
		document.setTableAttributes(tableIndex, attrs, false);

	}

	/**
	 * Writes mv as the table width without touching widthUnit or the grid.
	 */
	public void applyTableWidth(MeasureValue mv) {
		StyleAttributes attrs = new StyleAttributes();
		ElementUtil.setTableWidth(attrs, mv);
		document.setTableAttributes(tableIndex, attrs, false);
	}

	/**
	 * Sets the vertical merge of every cell in the selected row's model to 0, except the selected
	 * column's. It then fires eventDispatcher rowsCount times with that same row model, each time
	 * at the place after the selected row. The model is changed in place and not written;
	 * splitVertically writes the document cells with resetVerticalMerge just before calling this.
	 */
	public void insertRowsBelow(ActionEvent e, int rowsCount) {

		TableColumns originTCs = columns[selectedRow];

		for (int i = 0; i < originTCs.getCellCount(); i++) {
			if (i != selectedColumn) {
				originTCs.getCell(i).setVerticalMerge(0);
			}
		}

		// setRow runs once, outside the loop, so every inserted row is built from the same model
		// object.
		eventDispatcher.setRow(originTCs);
		for (int i = 0; i < rowsCount; i++) {
			if (selectedRow == columns.length - 1) {
				eventDispatcher.setOffset(rootElement.getElement(selectedRow).getEndOffset());
			}
			else {
				eventDispatcher.setOffset(rootElement.getElement(selectedRow + 1).getStartOffset());
			}
			eventDispatcher.actionPerformed(e);
		}
	}

	/**
	 * Writes a vertical merge value to each cell of row selectedRow: -1 for selectedColumn, 0 for
	 * cells whose model holds 0, and 1 for every other cell. Followed by insertRowsBelow, those
	 * other cells head runs that the new rows continue, in the sense in which getMergedRowCount
	 * counts runs.
	 */
	public void resetVerticalMerge(int selectedRow, int selectedColumn, boolean onlyNormal) {
		TableColumns tableColumns = columns[selectedRow];
		StyleAttributes theTableCellAttrs = new StyleAttributes();
		Element theTableRow = rootElement.getElement(selectedRow);

		for (int i = 0; i < tableColumns.getCellCount(); i++) {
			if (i == selectedColumn) {
				ElementUtil.setVerticalMerge(theTableCellAttrs, -1);
			}
			else {
				if (tableColumns.getCell(i).getVerticalMerge() == 0) {
					ElementUtil.setVerticalMerge(theTableCellAttrs, 0);
				}
				else {
					ElementUtil.setVerticalMerge(theTableCellAttrs, 1);
				}
			}
			document.setCellAttributes(theTableRow.getElement(i).getStartOffset(), theTableCellAttrs, false, false);
			theTableCellAttrs = new StyleAttributes();
		}
	}

	/**
	 * selectAmount is the run's row count and rowsCount the number of parts wanted; in each row,
	 * the cell is found by the selected cell's grid offset. Equal counts give every row -1, so the
	 * run falls apart into single cells. When rowsCount divides selectAmount, the rows form groups
	 * of selectAmount / rowsCount, each group's first cell marked 1 and the rest 0. Example: 6
	 * rows into 3 parts give 1, 0, 1, 0, 1, 0. Any other pair changes nothing.
	 */
	public void splitVerticalMerge(int selectedRow, int selectedColumn, int selectAmount, int rowsCount) {

		int offsetValue = columns[selectedRow].getColumnOffset(selectedColumn);

		TableColumns tableColumns = columns[selectedRow];
		StyleAttributes theTableCellAttrs = new StyleAttributes();
		ElementUtil.setVerticalMerge(theTableCellAttrs, -1);

		StyleAttributes mergeRow = new StyleAttributes();
		ElementUtil.setVerticalMerge(mergeRow, 0);
		StyleAttributes mergeCol = new StyleAttributes();
		ElementUtil.setVerticalMerge(mergeCol, 1);

		int newRow = selectedRow;
		if (selectAmount == rowsCount) {

			for (int i = 0; i < selectAmount; i++) {
				// The cell index is looked up per row from the grid offset, because cell indexes
				// can differ from row to row.
				Element theTableCell = rootElement.getElement(newRow).getElement(columns[newRow].getCellIndexAt(offsetValue));
				document.setCellAttributes(theTableCell.getStartOffset(), theTableCellAttrs, false, false);

				newRow += 1;
			}
		}
		else if (selectAmount % rowsCount == 0) {

			for (int i = 0; i < rowsCount; i++) {
				for (int j = 0; j < (selectAmount / rowsCount); j++) {
					if (j == 0) {
						Element theTableCell = rootElement.getElement(newRow).getElement(columns[newRow].getCellIndexAt(offsetValue));
						document.setCellAttributes(theTableCell.getStartOffset(), mergeCol, false, false);
					}
					else {
						Element theTableCell = rootElement.getElement(newRow).getElement(columns[newRow].getCellIndexAt(offsetValue));
						document.setCellAttributes(theTableCell.getStartOffset(), mergeRow, false, false);
					}
					newRow += 1;
				}
			}
		}

	}

	/**
	 * Copies the row at startRowIndex and sets the copy's merge values for a row inserted after
	 * it. A head (1) becomes 0, so the new cell continues the run. A continuing cell (0) stays 0
	 * while the run goes on below it, and becomes -1 where the run ends at this row. Cells with
	 * other values keep them. Example: for a run over rows 2 to 4, a new row after row 4 gets -1
	 * and one after row 3 gets 0.
	 */
	public TableColumns prepareRowBelow(int startRowIndex) {
		TableColumns newColumns = columns[startRowIndex].copy();
		for (int i = 0; i < newColumns.getCellCount(); i++) {
			int mergeType = newColumns.getCell(i).getVerticalMerge();
			if (mergeType == 1) {
				newColumns.getCell(i).setVerticalMerge(0);
			}
			else if (mergeType == 0) {
				if (isMergeEnd(startRowIndex, i)) {
					newColumns.getCell(i).setVerticalMerge(-1);
				}
				else {
					newColumns.getCell(i).setVerticalMerge(0);
				}
			}
		}

		return newColumns;

	}

	/**
	 * Copies the row for a new row inserted before it. A head (1) becomes -1, so the new cell
	 * stays outside the run that starts below it; 0 stays 0, keeping a row inserted inside a run
	 * within it.
	 */
	public TableColumns prepareRowAbove(int startRowIndex) {
		TableColumns newColumns = columns[startRowIndex].copy();
		for (int i = 0; i < newColumns.getCellCount(); i++) {
			int mergeType = newColumns.getCell(i).getVerticalMerge();
			if (mergeType == 1) {
				newColumns.getCell(i).setVerticalMerge(-1);
			}
			else if (mergeType == 0) {
				newColumns.getCell(i).setVerticalMerge(0);
			}
		}

		return newColumns;

	}

	/**
	 * True when startRowIndex is the last row or the next row's cell at the same grid column is
	 * not 0, that is when no run continues below. The grid column is taken from this row's
	 * selectedColumn-th cell.
	 */
	public boolean isMergeEnd(int startRowIndex, int selectedColumn) {
		int offsetValue = columns[startRowIndex].getColumnOffset(selectedColumn);
		if (startRowIndex >= columns.length - 1) {
			return true;
		}

		if (columns[startRowIndex + 1].getCellAtColumn(offsetValue).getVerticalMerge() == 0) {
			return false;
		}
		else
			return true;
	}

	/**
	 * Inserts a column before the selected cell in every row, using a copy of the selected cell as
	 * the template and its grid offset as the place. Each row gets the room left for cells:
	 * totalWidth less the indent, but at least 1. Row i is given the i-th child of theTableRow.
	 * Afterwards the grid is rebuilt from the rows' new edges and the cells written. The finally
	 * ends the edit only when undo began one.
	 */
	public void insertColumnLeftWith(ActionEvent e, Element theTableRow, boolean undo) {
		try {
			if (undo) {
				document.beginEdit(context.getCaretPosition());
			}

			PreferredWidth newCPC = columns[selectedRow].getCell(selectedColumn).copy();
			int newOffset = columns[selectedRow].getColumnOffset(selectedColumn);


			for (int i = 0; i < columns.length; i++) {
				columns[i].insertColumnInRow(newOffset, selectedColumn, Math.max(1, totalWidth - totalSpec.getValue()),
						rootElement, i, e, newCPC, widthUnit, widths, theTableRow.getElement(i));
			}

			rebuildGrid();

			writeCellProperties();
		}
		finally {
			if (undo) {
				document.endEdit();
			}
		}
	}

	/**
	 * Same as insertColumnLeftWith without a row element, except that the grid is first widened by
	 * the template's span, so the document grid has room while each row takes its new cells.
	 */
	public void insertColumnLeft(ActionEvent e, boolean undo) {
		try {
			if (undo) {
				document.beginEdit(context.getCaretPosition());
			}

			PreferredWidth newCPC = columns[selectedRow].getCell(selectedColumn).copy();
			int newOffset = columns[selectedRow].getColumnOffset(selectedColumn);


			widenGrid(newCPC.getGridSpan());
			for (int i = 0; i < columns.length; i++) {
				columns[i].insertColumn(newOffset, selectedColumn, Math.max(1, totalWidth - totalSpec.getValue()),
						rootElement, i, e, newCPC, widthUnit, widths);
			}

			rebuildGrid();

			writeCellProperties();
		}
		finally {
			if (undo) {
				document.endEdit();
			}
		}
	}

	/**
	 * Appends a column after the selected cell in every row. When the selected cell's type is 7,
	 * the cell before it (or cell 0) gives the place and the template, and manulAdjust is set.
	 * Otherwise the selected cell does, and manulAdjust is set only when it is the row's last
	 * cell. The grid is widened by the template's span before the rows change, then rebuilt, and
	 * the cells are written.
	 */
	public void insertColumnRight(ActionEvent e, boolean undo) {
		context.getSelectionRanges();

		if (undo) {
			document.beginEdit(context.getCaretPosition());
		}
		int newOffset;
		PreferredWidth newCPC;
		boolean manulAdjust = false;
		int tableCellT = ElementUtil.getCellType(rootElement.getElement(selectedRow).getElement(selectedColumn).getAttributes());
		if (tableCellT == 7) {
			newOffset = columns[selectedRow].getColumnOffset(Math.max(selectedColumn - 1, 0));
			newCPC = columns[selectedRow].getCell(Math.max(selectedColumn - 1, 0)).copy();

			manulAdjust = true;
		}
		else {
			newOffset = columns[selectedRow].getColumnOffset(selectedColumn);
			newCPC = columns[selectedRow].getCell(selectedColumn).copy();

			if (selectedColumn == columns[selectedRow].getCellCount() - 1) 
				manulAdjust = true;
		}

		widenGrid(newCPC.getGridSpan());
		for (int i = 0; i < columns.length; i++) {
			columns[i].appendColumn(newOffset, Math.max(1, totalWidth - totalSpec.getValue()),
					rootElement, i, e, newCPC, widthUnit, widths, manulAdjust);
		}

		rebuildGrid();

		writeCellProperties();

		if (undo) {
			document.endEdit();
		}
	}

	/**
	 * Puts count empty columns at the grid's end (a row takes at most as many new cells as the new
	 * column's span) before the rows take their new cells, so no row is wider than the grid while
	 * the table is laid out again after each: the layout keeps a split table's cell slots by grid
	 * column. rebuildGrid sets the widths after.
	 */
	private void widenGrid(int count) {
		StyleAttributes tgAttr = new StyleAttributes();
		ElementUtil.setTableGrid(tgAttr, new ColumnWidths(Arrays.copyOf(widths, widths.length + count)));
		document.setElementAttributes(rootElement, tgAttr, false);
	}

	/**
	 * Same choice of place, template and manulAdjust as insertColumnRight, with row i given the
	 * i-th child of theTableRow and no widening of the grid beforehand.
	 */
	public void insertColumnRightWith(ActionEvent e, Element theTableRow, boolean undo) {
		context.getSelectionRanges();

		if (undo) {
			document.beginEdit(context.getCaretPosition());
		}

		int newOffset;
		PreferredWidth newCPC;
		boolean manulAdjust = false;
		int tableCellT = ElementUtil.getCellType(rootElement.getElement(selectedRow).getElement(selectedColumn).getAttributes());
		if (tableCellT == 7) {
			newOffset = columns[selectedRow].getColumnOffset(Math.max(selectedColumn - 1, 0));
			newCPC = columns[selectedRow].getCell(Math.max(selectedColumn - 1, 0)).copy();
			manulAdjust = true;
		}
		else {
			newOffset = columns[selectedRow].getColumnOffset(selectedColumn);
			newCPC = columns[selectedRow].getCell(selectedColumn).copy();
			if (selectedColumn == columns[selectedRow].getCellCount() - 1)
				manulAdjust = true;
		}

		for (int i = 0; i < columns.length; i++) {
			columns[i].appendColumnInRow(newOffset, Math.max(1, totalWidth - totalSpec.getValue()),
					rootElement, i, e, newCPC, widthUnit, widths, manulAdjust, theTableRow.getElement(i));
		}

		rebuildGrid();

		writeCellProperties();

		if (undo) {
			document.endEdit();
		}
	}

	/**
	 * Resizes the selected cell in the row at the offset selectedIndex through adjustCell, then
	 * scales every other row by the ratio of that cell's new width to its old one. Example: 2000
	 * growing to 2500 scales the other rows by 1.25. The old width comes from a copy taken before
	 * the change and must not be 0. The grid is rebuilt, the spans fitted to it, and every row's
	 * widths written.
	 */
	public void resizeCell(ActionEvent e, int selectedIndex, boolean undo) {
		try {
			if (undo) {
				document.beginEdit(context.getCaretPosition());
			}

			PreferredWidth newCPC = columns[selectedRow].getCell(selectedColumn).copy();
			int col = columns[selectedRow].getCellIndexAt(selectedColumn);
			// editingRow comes from the offset, not from selectedRow; the loop below calls
			// adjustCell for that row only.
			int editingRow = TableLayoutUtil.getRowIndexAt(context, selectedIndex, false);

			for (int i = 0; i < columns.length; i++) {
				if (i == editingRow) {
					columns[i].adjustCell(col, totalWidth, rootElement, editingRow, e, widthUnit);
				}
			}

			int offsetValue = columns[selectedRow].getColumnOffset(selectedColumn);
			float percent = columns[editingRow].getCell(col).getWidth() * 1.0f / newCPC.getWidth();

			for (int i = 0; i < columns.length; i++) {
				if (i != editingRow) {
					columns[i].scale(percent);
				}
			}

			rebuildGrid();

			updateGridSpans();

			applyWidths();

		}
		finally {
			if (undo) {
				document.endEdit();
			}
		}
	}

	/**
	 * As resizeCell, but the rows' widths are written only when resetWidth is true, and then
	 * before rebuildGrid, so they are written against the grid as it was before this resize.
	 */
	public void resizeCellAndReset(ActionEvent e, int selectedIndex, boolean undo, boolean resetWidth) {
		try {
			if (undo) {
				document.beginEdit(context.getCaretPosition());
			}

			PreferredWidth newCPC = columns[selectedRow].getCell(selectedColumn).copy();
			int col = columns[selectedRow].getCellIndexAt(selectedColumn);
			int editingRow = TableLayoutUtil.getRowIndexAt(context, selectedIndex, false);

			for (int i = 0; i < columns.length; i++) {
				if (i == editingRow) {
					columns[i].adjustCell(col, totalWidth, rootElement, editingRow, e, widthUnit);
				}
			}

			int offsetValue = columns[selectedRow].getColumnOffset(selectedColumn);
			float percent = columns[editingRow].getCell(col).getWidth() * 1.0f / newCPC.getWidth();

			for (int i = 0; i < columns.length; i++) {
				if (i != editingRow) {
					columns[i].scale(percent);
				}
			}

			if (resetWidth) {
				applyWidths();
			}

			rebuildGrid();

			updateGridSpans();

		}
		finally {
			if (undo) {
				document.endEdit();
			}
		}
	}

	/**
	 * Has each row write its cells' widths against the current grid to its own row element; rows
	 * and elements are paired by index.
	 */
	public void applyWidths() {
		for (int i = 0; i < columns.length; i++) {
			columns[i].applyWidths(widths, document, rootElement.getElement(i));
		}
	}

	/**
	 * Moves the content of the cell at selectedIndex, and of the cells below it at the same cell
	 * index, down one row inside one edit. A row is first added at the table's end, since the
	 * table's end offset falls in its last row.
	 */
	public void shiftCellsDown(ActionEvent e, int selectedIndex) {
		try {
			document.beginEdit(context.getCaretPosition());

			insertRowBelowAt(e, rootElement.getEndOffset());

			// Here column holds the row index and row the cell index within that row, because
			// rootElement's children are rows.
			int column = rootElement.getElementIndex(selectedIndex);
			int row = rootElement.getElement(column).getElementIndex(selectedIndex);

			// Runs from the last row up to the row just below the selected one, merging row j -
			// 1's cell into row j's with mergeElements. Lower rows go first, so the row added at
			// the end is the first to receive.
			for (int j = rootElement.getElementCount() - 1; j > column && j >= 0; j--) {
				if (columns[j - 1].getCell(row) != null) {
					if (columns[j].getCell(row) != null) {
						Element entireRow1 = rootElement.getElement(j - 1);
						Element entireRow2 = rootElement.getElement(j);

						Element tableCell1 = entireRow1.getElement(row);
						Element tableCell2 = entireRow2.getElement(row);

						document.mergeElements(tableCell2, tableCell1, true);
					}
					else {
						// When row j has too few cells, cells are added so the index exists:
						// startval is how many are missing (index 3 in a row of 2 cells gives 2),
						// and mergeAmount is the width of the cell above. The grid and spans are
						// rebuilt and the other rows rewritten before the cells are fetched again,
						// because the added cells change row j.
						int startval = row + 1 - columns[j].getCellCount();
						int mergeAmount = columns[j-1].getCell(row).getWidth();

						columns[j].addCells(startval, mergeAmount, e, rootElement, j);

						rebuildGrid();
						updateGridSpans();

						for (int i = 0; i < columns.length; i++) {
							if (i != j) {
								columns[i].applyWidthsAt(widths, document, rootElement.getElement(i).getStartOffset());
							}
						}
						Element entireRow1 = rootElement.getElement(j - 1);
						Element entireRow2 = rootElement.getElement(j);

						Element tableCell1 = entireRow1.getElement(row);
						Element tableCell2 = entireRow2.getElement(row);

						document.mergeElements(tableCell2, tableCell1, true);
					}
				}
			}
		}
		finally {
			document.endEdit();
		}
	}

	/**
	 * Same walk as shiftCellsDown, without adding a row or opening an edit. A cell is merged down
	 * only when it holds more than its end mark, that is when its length is more than 1.
	 */
	public void shiftCellsDownNoInsert(ActionEvent e, int selectedIndex) {
		int column = rootElement.getElementIndex(selectedIndex);
		int row = rootElement.getElement(column).getElementIndex(selectedIndex);

		for (int j = rootElement.getElementCount() - 1; j > column && j >= 0; j--) {
			if (columns[j - 1].getCell(row) != null) {
				if (columns[j].getCell(row) != null) {
					Element entireRow1 = rootElement.getElement(j - 1);
					Element entireRow2 = rootElement.getElement(j);

					Element tableCell1 = entireRow1.getElement(row);
					Element tableCell2 = entireRow2.getElement(row);

					if (tableCell1.getEndOffset() - tableCell1.getStartOffset() > 1){
						document.mergeElements(tableCell2, tableCell1, true);
					}
				}
				else {
					int startval = row + 1 - columns[j].getCellCount();
					int mergeAmount = columns[j-1].getCell(row).getWidth();

					columns[j].addCells(startval, mergeAmount, e, rootElement, j);

					rebuildGrid();
					updateGridSpans();

					for (int i = 0; i < columns.length; i++) {
						if (i != j) {
							columns[i].applyWidthsAt(widths, document, rootElement.getElement(i).getStartOffset());
						}
					}
					Element entireRow1 = rootElement.getElement(j - 1);
					Element entireRow2 = rootElement.getElement(j);
					Element tableCell1 = entireRow1.getElement(row);
					Element tableCell2 = entireRow2.getElement(row);
					if (tableCell1.getEndOffset() - tableCell1.getStartOffset() > 1){
						document.mergeElements(tableCell2, tableCell1, true);
					}
				}
			}
		}
	}

	/**
	 * Same shift for several cell indexes at once: startPoint is the row to start below and
	 * selectedIndexs the cell indexes, each handled per row from the bottom up. A row is always
	 * added at the end first, and no edit is opened here.
	 */
	public void shiftColumnsDown(ActionEvent e, int startPoint, int[] selectedIndexs) {
		insertRowBelowAt(e, rootElement.getEndOffset());

		int column = startPoint;
		for (int j = rootElement.getElementCount() - 1; j > column && j >= 0; j--) {
			for (int i = 0; i < selectedIndexs.length; i++) {
				int row = selectedIndexs[i];
				if (columns[j - 1].getCell(row) != null) {
					if (columns[j].getCell(row) != null) {
						Element entireRow1 = rootElement.getElement(j - 1);
						Element entireRow2 = rootElement.getElement(j);

						Element tableCell1 = entireRow1.getElement(row);
						Element tableCell2 = entireRow2.getElement(row);

						document.mergeElements(tableCell2, tableCell1, true);
					}
					else {
						int startval = row + 1 - columns[j].getCellCount();
						int mergeAmount = columns[j-1].getCell(row).getWidth();

						columns[j].addCells(startval, mergeAmount, e, rootElement, j);

						rebuildGrid();
						updateGridSpans();

						for (int k = 0; k < columns.length; k++) {
							if (k != j) {
								columns[k].applyWidthsAt(widths, document, rootElement.getElement(k).getStartOffset());
							}
						}

						Element entireRow1 = rootElement.getElement(j - 1);
						Element entireRow2 = rootElement.getElement(j);

						Element tableCell1 = entireRow1.getElement(row);
						Element tableCell2 = entireRow2.getElement(row);

						document.mergeElements(tableCell2, tableCell1, true);
					}
				}
			}
		}
	}

	/**
	 * Shifts one cell index down from the row startPoint; b decides whether a row is added at the
	 * end first.
	 */
	public void shiftColumnDown(ActionEvent e, int startPoint, int selectedIndex, boolean b) {
		if (b) {
			insertRowBelowAt(e, rootElement.getEndOffset());
		}

		int column = startPoint;
		int row = selectedIndex;
		for (int j = rootElement.getElementCount() - 1; j > column && j >= 0; j--) {
			if (columns[j - 1].getCell(row) != null) {
				if (columns[j].getCell(row) != null) {
					Element entireRow1 = rootElement.getElement(j - 1);
					Element entireRow2 = rootElement.getElement(j);

					Element tableCell1 = entireRow1.getElement(row);
					Element tableCell2 = entireRow2.getElement(row);

					document.mergeElements(tableCell2, tableCell1, true);
				}
				else {
					int startval = row + 1 - columns[j].getCellCount();
					int mergeAmount = columns[j-1].getCell(row).getWidth();

					columns[j].addCells(startval, mergeAmount, e, rootElement, j);

					rebuildGrid();
					updateGridSpans();

					for (int i = 0; i < columns.length; i++) {
						if (i != j) {
							columns[i].applyWidthsAt(widths, document, rootElement.getElement(i).getStartOffset());
						}
					}

					Element entireRow1 = rootElement.getElement(j - 1);
					Element entireRow2 = rootElement.getElement(j);

					Element tableCell1 = entireRow1.getElement(row);
					Element tableCell2 = entireRow2.getElement(row);

					document.mergeElements(tableCell2, tableCell1, true);

				}
			}
		}
	}

	/**
	 * True when the offset lies in the table's last row.
	 */
	public boolean isLastRow(int selectedIndex) {
		if (rootElement.getElementIndex(selectedIndex) == rootElement.getElementCount() - 1) {
			return true;
		}

		return false;
	}

	/**
	 * Gives false only for null or an empty array; any other input gives true.
	 */
	public boolean hasSelection(Rangeable[] rangeableContainer) {
		if (rangeableContainer == null || rangeableContainer.length == 0)
			return false;

		int row = rootElement.getElementIndex(rangeableContainer[0].getStartOffset());
		int columnsCount = rootElement.getElement(row).getElementCount() - 1;

		for (int i = 0; i < rangeableContainer.length; i++) {

		}

		return true;
	}

	public void shiftCellsUp(ActionEvent e, int selectedIndex, boolean undo) {
		try {
			if (undo) {
				document.beginEdit(context.getCaretPosition());
			}

			// As in shiftCellsDown, column is the row index and row the cell index.
			int column = rootElement.getElementIndex(selectedIndex);
			int row = rootElement.getElement(column).getElementIndex(selectedIndex);
			int theLastRow = rootElement.getElementCount() - 1;

			// Works top to bottom. The selected cell's content is deleted, keeping its end mark,
			// also in the last row, and each cell below is then merged upward into it.
			Element selectedCell = rootElement.getElement(column).getElement(row);
			TextEditActions.deleteRange(context, selectedCell.getStartOffset(), selectedCell.getEndOffset() - selectedCell.getStartOffset() - 1);
			// Row j's cell is merged with row j + 1's, the upper cell first, from the selected row
			// down to the last but one, so the content moves up one row at a time. A row short of
			// the cell index first gets cells added with the width of the cell below, and the grid
			// and spans are rebuilt as in shiftCellsDown.
			for (int j = column; j < theLastRow; j++) {
				if (columns[j + 1].getCell(row) != null) {
					if (columns[j].getCell(row) != null) {
						Element entireRow1 = rootElement.getElement(j);
						Element entireRow2 = rootElement.getElement(j + 1);

						Element tableCell1 = entireRow1.getElement(row);
						Element tableCell2 = entireRow2.getElement(row);

						document.mergeElements(tableCell1, tableCell2, true);
					}
					else {
						int startval = row + 1 - columns[j].getCellCount();
						int mergeAmount = columns[j + 1].getCell(row).getWidth();

						columns[j].addCells(startval, mergeAmount, e, rootElement, j);

						rebuildGrid();
						updateGridSpans();

						for (int i = 0; i < columns.length; i++) {
							if (i != j) {
								columns[i].applyWidthsAt(widths, document, rootElement.getElement(i).getStartOffset());
							}
						}

						Element entireRow1 = rootElement.getElement(j);
						Element entireRow2 = rootElement.getElement(j + 1);

						Element tableCell1 = entireRow1.getElement(row);
						Element tableCell2 = entireRow2.getElement(row);

						document.mergeElements(tableCell1, tableCell2, true);

					}
				}
			}
		}
		finally {
			if (undo) {
				document.endEdit();
			}
		}
	}

	/**
	 * Splits the cell at selectedIndex back into its grid columns through TableColumns.unmergeCell
	 * and repairs the vertical merges the change disturbs, all in one edit. For a run head (1),
	 * every row of the run is unmerged at the same grid offset; otherwise only this row is.
	 * Afterwards the grid, the spans and the row widths are rebuilt.
	 */
	public void unmergeCell(ActionEvent e, int selectedIndex) {
		try {
			document.beginEdit(context.getCaretPosition());

			int column = rootElement.getElementIndex(selectedIndex);
			Element entireRow = rootElement.getElement(column);
			int row = entireRow.getElementIndex(selectedIndex);

			Element selectedTableCell = entireRow.getElement(row);

			if (columns[column].getCell(row).getVerticalMerge() == 1) {
				int mergedCount = getMergedRowCount(column, row);

				int currentcol = column;
				int startPoint = columns[column].getColumnOffset(row);
				Vector<Element> vector = new Vector<Element>();
				for (int i = 0; i < mergedCount; i++) {
					vector = collectMergedAfter(columns[currentcol].getCellIndexAt(startPoint), currentcol, vector);
					currentcol += 1;
				}

				currentcol = column;
				for (int i = 0; i < mergedCount; i++) {
					int col = columns[currentcol].getCellIndexAt(startPoint);
					Element theRow = rootElement.getElement(currentcol);
					Element tableCell = theRow.getElement(col);

					columns[currentcol++].unmergeCell(row, document, tableCell);
				}

				for (int i = 0; i < vector.size(); i++) {
					fixMergeOf(vector.get(i));
				}
			}
			else if (hasMergedAfter(column, row)) {
				// Cells from this one to the row's end that belong to a run are gathered the same
				// way before the row is unmerged.
				Vector<Element> vector = new Vector<Element>();
				for (int i = row; i < columns[column].getCellCount(); i++) {
					int type = columns[column].getCell(i).getVerticalMerge();
					if (type == 0 || type == 1) {
						vector = collectMerged(column, i, vector);
					}
				}
				columns[column].unmergeCell(row, document, selectedTableCell);

				for (int i = 0; i < vector.size(); i++) {
					fixMergeOf(vector.get(i));
				}
			}
			else {
				columns[column].unmergeCell(row, document, selectedTableCell);
			}

			rebuildGrid();
			updateGridSpans();

			applyWidths();

		}
		finally {
			document.endEdit();
		}

	}

	/**
	 * Gathers, for row currentcol, the run cells of every cell after index col whose merge is 1 or
	 * 0, adding them to vector.
	 */
	private Vector<Element> collectMergedAfter(int col, int currentcol, Vector<Element> vector) {
		for (int j = col + 1; j < columns[currentcol].getCellCount(); j++) {
			int type = columns[currentcol].getCell(j).getVerticalMerge();
			if (type == 0 || type == 1) {
				vector = collectMerged(currentcol, j, vector);
			}
		}
		return vector;
	}

	/**
	 * True when any cell from index row to the end of the row has merge 1 or 0.
	 */
	public boolean hasMergedAfter(int column, int row) {
		for (int i = row; i < columns[column].getCellCount(); i++) {
			int mergeType = columns[column].getCell(i).getVerticalMerge();
			if (mergeType == 1 || mergeType == 0) {
				return true;
			}
		}
		return false;
	}

	/**
	 * column is a row index and row a cell index. For a head (1), the run is gathered from this
	 * row down. For 0, the nearest row above whose cell at the same grid column is 1 is found, and
	 * the run is gathered from there.
	 */
	public Vector<Element> collectMerged(int column, int row, Vector<Element> vector) {

		int type = columns[column].getCell(row).getVerticalMerge(); 
		int edittingColumn = columns[column].getColumnOffset(row);
		if (type == 1) {
			return collectMergedDown(column, edittingColumn ,vector);

		}
		else if (type == 0) {
			for (int i = column; i >= 0; i--) {
				if (columns[i].getCellAtColumn(edittingColumn).getVerticalMerge() == 1) {
					return collectMergedDown(i, edittingColumn, vector);
				}
			}

			return new Vector<Element>();
		}
		else {
			return new Vector<Element>();
		}
	}

	/**
	 * Adds this row's cell at grid offset row and recurses into the next row, as long as the cell
	 * there is 1 or 0; it stops at any other value or after the last row. A 1 directly below a run
	 * is taken as well, since both values continue the walk.
	 */
	private Vector<Element> collectMergedDown(int column, int row, Vector<Element> vector) {
		Element theRow = rootElement.getElement(column);
		Element tableCell = theRow.getElement(columns[column].getCellIndexAt(row));
		int mergeType = columns[column].getCellAtColumn(row).getVerticalMerge();
		if (mergeType == 1) {
			vector.add(tableCell);
			if (column < columns.length - 1) {
				return collectMergedDown(column + 1, row, vector);
			}
			else
				return vector;
		}
		else if (mergeType == 0) {
			vector.add(tableCell);
			if (column < columns.length - 1) {
				return collectMergedDown(column + 1, row, vector);
			}
			else
				return vector;
		}
		else {
			return vector;
		}
	}

	/**
	 * Joins all cells of the row into its first. Cell 1 is merged into cell 0 once per other cell,
	 * each merge making the next cell index 1 again. The first cell's span is then set to the
	 * row's former cell count. Rows with fewer than 2 cells are left alone.
	 */
	public void mergeRow(int selectedRow) {
		if (selectedRow > columns.length) {
			return;
		}

		if (columns[selectedRow].getCellCount() < 2 || columns[selectedRow] == null) {
			return;
		}
		else {
			Element theRow = rootElement.getElement(selectedRow);
			Element theTableCell = theRow.getElement(0);
			Element theOtherTableCell = theRow.getElement(1);
			for (int i = 0; i < columns[selectedRow].getCellCount() - 1; i++) {
				document.mergeElements(theTableCell, theOtherTableCell, false);

				theOtherTableCell = theRow.getElement(1);
			}

			StyleAttributes attrs = new StyleAttributes();
			ElementUtil.setGridSpan(attrs, columns[selectedRow].getCellCount());
			document.setCellAttributes(theTableCell.getStartOffset(), attrs, false, false);
		}
	}

	/**
	 * Finds the row by element equality and merges it.
	 */
	public void mergeRowOf(Element theRow) {
		for (int i = 0; i < columns.length; i++) {
			if (rootElement.getElement(i).equals(theRow)) {
				mergeRow(i);
				break;
			}
		}
	}

	/**
	 * Merges the selected cells into the first one and gives it the summed span. The selection
	 * includes the rest of any selected vertical run, through getSortedOffsets, and cells of type
	 * 7 are skipped. The selector is then reloaded, grid columns that every row now spans together
	 * are folded into one, the table is loaded again, the cells written and the caret placed at
	 * the first range's start.
	 */
	public void mergeCells(boolean undo, Rangeable[] rangeableContainer) {
		int[] indexs;

		indexs = getSortedOffsets(rangeableContainer);

		Element[] tableCells = new Element[indexs.length];
		for (int i = 0; i < tableCells.length; i++) {
			tableCells[i] = document.getCellAt(indexs[i]);
		}

		if (indexs.length < 2) {
			return;
		}

		Element theEntireTableCell = tableCells[0];
		int entireTableCellSpan = ElementUtil.getGridSpan(theEntireTableCell.getAttributes());
		int firstRow = getCellPosition(theEntireTableCell)[0];

		// The early return for fewer than two offsets comes before this, so it never leaves an
		// edit open.
		if (undo) {
			document.beginEdit(context.getCaretPosition());
		}

		for (int i = 1; i < indexs.length; i++) {
			Element anotherTableCell = tableCells[i];
			if (ElementUtil.getCellType(anotherTableCell.getAttributes()) == 7)
				continue;

			int anotherMergedCell = ElementUtil.getGridSpan(anotherTableCell.getAttributes());
			entireTableCellSpan += anotherMergedCell;
			document.mergeElements(theEntireTableCell, anotherTableCell, false);
		}
		StyleAttributes entireMergedCount = new StyleAttributes();
		ElementUtil.setGridSpan(entireMergedCount, entireTableCellSpan);
		document.setCellAttributes(theEntireTableCell.getStartOffset(), entireMergedCount, false, false);

		reload(context, false, false);

		int currentcolumn = getGridColumn(theEntireTableCell);
		int lastCount = 0;
		// Folds grid columns, starting at the merged cell's grid column. colspan starts as row 0's
		// span there and narrows to the smallest span every row still has from that column. When
		// each row keeps at least 2, those colspan columns are summed into the first and the
		// others deleted. Example: remaining spans of 4, 3 and 2 in three rows give a colspan of
		// 2. A row with less than 2 left, or a one-row table, moves on to the next column.
		if (entireTableCellSpan >= 2) {
			reload(context, false, false);
			int tempWidth, k;
			boolean test = true;
			int colspan = columns[0].getCellAtColumn(currentcolumn).getGridSpan();


			for (int i = 0; i < entireTableCellSpan; i++) {
				// A remaining span below 2 in row 0 (its span less the offset into it) leaves
				// nothing to fold here, so the walk jumps past row 0's cell.
				if (colspan - columns[0].getSpanOffset(currentcolumn) < 2) {
					currentcolumn += colspan;
					colspan = columns[0].getCellAtColumn(currentcolumn).getGridSpan();
					test = true;
					continue;
				}

				// narrow the span to the smallest one shared by all rows
				for (k = 1; k < columns.length; k++) {

					tempWidth = columns[k].getCellAtColumn(currentcolumn).getGridSpan() - columns[k].getSpanOffset(currentcolumn);

					if (colspan <= tempWidth) {
						continue;
					}
					if (tempWidth >= 2) {
						colspan = tempWidth;
						continue;
					}
					test = false;
					break;

				}

				if (!test || columns.length <= 1) {
					if (i < entireTableCellSpan - 1) {
						currentcolumn += 1;
						colspan = columns[0].getCellAtColumn(currentcolumn).getGridSpan();
						test = true;
					}
					continue;
				}


				int[] temp = new int[widths.length];
				for (int j = 0; j < temp.length; j++) {
					temp[j] = widths[j];
				}

				// lastCount is the number of grid columns the previous step removed; subtracting
				// it from currentcolumn gives the index in the narrowed widths.
				for (int j = 1; j < colspan; j++) {
					temp[currentcolumn - lastCount] += widths[currentcolumn - lastCount + j];
				}

				StyleAttributes mergeWidth = new StyleAttributes();

				widths = temp;
				ElementUtil.setTableGrid(mergeWidth, new ColumnWidths(temp));

				document.setTableAttributes(rootElement.getStartOffset(), mergeWidth, false);

				deleteGridColumns(currentcolumn - lastCount + 1, colspan - 1, false);

				lastCount = colspan - 1;

				test = true;

				currentcolumn += colspan;
				colspan = columns[0].getCellAtColumn(currentcolumn).getGridSpan();
			}
		}

		// Loaded again so the model matches the deleted grid columns before the cells are written.
		load(context, false);
		writeCellProperties();
		context.setCaretPosition(rangeableContainer[0].getStartOffset());

		if (undo) {
			document.endEdit();
		}

	}

	/**
	 * Merges one row's cells, given as a Vector of Elements, into the first and folds grid columns
	 * as mergeCells does, with no edit of its own, then returns the merged cell. A single cell is
	 * returned as it is, and null gives null; an empty vector makes get(0) throw. Folding here
	 * needs a summed span over 2, and the skip test uses row 0's whole span rather than what is
	 * left of it.
	 */
	public Element mergeHorizontal(Vector vector) {
		if (vector == null)
			return null;
		if (vector.size() < 2) {
			return (Element)vector.get(0);
		}
		else {
			Element theEntireTableCell = (Element)vector.get(0);
			int entireTableCellSpan = ElementUtil.getGridSpan(theEntireTableCell.getAttributes());
			int firstRow = getCellPosition(theEntireTableCell)[0];
			Element anotherTableCell = null;
			int anotherMergedCell = 0;

			for (int i = 1; i < vector.size(); i++) {
				anotherTableCell = (Element)vector.get(i);
				if (ElementUtil.getCellType(anotherTableCell.getAttributes()) == 7)
					continue;

				anotherMergedCell = ElementUtil.getGridSpan(anotherTableCell.getAttributes());
				entireTableCellSpan += anotherMergedCell;
				document.mergeElements(theEntireTableCell, anotherTableCell, false);
			}

			StyleAttributes entireMergedCount = new StyleAttributes();
			ElementUtil.setGridSpan(entireMergedCount, entireTableCellSpan);
			document.setCellAttributes(theEntireTableCell.getStartOffset(), entireMergedCount, false, false);

			reload(context, false, false);

			int currentcolumn = getGridColumn(theEntireTableCell);
			int lastCount = 0;
			if (entireTableCellSpan > 2) {
				reload(context, false, false);
				int tempWidth, k;
				boolean test = true;
				int colspan = columns[0].getCellAtColumn(currentcolumn).getGridSpan();

				for (int i = 0; i < entireTableCellSpan; i++) {
					if (colspan < 2) {
						currentcolumn += colspan;
						colspan = columns[0].getCellAtColumn(currentcolumn).getGridSpan();
						test = true;
						continue;
					}
					for (k = 1; k < columns.length; k++) {

						tempWidth = columns[k].getCellAtColumn(currentcolumn).getGridSpan() - columns[k].getSpanOffset(currentcolumn);

						if (colspan <= tempWidth) {
							continue;
						}
						if (tempWidth >= 2) {
							colspan = tempWidth;
							continue;
						}
						test = false;
						break;

					}

					if (!test) {
						if (i < entireTableCellSpan - 1) {
							currentcolumn += 1;
							colspan = columns[0].getCellAtColumn(currentcolumn).getGridSpan();
							test = true;
						}
						continue;
					}

					int[] temp2 = new int[widths.length];
					for (int j = 0; j < temp2.length; j++) {
						temp2[j] = widths[j];
					}

					for (int j = 1; j < colspan; j++) {
						temp2[currentcolumn - lastCount] += widths[currentcolumn - lastCount + j];
					}

					StyleAttributes mergeWidth = new StyleAttributes();

					widths = temp2;
					ElementUtil.setTableGrid(mergeWidth, new ColumnWidths(temp2));

					document.setTableAttributes(rootElement.getStartOffset(), mergeWidth, false);

					deleteGridColumns(currentcolumn - lastCount + 1, colspan - 1, false);

					lastCount = colspan - 1;

					test = true;

					currentcolumn += colspan;
					colspan = columns[0].getCellAtColumn(currentcolumn).getGridSpan();
				}

			}

			load(context, false);
			writeCellProperties();
			return theEntireTableCell;
		}
	}

	public Element mergeVertical(boolean undo, Rangeable[] rangeableContainer) {
		int[] indexs = getSortedOffsets(rangeableContainer);

		if (rangeableContainer.length < 2)
			return null;

		StyleAttributes newTableCellAttrs = new StyleAttributes();
		Element theTableCell =  document.getCellAt(indexs[0]);
		if (undo) {
			document.beginEdit(context.getCaretPosition());
		}
		ElementUtil.setVerticalMerge(newTableCellAttrs, 1);
		document.setCellAttributes(theTableCell.getStartOffset(), newTableCellAttrs, false, false);
		StyleAttributes mergeRowAttrs = new StyleAttributes();
		ElementUtil.setVerticalMerge(mergeRowAttrs, 0);

		for (int i = 1; i < indexs.length; i++) {
			Element anotherTableCell = document.getCellAt(indexs[i]);
			document.setCellAttributes(anotherTableCell.getStartOffset(), mergeRowAttrs, false, false);

			if (anotherTableCell.getEndOffset() - anotherTableCell.getStartOffset() != 1) {
				document.mergeElements(theTableCell, anotherTableCell, true);
			}

		}

		// With readOnly true, reload calls load(context, false), which reads the table through
		// loadAt.
		reload(context, true, false);

		Vector v = getSelectedCellsByRow(rangeableContainer);
		Element tempRow;
		Element anotherTableCell;
		for (int i = 0; i < v.size(); i++) {
			tempRow = (Element)(((Vector)v.get(i)).get(0));
			tempRow = tempRow.getParentElement();
			boolean mark = true;
			// The row's last child is left out, as distributeColumns also counts a row's cells as
			// its child count less one.
			for (int j = 0; j < tempRow.getElementCount() - 1; j++) {
				anotherTableCell = tempRow.getElement(j);
				if (ElementUtil.getVerticalMerge(anotherTableCell.getAttributes()) != 0) {
					mark = false;
					break;
				}
			}
			if (mark) {
				fixMergesBeforeDelete(tempRow);
				removeRowOf(tempRow);
			}
		}

		if (undo) {
			document.endEdit();
		}

		return theTableCell;
	}

	/**
	 * Same marking, merging and row removal for a Vector of cell elements, with no edit of its
	 * own; fewer than two cells change nothing.
	 */
	public void mergeVerticalCells(Vector vector) {
		if (vector.size() < 2) {
			return;
		}

		StyleAttributes newTableCellAttrs = new StyleAttributes();
		Element theTableCell =  (Element)vector.get(0);
		ElementUtil.setVerticalMerge(newTableCellAttrs, 1);
		document.setCellAttributes(theTableCell.getStartOffset(), newTableCellAttrs, false, false);
		StyleAttributes mergeRowAttrs = new StyleAttributes();
		ElementUtil.setVerticalMerge(mergeRowAttrs, 0);

		for (int i = 1; i < vector.size(); i++) {
			Element anotherTableCell = (Element)vector.get(i);
			document.setCellAttributes(anotherTableCell.getStartOffset(), mergeRowAttrs, false, false);

			if (anotherTableCell.getEndOffset() - anotherTableCell.getStartOffset() != 1) {
				document.mergeElements(theTableCell, anotherTableCell, true);
			}

		}

		reload(context, false, false);

		Element tempRow;
		Element anotherTableCell;
		for (int i = 0; i < vector.size(); i++) {
			tempRow = (Element)vector.get(i);
			tempRow = tempRow.getParentElement();
			boolean mark = true;
			for (int j = 0; j < tempRow.getElementCount() - 1; j++) {
				anotherTableCell = tempRow.getElement(j);
				if (ElementUtil.getVerticalMerge(anotherTableCell.getAttributes()) != 0) {
					mark = false;
					break;
				}
			}
			if (mark) {
				fixMergesBeforeDelete(tempRow);
				removeRowOf(tempRow);
			}
		}
	}

	/**
	 * Merges a rectangular block. Each selected row is merged horizontally first, the resulting
	 * cells are merged vertically, and the grid columns under the first of them are collapsed when
	 * every row spans them alike. The caret then goes to the first range's start.
	 */
	public void mergeBlock(boolean undo, Rangeable[] rangeableContainer) {
		Vector v = getSelectedCellsByRow(rangeableContainer);
		Vector ttt = new Vector();
		try {
			if (undo) {
				document.beginEdit(context.getCaretPosition());
			}
			for (int i = 0; i < v.size(); i++) {
				Element nt = mergeHorizontal((Vector)v.get(i));
				if (nt != null)
					ttt.add(nt);
			}

			mergeVerticalCells(ttt);

			collapseColumnOf((Element)ttt.get(0));
			context.setCaretPosition(rangeableContainer[0].getStartOffset());
		}
		finally {
			if (undo) {
				document.endEdit();
			}
		}

	}

	/**
	 * Finds the cell's row, and its index within the row, from offsets, then collapses at that
	 * cell's grid offset.
	 */
	public void collapseColumnOf(Element cell) {
		int row = rootElement.getElementIndex(cell.getParentElement().getStartOffset());
		int col = cell.getParentElement().getElementIndex(cell.getStartOffset());
		collapseColumn(columns[row].getColumnOffset(col));
	}

	/**
	 * When every row's cell covering this grid column has the same span, each such cell's span is
	 * set to 1 and that many grid widths are summed into one. Example: widths {1000, 1500, 2000,
	 * 900} with span 2 at column 1 give {1000, 3500, 900}. Any difference in span leaves the table
	 * as it is.
	 */
	public void collapseColumn(int un1MergedColumnOffset) {
		int columnCount = 0;
		boolean isAllSame = true;
		for (int i = 0; i < columns.length; i++) {
			if (i == 0) {
				columnCount = columns[i].getCellAtColumn(un1MergedColumnOffset).getGridSpan();
			}
			else {
				if (columnCount != columns[i].getCellAtColumn(un1MergedColumnOffset).getGridSpan()) {
					isAllSame = false;
					break;
				}
			}
		}

		if (isAllSame) {
			StyleAttributes theTableCellAttrs = new StyleAttributes();
			ElementUtil.setGridSpan(theTableCellAttrs, 1);
			for (int i = 0; i < columns.length; i++) {
				int index = columns[i].getCellIndexAt(un1MergedColumnOffset);
				document.setCellProperties(rootElement.getElement(i).getElement(index), theTableCellAttrs, false);
			}

			int newWidth[] = new int[widths.length - (columnCount - 1)];
			int offset = 0;
			for (int i = 0; i < newWidth.length; i++) {
				if (i < un1MergedColumnOffset) {
					newWidth[i] = widths[offset++];
				}
				else if (i == un1MergedColumnOffset){
					for (int j = 0; j < columnCount; j++) {
						newWidth[i] += widths[offset++];
					}
				}
				else {
					newWidth[i] = widths[offset++];
				}
			}

			StyleAttributes tableGridAttrs = new StyleAttributes();
			ElementUtil.setTableGrid(tableGridAttrs, new ColumnWidths(newWidth));
			document.setElementAttributes(rootElement, tableGridAttrs, false);
		}
	}

	/**
	 * Answers of getMergeKind, getMergeResult and getSelectionResult.
	 */
	public static int RESULT_INVALID = -1, RESULT_EMPTY = 0,
	RESULT_LEFT = 1, RESULT_RIGHT = 2, RESULT_MIXED = 3;
	/**
	 * Classifies a selection for merging from its sorted offsets, skipping type 7 cells.
	 * RESULT_LEFT means every cell is in one row and none is in a vertical run. RESULT_RIGHT means
	 * it is not LEFT and no cell shares a row with the cell before it. RESULT_MIXED covers
	 * everything else. canMerge is asked last but overrides all three with RESULT_INVALID, and no
	 * offsets give RESULT_EMPTY.
	 */
	public int getMergeKind(Rangeable[] rangeableContainer) {
		int indexs[] = getSortedOffsets(rangeableContainer);
		if (indexs.length <= 0)
			return RESULT_EMPTY;

		// theTableCell holds a row element here, the row of the last cell looked at.
		Element theTableCell = document.getRowAt(indexs[0]);
		Element anotherTableCell = document.getCellAt(indexs[0]);
		boolean plusFloatFlag = true;
		boolean minusFloatFlag = true;

		int vmergeT = ElementUtil.getVerticalMerge(anotherTableCell.getAttributes());
		if (vmergeT == 1 || vmergeT == 0) {
			plusFloatFlag = false;
		}

		for (int i = 1; i < indexs.length; i++) {
			anotherTableCell = document.getCellAt(indexs[i]);
			if (ElementUtil.getCellType(anotherTableCell.getAttributes()) == 7) {
				continue;
			}

			vmergeT = ElementUtil.getVerticalMerge(anotherTableCell.getAttributes());
			if (vmergeT == 1 || vmergeT == 0) {
				plusFloatFlag = false;
			}

			if (theTableCell.equals(anotherTableCell.getParentElement())) {
				minusFloatFlag = false;
			}
			else {
				plusFloatFlag = false;
				theTableCell = anotherTableCell.getParentElement();
			}
		}

		if (!canMerge(rangeableContainer)) {
			return RESULT_INVALID;
		}
		else if (plusFloatFlag) {
			return RESULT_LEFT;
		}
		else if (minusFloatFlag) {
			return RESULT_RIGHT;
		}
		else {
			return RESULT_MIXED;
		}
	}

	/**
	 * True when each selected row group holds as many cells as its row in the model; an empty
	 * group gives false.
	 */
	public boolean isWholeRows(Rangeable[] rangeableContainer) {
		Vector v = getSelectedCellsByRow(rangeableContainer);
		for (int i = 0; i < v.size(); i++) {
			Vector tempRow = (Vector)v.get(i);
			if (tempRow.size() <= 0) {
				return false;
			}

			int thisRow = TableLayoutUtil.getRowIndexAt(context, ((Element)tempRow.get(0)).getStartOffset(), false);
			if (columns[thisRow].getCellCount() != tempRow.size()) {
				return false;
			}
		}

		return true;
	}

	/**
	 * Groups the cells at the sorted offsets by row, starting a new group each time the row
	 * changes. Type 7 cells are left out, so a group can be empty. Cells are found with
	 * document.getCellAt, while getSelectedCellsByRow looks them up inside the common table. No
	 * offsets give null.
	 */
	public Vector groupCellsByRow(Rangeable[] rangeableContainer) {
		int indexs[] = getSortedOffsets(rangeableContainer);
		if (indexs.length <= 0)
			return null;

		Vector v = new Vector();
		Vector cv = new Vector();
		Element tempRow = document.getRowAt(indexs[0]);
		Element anotherTableCell = document.getCellAt(indexs[0]);
		cv.add(anotherTableCell);
		v.add(cv);

		for (int i = 1; i < indexs.length; i++) {
			anotherTableCell = document.getCellAt(indexs[i]);
			if (tempRow.equals(anotherTableCell.getParentElement())) {
				if (ElementUtil.getCellType(anotherTableCell.getAttributes()) == 7) {
					continue;
				}

				cv.add(anotherTableCell);
			}
			else {
				tempRow = anotherTableCell.getParentElement();
				cv = new Vector();
				if (ElementUtil.getCellType(anotherTableCell.getAttributes()) != 7) {
					cv.add(anotherTableCell);
				}
				v.add(cv);
			}
		}

		return v;
	}

	public Element findCommonTable(Rangeable[] rangeableContainer) {
		// the ranges' own starts: loadAt asks before the table's columns are read, which the merged
		// cells getSortedOffsets adds need, and those stand in their start cell's table anyway
		int indexs[] = new int[rangeableContainer.length];
		for (int i = 0; i < indexs.length; i++)
			indexs[i] = rangeableContainer[i].getStartOffset();

		// minRow starts as the first range's table; a range in another table replaces it with the
		// outer of the two, so a selection reaching from a nested table into its parent settles on
		// the parent.
		Element minRow = null;

		for (int i = 0; i < indexs.length; i++) {
			if (i == 0) {
				minRow = document.getTableAt(indexs[i]);
			}
			else {
				if (minRow == null || !minRow.equals(document.getTableAt(indexs[i]))) {
					minRow = findOuterElement(minRow, document.getTableAt(indexs[i]));
				}
			}
		}

		return minRow;
	}

	/**
	 * Groups the selected cells by row like groupCellsByRow, but each offset is resolved to a row
	 * and cell of the outermost table the offsets share. An offset inside a nested table therefore
	 * counts as the outer cell that holds it.
	 */
	public Vector getSelectedCellsByRow(Rangeable[] rangeableContainer) {
		int indexs[];

		indexs = getSortedOffsets(rangeableContainer);

		if (indexs.length <= 0)
			return null;

		Vector v = new Vector();
		Vector cv = new Vector();

		Element minRow = null;
		for (int i = 0; i < indexs.length; i++) {
			if (i == 0) {
				minRow = document.getTableAt(indexs[i]);
			}
			else {
				if (minRow == null || !minRow.equals(document.getTableAt(indexs[i]))) {
					minRow = findOuterElement(minRow, document.getTableAt(indexs[i]));
				}
			}
		}

		minRow.getElement(minRow.getElementIndex(indexs[0]));
		Element tempRow = minRow.getElement(minRow.getElementIndex(indexs[0]));
		Element anotherTableCell = tempRow.getElement(tempRow.getElementIndex(indexs[0]));
		cv.add(anotherTableCell);
		v.add(cv);

		for (int i = 1; i < indexs.length; i++) {
			Element cellRow = minRow.getElement(minRow.getElementIndex(indexs[i]));
			anotherTableCell = cellRow.getElement(cellRow.getElementIndex(indexs[i]));
			if (tempRow.equals(anotherTableCell.getParentElement())) {
				if (ElementUtil.getCellType(anotherTableCell.getAttributes()) == 7) {
					continue;
				}
				cv.add(anotherTableCell);
			}
			else {
				tempRow = anotherTableCell.getParentElement();
				cv = new Vector();
				if (ElementUtil.getCellType(anotherTableCell.getAttributes()) != 7) {
					cv.add(anotherTableCell);
				}
				v.add(cv);
			}
		}

		return v;
	}

	/**
	 * Walks both ancestor chains one step at a time; the element whose chain ends first is the
	 * shallower one and is returned. Equal elements return at once, and two different elements at
	 * the same depth return null. Whether the shallower element contains the other is not checked.
	 */
	public Element findOuterElement(Element first, Element second) {
		if (first.equals(second)) {
			return first;
		}

		Element firstParent = first.getParentElement();
		Element secondParent = second.getParentElement();
		// the element whose ancestor chain ends first is the outer one
		for (; firstParent != null || secondParent != null; firstParent = firstParent.getParentElement(), secondParent = secondParent.getParentElement()) {
			if (firstParent == null) {
				return first;
			}
			if (secondParent == null) {
				return second;
			}
		}

		return null;
	}

	/**
	 * The distinct rows holding the sorted offsets, in document order; no offsets give null.
	 */
	public Vector getSelectedRows(Rangeable[] rangeableContainer) {
		int indexs[] = getSortedOffsets(rangeableContainer);
		if (indexs.length <= 0)
			return null;

		Vector v = new Vector();
		for (int i = 0; i < indexs.length; i++) {
			Element row = document.getRowAt(indexs[i]);
			if (!v.contains(row)) {
				v.add(row);
			}
		}

		return v;
	}

	/**
	 * One int[3] per selected row group: the row index and cell index of the group's first cell,
	 * and the group's size. Callers walk that many cells from the start index, so each row's
	 * selection is handled as a run without gaps.
	 */
	public int[][] getSelectionArea(Rangeable[] rangeableContainer) {
		if (getSortedOffsets(rangeableContainer).length <= 0)
			return null;

		Vector v = getSelectedCellsByRow(rangeableContainer);
		int[][] area = new int[v.size()][3];
		for (int i = 0; i < v.size(); i++) {
			Vector tempRow = (Vector)v.get(i);
			int[] position = getCellPosition((Element)tempRow.get(0));
			area[i][0] = position[ROW_INDEX];
			area[i][1] = position[START_INDEX];
			area[i][2] = tempRow.size();
		}

		return area;
	}

	public Vector compareCells(Element fromTC, Element toTC) {
		if (!document.getTableAt(fromTC.getStartOffset()).equals(document.getTableAt(toTC.getStartOffset()))) {
			return null;
		}

		getCellPosition(fromTC);
		getCellPosition(toTC);
		getGridColumn(fromTC);
		getGridColumn(toTC);
		return null;
	}

	/**
	 * Searches this table's rows for the element and returns {row, cell index}, or null when it is
	 * not a direct cell of the loaded table, as a cell of a nested table is not.
	 */
	public int[] getCellPosition(Element table) {
		Element row;
		for (int i = 0; i < columns.length; i++) {
			row = rootElement.getElement(i);
			for (int j = 0; j < row.getElementCount(); j++) {
				if (row.getElement(j).equals(table)) {
					return new int[] {i, j };
				}
			}
		}

		return null;
	}

	public int[] getCellPositionAt(int idx) {
		return getCellPosition(document.getCellAt(idx));
	}

	/**
	 * True when no row group's first cell is in a vertical run, every group starts at the same
	 * grid column, and every group's spans add up to the same total. A single group only needs its
	 * first cell to be outside a run.
	 */
	public boolean canMergeHorizontally(Rangeable[] rangeableContainer) {
		Vector v = getSelectedCellsByRow(rangeableContainer);
		Element theTableCell;
		Element tableCell;
		int row;

		theTableCell = (Element)((Vector)v.get(0)).get(0);
		int vmergeT = ElementUtil.getVerticalMerge(theTableCell.getAttributes());
		if (vmergeT == 1 || vmergeT == 0) {
			return false;
		}

		if (v.size() == 1) {
			return true;
		}

		row = getGridColumn(theTableCell);
		for (int i = 1; i < v.size(); i++) {
			tableCell = (Element)((Vector)v.get(i)).get(0);
			if (row != getGridColumn(tableCell))
				return false;

			vmergeT = ElementUtil.getVerticalMerge(tableCell.getAttributes());
			if (vmergeT == 1 || vmergeT == 0) {
				return false;
			}
		}

		Vector tempRow = (Vector)v.get(0);
		int entireWidth = 0;
		for (int j = 0; j < tempRow.size(); j++) {
			entireWidth += ElementUtil.getGridSpan(((Element)tempRow.get(j)).getAttributes());
		}

		int pCount = entireWidth;
		for (int i = 1; i < v.size(); i++) {
			tempRow = (Vector)v.get(i);
			entireWidth = 0;
			for (int j = 0; j < tempRow.size(); j++) {
				entireWidth += ElementUtil.getGridSpan(((Element)tempRow.get(j)).getAttributes());
			}
			if (pCount != entireWidth) {
				return false;
			}
		}

		return true;

	}

	/**
	 * True for a single row group. Otherwise the groups must lie in consecutive rows, start at the
	 * same grid column and have equal span totals. Every grid column of the first group must also
	 * be covered by runs whose merged row counts add up to the same number in each column, so the
	 * block stays a rectangle across vertical merges.
	 */
	public boolean canMerge(Rangeable[] rangeableContainer) {
		Vector v = getSelectedCellsByRow(rangeableContainer);
		Vector tempRow = null;
		Element theTableCell = null;

		theTableCell = (Element)((Vector)v.get(0)).get(0);

		// theIndex is the row's index in the table: the cell's parent is the row, and the row's
		// parent the table.
		int theIndex = theTableCell.getParentElement().getParentElement().getElementIndex(theTableCell.getStartOffset());

		if (v.size() == 1) {
			return true;
		}

		int row = getGridColumn(theTableCell);
		for (int i = 1; i < v.size(); i++) {
			theTableCell = (Element)((Vector)v.get(i)).get(0);
			if (row != getGridColumn(theTableCell)) {
				return false;
			}

			if (theIndex + 1 != theTableCell.getParentElement().getParentElement().getElementIndex(theTableCell.getStartOffset())) {
				return false;
			}

			theIndex++;
		}

		int entireWidth = 0;
		int lastCount = 0;
		boolean first = true;
		for (int i = 0; i < v.size(); i++) {
			tempRow = (Vector)v.get(i);
			entireWidth = 0;
			for (int j = 0; j < tempRow.size(); j++) {
				entireWidth += ElementUtil.getGridSpan(((Element)tempRow.get(j)).getAttributes());
			}

			if (first) {
				lastCount = entireWidth;
				first = false;
			}
			else {
				if (lastCount != entireWidth) {
					return false;
				}
			}
		}

		int usedWidth = 0;
		tempRow = (Vector)v.get(0);
		for (int j = 0; j < tempRow.size(); j++) {
			usedWidth += ElementUtil.getGridSpan(((Element)tempRow.get(j)).getAttributes());
		}

		int theRow = 0;
		boolean first2 = true;
		for (int width = 0; width < usedWidth; width++) {
			entireWidth = 0;
			// i advances by the merged row count of the cell last looked at, so rows inside a
			// vertical run are stepped over, not counted twice.
			for (int i = 0; i < v.size(); i += getMergedRowCountOf(theTableCell)) {
				tempRow = (Vector)v.get(i);
				theRow = findCellAtColumn(width, tempRow);

				if (theRow == -1) {
					return false;
				}

				theTableCell = (Element)tempRow.get(theRow);
				entireWidth += getMergedRowCountOf(theTableCell);

			}

			if (first2) {
				lastCount = entireWidth;
				first2 = false;
			}
			else {
				if (lastCount != entireWidth) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Index of the cell in a row group that covers grid position position, counted from the
	 * group's first cell. Spans {2, 1} give 0 for positions 0 and 1, 1 for position 2, and -1
	 * beyond.
	 */
	private int findCellAtColumn(int position, Vector tempRow) {
		int usedWidth2 = 0;
		for (int i = 0; i < tempRow.size(); i++) {
			usedWidth2 += ElementUtil.getGridSpan(((Element)tempRow.get(i)).getAttributes());
			if (usedWidth2 - 1 >= position) {
				return i;
			}
		}

		return -1;
	}

	/**
	 * The grid column where the cell starts: the spans of the cells before it in its row, added
	 * up. Spans {2, 1, 3} put the third cell at 3.
	 */
	public int getGridColumn(Element table) {
		Element theRow = table.getParentElement();
		int pos = theRow.getElementIndex(table.getStartOffset());
		int index = 0;
		for (int i = 0; i < pos; i++) {
			index += ElementUtil.getGridSpan((theRow.getElement(i)).getAttributes());
		}
		return index;
	}

	/**
	 * Same as getGridColumn, for the cell holding the offset idx.
	 */
	public int getGridColumnAt(int idx) {
		Element table = document.getCellAt(idx);
		Element theRow = table.getParentElement();
		int pos = theRow.getElementIndex(table.getStartOffset());
		int index = 0;
		for (int i = 0; i < pos; i++) {
			index += ElementUtil.getGridSpan((theRow.getElement(i)).getAttributes());
		}
		return index;
	}

	public Rangeable[] sortRanges(Rangeable[] rangeableContainer) {
		int[] idx = new int[rangeableContainer.length];

		Rangeable temp;
		int sidx;
		for (int i = 0; i < rangeableContainer.length; i++) {
			sidx = rangeableContainer[i].getStartOffset();
			for (int j = i + 1; j < rangeableContainer.length; j++) {
				if (sidx > rangeableContainer[j].getStartOffset()) {
					temp = rangeableContainer[i];
					rangeableContainer[i] = rangeableContainer[j];
					rangeableContainer[j] = temp;
				}
			}
		}

		return rangeableContainer;
	}

	/**
	 * Sorts the result of getSelectedOffsets ascending, in place, by swapping each slot with any
	 * smaller later value; {30, 10, 20} becomes {10, 20, 30}.
	 */
	public int[] getSortedOffsets(Rangeable[] rangeableContainer) {
		int[] idx = new int[rangeableContainer.length];

		int[] select = getSelectedOffsets(rangeableContainer);
		int sidx;
		for (int i = 0; i < select.length; i++) {
			sidx = select[i];
			for (int j = i + 1; j < select.length; j++) {
				if (sidx > select[j]) {
					int temp = select[i];
					select[i] = select[j];
					select[j] = temp;
					sidx = select[i];
				}
			}
		}

		return select;
	}

	/**
	 * Returns each range's start offset. For each range starting in a run head (1), it adds the
	 * start offsets of the run's lower cells that no range starts at, after the range starts.
	 * Example: a head in row 2 of a three-row run adds the cells of rows 3 and 4 unless they are
	 * selected. The result is unsorted.
	 */
	public int[] getSelectedOffsets(Rangeable[] rangeableContainer) {
		Vector v = new Vector();
		for (int i = 0; i < rangeableContainer.length; i++) {
			Element tableCell = document.getCellAt(rangeableContainer[i].getStartOffset());
			if (ElementUtil.getVerticalMerge(tableCell.getAttributes()) == 1) { 
				int theColumn = getGridColumn(tableCell);
				int row[] = getCellPosition(tableCell);

				// The loop runs from the row after the head up to the head's row plus its run
				// length, less one.
				for (int j = row[0] + 1; j < getMergedRowCountOf(tableCell) + row[0]; j++) {
					Element temptc = rootElement.getElement(j).getElement(columns[j].getCellIndexAt(theColumn));
					boolean notYetSelected = true;
					for (int k = 0; k < rangeableContainer.length; k++) {
						if (rangeableContainer[k].getStartOffset() == temptc.getStartOffset()) {
							notYetSelected = false;
						}
					}
					if (notYetSelected) {
						v.add(new Integer(temptc.getStartOffset()));
					}
				}

			}
		}

		int[] ret = new int[rangeableContainer.length + v.size()];
		for (int i = 0; i < rangeableContainer.length + v.size(); i++) {
			if (i < rangeableContainer.length) {
				ret[i] = rangeableContainer[i].getStartOffset();
			}
			else {
				ret[i] = ((Integer)v.get(i - rangeableContainer.length)).intValue();
			}
		}

		return ret;
	}

	/**
	 * Splits the selected cell into verticalAmount cells side by side, in every row of its run
	 * when it heads one. computeSplitCounts gives how many grid columns each part will span, from
	 * the cell's start and width. Rows outside the split get adjustForSplit so their cells fit the
	 * new edges. Then the grid is rebuilt, and the widths and the cells are written.
	 */
	public void splitCell(ActionEvent e, int verticalAmount, boolean undo) {

		int selected = columns[selectedRow].getCell(selectedColumn).getWidth(); 
		int mergedCount = getMergedSpan(selectedColumn, selectedRow);
		int[] cc = new int[verticalAmount];
		int startPoint = getCellStart(selectedRow, selectedColumn);
		cc = computeSplitCounts(startPoint, columns[selectedRow].getCell(selectedColumn).getWidth(), verticalAmount);

		if (undo) {
			document.beginEdit(context.getCaretPosition());
		}

		if (mergedCount > 1) {
			for (int j = 0; j < mergedCount; j++) {
				Element theRow = rootElement.getElement(selectedRow + j);
				Element theTableCell = theRow.getElement(selectedColumn);

				columns[selectedRow + j].splitCell(selectedColumn, verticalAmount, theTableCell.getEndOffset(), e, cc);
			}
		}
		else {
			Element theRow = rootElement.getElement(selectedRow);
			Element theTableCell = theRow.getElement(selectedColumn);

			columns[selectedRow].splitCell(selectedColumn, verticalAmount, theTableCell.getEndOffset(), e, cc);
		}

		for (int i = 0; i < columns.length; i++) {
			if (i == selectedRow) {
				continue;
			}

			// Rows of the split run are skipped here because they were split above.
			if (i <= selectedRow + mergedCount - 1 && i > selectedRow) {
				continue;
			}

			columns[i].adjustForSplit(getCellStart(selectedRow, selectedColumn), selected, verticalAmount, widths);
		}

		rebuildGrid();

		applyWidths();

		writeCellProperties();

		if (undo) {
			document.endEdit();
		}
	}

	/**
	 * As splitCell for the row rowIndex, which hides the field selectedRow; the cell index still
	 * comes from the field selectedColumn, and the work runs inside a try/finally.
	 */
	public void splitCellInRow(ActionEvent e, int rowIndex, int verticalAmount, boolean undo) {

		int selectedRow = rowIndex;
		int selected = columns[selectedRow].getCell(selectedColumn).getWidth(); 

		int mergedCount = getMergedSpan(selectedColumn, selectedRow);
		int[] cc = new int[verticalAmount];
		int startPoint = getCellStart(selectedRow, selectedColumn);
		cc = computeSplitCounts(startPoint, columns[selectedRow].getCell(selectedColumn).getWidth(), verticalAmount);

		try {
			if (undo) {
				document.beginEdit(context.getCaretPosition());
			}

			if (mergedCount > 1) {
				for (int j = 0; j < mergedCount; j++) {

					Element theRow = rootElement.getElement(selectedRow + j);
					Element theTableCell = theRow.getElement(selectedColumn);

					columns[selectedRow + j].splitCell(selectedColumn, verticalAmount, theTableCell.getEndOffset(), e, cc);
				}
			}
			else {
				Element theRow = rootElement.getElement(selectedRow);
				Element theTableCell = theRow.getElement(selectedColumn);

				columns[selectedRow].splitCell(selectedColumn, verticalAmount, theTableCell.getEndOffset(), e, cc);

			}

			for (int i = 0; i < columns.length; i++) {
				if (i == selectedRow) {
					continue;
				}
				if (i <= selectedRow + mergedCount - 1 && i > selectedRow) {
					continue;
				}

				columns[i].adjustForSplit(getCellStart(selectedRow, selectedColumn), selected, verticalAmount, widths);
			}

			rebuildGrid();

			applyWidths();

			writeCellProperties();

		}
		finally {
			if (undo) {
				document.endEdit();
			}
		}
	}

	/**
	 * As splitCellInRow, but in each row of the run the cell is the one covering grid position
	 * selectedIndex, so rows with different cell indexes are handled; the run length still comes
	 * from selectedColumn.
	 */
	public void splitCellAt(ActionEvent e, int rowIndex, int verticalAmount, boolean undo, int selectedIndex) {

		int selectedRow = rowIndex;

		int mergedCount = getMergedSpan(selectedColumn, selectedRow);

		int[] cc = new int[verticalAmount];

		int editedColumn = columns[selectedRow].getCellIndexAt(selectedIndex);
		int selected = columns[selectedRow].getCell(editedColumn).getWidth();

		int startPoint = getCellStart(selectedRow, editedColumn);
		cc = computeSplitCounts(startPoint, columns[selectedRow].getCell(editedColumn).getWidth(), verticalAmount);

		try {
			if (undo) {
				document.beginEdit(context.getCaretPosition());
			}

			if (mergedCount > 1) {
				for (int j = 0; j < mergedCount; j++) {

					int col = columns[selectedRow + j].getCellIndexAt(selectedIndex);

					columns[selectedRow + j].splitCell(col, verticalAmount, rootElement.getElement(selectedRow + j).getElement(col).getEndOffset(), e, cc);
				}
			}
			else {
				int col = columns[selectedRow].getCellIndexAt(selectedIndex);

				columns[selectedRow].splitCell(col, verticalAmount, rootElement.getElement(selectedRow).getElement(col).getEndOffset(), e, cc);

			}

			for (int i = 0; i < columns.length; i++) {
				if (i == selectedRow) {
					continue;
				}

				if (i <= selectedRow + mergedCount - 1 && i > selectedRow) {
					continue;
				}

				columns[i].adjustForSplit(getCellStart(selectedRow, editedColumn), selected, verticalAmount, widths);
			}

			rebuildGrid();

			applyWidths();

			writeCellProperties();

		}
		finally {
			if (undo) {
				document.endEdit();
			}
		}

	}

	/**
	 * Splits the selected cell into amount rows. A cell outside any run (-1) gets new rows below
	 * it, with the other cells of its row spanning them. A run head (1) is split only when amount
	 * equals or divides its row count; otherwise that row count is returned so the caller can
	 * refuse. 0 means done or nothing to do, which includes amount 1 and a cell continuing a run.
	 * Example: a run of 4 splits into two pairs for amount 2, while amount 3 returns 4.
	 */
	public int splitVertically(ActionEvent e, int amount) {
		if (amount == 1) {
			return 0;
		}

		int selectedRow = this.selectedRow;
		int selectedColumn = this.selectedColumn;
		int vmergeT = columns[selectedRow].getCell(selectedColumn).getVerticalMerge();
		if (vmergeT == -1) {
			resetVerticalMerge(selectedRow, selectedColumn, true);
			insertRowsBelow(e, amount - 1);
		}
		else if (vmergeT == 1) {
			int mergedCount = getMergedRowCount(selectedRow, selectedColumn);
			if (amount > mergedCount) {
				return mergedCount;
			}
			else {
				if (amount % mergedCount == 0 || mergedCount % amount == 0) {
					// Since amount is at most the run here, amount % mergedCount is 0 only when
					// the two are equal, so the test means equal or a divisor.
					splitVerticalMerge(selectedRow, selectedColumn, mergedCount, amount);
					return 0;
				}
				else {
					return mergedCount;
				}
			}
		}
		return 0;
	}

	public void deleteRows(Rangeable[] rangeableContainer) {
		int[] idx = getSortedOffsets(rangeableContainer);

		Vector v = getSelectedCellsByRow(rangeableContainer);
		try {

			document.beginEdit(context.getCaretPosition());

			if (idx.length < 1) {
				Element table = document.getRowAt(context.getCaretPosition());
				fixMergesBeforeDelete(table);

				int entireColumn = table.getStartOffset();
				int entireColumnSpan = table.getEndOffset() - entireColumn;

				removeRowOf(table);
			}
			else {
				for (int i = 0; i < v.size(); i++) {
					Vector tempRow = (Vector)v.get(i);
					if (tempRow.size() >= 1) {
						Element table = (Element)tempRow.get(0);
						fixMergesBeforeDelete(table);

						int entireColumn = table.getParentElement().getStartOffset();
						int entireColumnSpan = table.getParentElement().getEndOffset() - entireColumn;

						removeRowOf(table);
					}
				}
			}

			applyWidths();
		}
		finally {
			document.endEdit();
		}

	}

	/**
	 * Moves vertical run markers off the row about to go. The row index comes from the layout at
	 * the element's start, so a row or a cell may be passed. A head whose run is longer than 2
	 * hands the head marker (1) to the next row's cell, and a shorter run's next cell becomes -1.
	 * For a continuing cell in a middle row, when the cell above heads a run and the cell below is
	 * not 0, the head above becomes -1.
	 */
	public void fixMergesBeforeDelete(Element table) {
		int c = TableLayoutUtil.getRowIndexAt(context, table.getStartOffset(), false);
		int k = 0;

		// theRowStyle starts with the table grid in it and is reused for every write below, so
		// each cell write carries that grid along, with only the merge value changing.
		StyleAttributes theRowStyle = new StyleAttributes();
		ElementUtil.setTableGrid(theRowStyle, new ColumnWidths(widths));

		int offset = 0;
		int vmergeT = 0;
		for (int i = 0; i < columns[c].getCellCount(); i++) {
			vmergeT = columns[c].getCell(i).getVerticalMerge();
			if (vmergeT == 1) {
				if (getMergedRowCount(c, i) > 2) {
					offset = columns[c].getColumnOffset(i);
					k = columns[c + 1].getCellIndexAt(offset);
					columns[c + 1].getCell(k).setVerticalMerge(1);
					ElementUtil.setVerticalMerge(theRowStyle, 1);
					document.setCellAttributes(rootElement.getElement(c + 1).getElement(k).getStartOffset(), theRowStyle, false, false);
				}
				else {
					offset = columns[c].getColumnOffset(i);
					k = columns[c + 1].getCellIndexAt(offset);
					columns[c + 1].getCell(k).setVerticalMerge(-1);
					ElementUtil.setVerticalMerge(theRowStyle, -1);
					document.setCellAttributes(rootElement.getElement(c + 1).getElement(k).getStartOffset(), theRowStyle, false, false);
				}
			}
			else if (vmergeT == 0) {
				if (c == columns.length - 1) {
					PreferredWidth TablePC2 = columns[c - 1].getCellAtColumn(offset);
					int t = TablePC2.getVerticalMerge();
					if (t == 1) {
						offset = columns[c].getColumnOffset(i);
						k = columns[c - 1].getCellIndexAt(offset);
						columns[c - 1].getCell(k).setVerticalMerge(-1);
						ElementUtil.setVerticalMerge(theRowStyle, -1);
						document.setCellAttributes(rootElement.getElement(c - 1).getElement(k).getStartOffset(), theRowStyle, false, false);
					}
				}
				else {
					offset = columns[c].getColumnOffset(i);
					if (c > 0 && c < columns.length - 1) {
						PreferredWidth TablePC2 = columns[c - 1].getCellAtColumn(offset);
						PreferredWidth TablePC2n = columns[c + 1].getCellAtColumn(offset);
						int t = TablePC2.getVerticalMerge();
						if (t == 1) {
							int tt =  TablePC2n.getVerticalMerge();
							if (tt != 0) {
								if (tt == 1) {
									k = columns[c - 1].getCellIndexAt(offset);
									columns[c - 1].getCell(k).setVerticalMerge(-1);
									ElementUtil.setVerticalMerge(theRowStyle, -1);
									document.setCellAttributes(rootElement.getElement(c - 1).getElement(k).getStartOffset(), theRowStyle, false, false);
								}
								else {
									k = columns[c - 1].getCellIndexAt(offset);
									columns[c - 1].getCell(k).setVerticalMerge(-1);
									ElementUtil.setVerticalMerge(theRowStyle, -1);
									document.setCellAttributes(rootElement.getElement(c - 1).getElement(k).getStartOffset(), theRowStyle, false, false);
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * With true, heads (1) in the last row become -1, as no row follows them. With false,
	 * continuing cells (0) in the first row become heads (1) when the run counted from them spans
	 * more than 2 rows, and -1 otherwise. The model and the document change together.
	 */
	public void fixEdgeMerges(boolean firstRow) {
		StyleAttributes theRowStyle = new StyleAttributes();
		if (firstRow) {
			int lastRow = columns.length - 1;
			int t;
			for (int i = 0; i < columns[lastRow].getCellCount(); i++) {
				t = columns[lastRow].getCell(i).getVerticalMerge();
				if (t == 1) {
					columns[lastRow].getCell(i).setVerticalMerge(-1);
					ElementUtil.setVerticalMerge(theRowStyle, -1);
					document.setCellAttributes(rootElement.getElement(lastRow).getElement(i).getStartOffset(), theRowStyle, false, false);
				}
			}
		}
		else {
			int firstRow2 = 0;
			int t;
			for (int i = 0; i < columns[firstRow2].getCellCount(); i++) {
				t = columns[firstRow2].getCell(i).getVerticalMerge();
				if (t == 0) {
					if (getMergedRowCount(firstRow2, i) > 2) {
						columns[firstRow2].getCell(i).setVerticalMerge(1);
						ElementUtil.setVerticalMerge(theRowStyle, 1);
						document.setCellAttributes(rootElement.getElement(firstRow2).getElement(i).getStartOffset(), theRowStyle, false, false);
					}
					else {
						columns[firstRow2].getCell(i).setVerticalMerge(-1);
						ElementUtil.setVerticalMerge(theRowStyle, -1);
						document.setCellAttributes(rootElement.getElement(firstRow2).getElement(i).getStartOffset(), theRowStyle, false, false);
					}
				}
			}
		}
	}

	/**
	 * Recomputes one cell's merge marker from its neighbours in the same grid column. A head (1)
	 * in the last row, or with no 0 below it, becomes -1. A 0 cell becomes -1 in a one-row table;
	 * in the first row it becomes 1 when the cell below is 0, else -1; in the last row it becomes
	 * -1 unless the cell above is 1 or 0. In a middle row whose cell above is neither, it becomes
	 * 1 when the cell below is 0, else -1.
	 */
	public void fixMergeOf(Element theCell) {

		int column = rootElement.getElementIndex(theCell.getStartOffset());
		int row = rootElement.getElement(column).getElementIndex(theCell.getStartOffset());
		int vmergeT = columns[column].getCell(row).getVerticalMerge();
		int edittingColumn = getGridColumn(theCell);

		if (vmergeT == 1) {
			if ((column == columns.length - 1)) {
				setVerticalMergeOf(column, row, -1, theCell);
			}
			else if (column < columns.length && column >= 0 && columns[column + 1].getCellAtColumn(edittingColumn).getVerticalMerge() != 0) {
				setVerticalMergeOf(column, row, -1, theCell);
			}
		}
		else if (vmergeT == 0) {
			if (columns.length == 1) {
				setVerticalMergeOf(column, row, -1, theCell);
			}
			else if (column == 0) {
				if (columns[column + 1].getCellAtColumn(edittingColumn).getVerticalMerge() == 0) {
					setVerticalMergeOf(column, row, 1, theCell);
				}
				else {
					setVerticalMergeOf(column, row, -1, theCell);
				}
			}
			else if (column == columns.length - 1) {
				int tt = columns[column - 1].getCellAtColumn(edittingColumn).getVerticalMerge();
				if (tt != 0 && tt != 1) {
					setVerticalMergeOf(column, row, -1, theCell);
				}
			}
			else {
				int t = columns[column + 1].getCellAtColumn(edittingColumn).getVerticalMerge();
				int tt = columns[column - 1].getCellAtColumn(edittingColumn).getVerticalMerge();
				if (tt != 1 && tt != 0) {
					if (t == 0) {
						setVerticalMergeOf(column, row, 1, theCell);
					}
					else {
						setVerticalMergeOf(column, row, -1, theCell);
					}
				}
			}
		}
	}

	/**
	 * Keeps the model and the document in step for one cell.
	 */
	private void setVerticalMergeOf(int column, int row, int type, Element table) {
		columns[column].getCell(row).setVerticalMerge(type);
		StyleAttributes theCellAttrs = new StyleAttributes();
		ElementUtil.setVerticalMerge(theCellAttrs, type);
		document.setCellAttributes(table.getStartOffset(), theCellAttrs, false, false);
	}

	/**
	 * Sets a colour in the model only. With no ranges, the cell at offset is found through the
	 * layout's row and column; otherwise each row run from getSelectionArea is coloured.
	 */
	public void setCellColor(Rangeable[] rangeableContainer, int offset, int color) {
		if (rangeableContainer == null || rangeableContainer.length < 1) {
			Element tableCell = document.getCellAt(offset);
			int relativeRow = TableLayoutUtil.getRowIndexAt(context, offset, false);
			int relativeColumn = TableLayoutUtil.getColumnIndexAt(context, offset, false);
			columns[relativeRow].getCell(relativeColumn).setColor(color);
			return;
		}
		int[][] area = getSelectionArea(rangeableContainer);
		int targetColumn;
		int targetRow;
		for (int i = 0; i < area.length; i++) {
			targetRow = area[i][ROW_INDEX];
			targetColumn = area[i][START_INDEX];
			for (int j = 0; j < area[i][COUNT_INDEX]; j++) {
				columns[targetRow].getCell(targetColumn).setColor(color);
				targetColumn++;
			}
		}
	}

	/**
	 * over colours every cell of row index; otherwise every row's index-th cell is coloured, found
	 * through its grid offset in that same row. The model only changes.
	 */
	public void setLineColor(boolean over, int index, int fg) {
		if (over) {
			for (int i = 0; i < columns[index].getCellCount(); i++) {
				columns[index].getCell(i).setColor(fg);
			}
		}
		else {
			int targetColumn;
			for (int i = 0; i < columns.length; i++) {
				targetColumn = columns[i].getColumnOffset(index);
				columns[i].getCellAtColumn(targetColumn).setColor(fg);
			}
		}
	}

	/**
	 * With no selection, the selected cell's grid columns go: a missing cell, or one of width type
	 * 7, shows a message and changes nothing, and a cell spanning the whole grid deletes the
	 * table. With a selection, deletion runs from the leftmost grid column any row group starts
	 * at, over the widest group span. Example: groups starting at columns 1 and 2 with spans 2 and
	 * 3 delete 3 columns from column 1.
	 */
	public void deleteColumns(Rangeable[] rangeableContainer) {
		int[] idx = getSortedOffsets(rangeableContainer);
		if (idx.length < 1) {
			int curOffset = columns[selectedRow].getColumnOffset(selectedColumn);
			PreferredWidth curPC = columns[selectedRow].getCell(selectedColumn);
			if (curPC == null || curPC.getWidthType() == 7) {
				MessageDialogs.showMessage(null, "IDMS_CANT_DELETE_COLUMN", 0);
				return;
			}
			int span = curPC.getGridSpan();
			if (span == widths.length) {
				deleteTable(rangeableContainer);
			}
			else {
				deleteGridColumns(curOffset, span, true);
			}
		}
		else {
			Vector v = getSelectedCellsByRow(rangeableContainer);
			Element table = null;
			int entireColumnSpan = Integer.MIN_VALUE, entireColumn = Integer.MAX_VALUE;

			Vector tempRow = null;
			for (int i = 0; i < v.size(); i++) {
				tempRow = (Vector)v.get(i);
				table = (Element)tempRow.get(0);

				if (getGridColumn(table) < entireColumn) {
					entireColumn = getGridColumn(table);
				}

				int span = 0;
				for (int j = 0; j < tempRow.size(); j++) {
					span += ElementUtil.getGridSpan(((Element)tempRow.get(j)).getAttributes());
				}
				if (span > entireColumnSpan) {
					entireColumnSpan = span;
				}
			}

			if (entireColumnSpan == widths.length) {
				deleteTable(rangeableContainer);
			}
			else {
				deleteGridColumns(entireColumn, entireColumnSpan, true);
			}
		}
	}

	/**
	 * Trims cell spans row by row, then removes deleteAmount grid columns from offset. A cell
	 * wider than the deletion keeps its span minus the deleted amount. Cells fully inside the
	 * deletion are removed.
	 */
	public void deleteGridColumns(int offset, int deleteAmount, boolean un1Undo) {
		// The table at tableIndex is read again first, so the cells walked below match the
		// document.
		reloadAt(context, false, tableIndex, false);
		StyleAttributes theTableStyle = new StyleAttributes();
		// The narrowed widths are computed before any cell changes, from the grid as just
		// reloaded.
		int newWidths[] = new int[widths.length - deleteAmount];
		int j = 0;
		for (int i = 0; i < widths.length; i++) {
			if (i >= offset && i < offset + deleteAmount) {
				continue;
			}
			else {
				newWidths[j] = widths[i];
				j++;
			}
		}

		if (un1Undo)
			document.beginEdit(context.getCaretPosition());

		Element tableCell;
		int k;
		int necessaryTCs;
		int partialSelectedCount;
		for (int i = 0; i < columns.length; i++) {
			partialSelectedCount = 0;
			// j advances by the span of each cell handled, and the cell is looked up at offset
			// each time. Example, 2 columns deleted from offset 1: a cell spanning 3 keeps span 1,
			// while cells spanning 1 and then 2 lose the first cell and leave the second with span
			// 1.
			for (j = offset; j < offset + deleteAmount; ) {
				k = columns[i].getCellIndexAt(offset);
				try {
					tableCell = rootElement.getElement(i).getElement(k);

					necessaryTCs = ElementUtil.getGridSpan(tableCell.getAttributes());
					partialSelectedCount += necessaryTCs;
					if (necessaryTCs > (deleteAmount)) { 
						StyleAttributes tcPropT = new StyleAttributes();
						ElementUtil.setGridSpan(tcPropT, necessaryTCs - deleteAmount);
						document.setCellAttributes(tableCell.getStartOffset(), tcPropT, false, false);
						j += necessaryTCs;
					}
					else if (partialSelectedCount > (deleteAmount)) { 
						StyleAttributes tcPropT = new StyleAttributes();
						ElementUtil.setGridSpan(tcPropT, partialSelectedCount - deleteAmount);
						document.setCellAttributes(tableCell.getStartOffset(), tcPropT, false, false);
						j += necessaryTCs;
					}
					else {
						j += necessaryTCs;
						document.remove(tableCell.getStartOffset(), tableCell.getEndOffset() - tableCell.getStartOffset());
					}
				}
				catch (XmlException e) {
					if (un1Undo) {
						document.endEdit();
					}
				}
			}
		}

		// The grid is narrowed once the cells are out, so no row is wider than the grid while the
		// table is laid out again: the layout keeps a split table's cell slots by grid column.
		widths = newWidths;

		ElementUtil.setTableGrid(theTableStyle, new ColumnWidths(widths));
		document.setElementAttributes(rootElement, theTableStyle, false);

		if (un1Undo) {
			document.endEdit();
		}
	}

	/**
	 * With no ranges, the loaded table is removed. Otherwise removal starts at the loaded table
	 * and takes the length of the table holding the first range's start.
	 */
	public void deleteTable(Rangeable[] rangeableContainer) {
		document.beginEdit(context.getCaretPosition());
		Element rootTC;
		if (rangeableContainer.length < 1) {
			try {
				document.remove(rootElement.getStartOffset(), rootElement.getEndOffset() - rootElement.getStartOffset());
			}
			catch (XmlException e) {
				document.endEdit();
			}
		}
		else {
			rootTC = document.getTableAt(rangeableContainer[0].getStartOffset());
			try {
				document.remove(rootElement.getStartOffset(), rootTC.getEndOffset() - rootTC.getStartOffset());
			}
			catch (XmlException e) {
				document.endEdit();
			}
		}

		document.endEdit();
	}

	public void update() {

	}

	public void applyIndent(MeasureValue mv) {
	}

	public void setColumnWidth(int relativeOffset, MeasureValue mv) {
		int newWidths[] = new int[widths.length];
		for (int i = 0; i < newWidths.length; i++) {
			newWidths[i] = widths[i];
		}

		// thOffset is the grid column of the selected row's relativeOffset-th cell. Each row's
		// cell covering it takes the width and type when it spans one column, and the grid column
		// takes the width for every row, the same value each time.
		int thOffset = columns[selectedRow].getColumnOffset(relativeOffset);
		for (int i = 0; i < columns.length; i++) {
			PreferredWidth PC2 = columns[i].getCellAtColumn(thOffset);
			if (PC2.getGridSpan() <= 1) {
				// in twips, a width in per cent too, as the model holds the cells
				PC2.setWidth(convertValue(mv.getWidth(), widthUnit.getType(), mv.getKind()));
				PC2.setWidthType(mv.getType());
			}

			newWidths[thOffset] = convertValue(mv.getWidth(), widthUnit.getType(), mv.getKind());

		}

		// the model only: Table Properties writes the table on OK (rebuildGrid), and Cancel leaves it
		widths = newWidths;
	}


	/**
	 * Sets the width of the cell at offsetX (row f and cell r, from the layout) and the grid under
	 * it; every cell is converted first when row 0's first cell has a different width type. A
	 * spanning cell's last grid column gets what the other spanned columns leave, but no less than
	 * the widest single-span cell there: span 2 from column 1, with widths[1] 1000 and 3000 asked,
	 * leaves 2000, raised to 2500 if a cell there is 2500. A single-span cell's column becomes the
	 * larger of the asked width and getMaxOtherWidth.
	 */
	public void setCellWidthAt(MeasureValue mv, int theRow, int offsetX) {
		int f = TableLayoutUtil.getRowIndexAt(context, offsetX, false);
		int r = TableLayoutUtil.getColumnIndexAt(context, offsetX, false);

		int targetValue = mv.getKind();
		int baseValue = firstCellWidth;
		int newWidths[] = new int[widths.length];
		for (int i = 0; i < widths.length; i++) {
			newWidths[i] = widths[i];
		}

		if (baseValue != targetValue) {
			convertCellWidths(widthUnit.getType(), targetValue);
		}

		// in twips, a width in per cent too, as the model holds the cells
		int newWidth = convertValue(mv.getWidth(), widthUnit.getType(), mv.getKind());
		int colspan = columns[f].getCell(r).getGridSpan();
		int offsetValue = columns[f].getColumnOffset(r);
		int otherWidth = getMaxOtherWidth();

		PreferredWidth newPC = columns[f].getCell(r);
		// a cleared width keeps the cell's drawn one: its edges make the grid (rebuildTable)
		if (newWidth > 0)
			newPC.setWidth(newWidth);
		newPC.setWidthType(mv.getType());

		if (colspan > 1) {
			int usedWidth = 0;
			for (int i = 0; i < colspan - 1; i++) {
				usedWidth += newWidths[offsetValue + i];
			}
			int remainWidth = newWidth - usedWidth;
			int reqWidth = getMaxWidthAt(offsetValue + colspan - 1);

			if (reqWidth < remainWidth) {
				newWidth = remainWidth;
			}
			else if (reqWidth > remainWidth) {
				newWidth = reqWidth;
			}

			newWidths[offsetValue + colspan - 1] = newWidth;
		}
		else {
			if (otherWidth < newWidth) {
				newWidth = newWidth;
			}
			else if (otherWidth > newWidth) {
				newWidth = otherWidth;
			}
			else {
				newWidth = newWidth;
			}

			newWidths[offsetValue] = newWidth;
		}

		writeCellProperty(f, r);

		StyleAttributes tgAttrs = new StyleAttributes();
		// rescaleWidths runs before widths is set to newWidths, so the grid written is newWidths.
		// For a table of kind 3 given a type 1 width, the table width becomes the grid total as
		// parts of 5000 of totalWidth: a grid of 6000 against 12000 gives 2500.
		rescaleWidths(widthUnit);
		widths = newWidths;
		ElementUtil.setTableGrid(tgAttrs, new ColumnWidths(widths));
		if (widthUnit.getKind() == 3 && mv.getType() == 1) {
			MeasureValue newMV = new MeasureValue();
			newMV.setType(1);
			newMV.setValue((int)Math.round(getGridWidth().getWidth() * 1.0d / totalWidth * 5000.0d));
			widthUnit = newMV;
			ElementUtil.setTableWidth(tgAttrs, newMV);
		}

		document.setTableAttributes(tableIndex, tgAttrs, false);

	}

	/**
	 * As setCellWidthAt, for the selected cell. The comparisons use mv's width as given, and only
	 * the value stored in the grid goes through convertValue. widths keeps what rescaleWidths made
	 * of it, while the document gets newWidths.
	 */
	public void setSelectedCellWidth(MeasureValue mv, int theRow) {

		int targetValue = mv.getKind();
		int baseValue = firstCellWidth;
		int newWidths[] = new int[widths.length];
		for (int i = 0; i < widths.length; i++) {
			newWidths[i] = widths[i];
		}

		if (baseValue != targetValue) {
			convertCellWidths(widthUnit.getType(), targetValue);
		}

		int newWidth = mv.getWidth();
		int colspan = columns[selectedRow].getCell(selectedColumn).getGridSpan();
		int offsetValue = columns[selectedRow].getColumnOffset(selectedColumn);
		int otherWidth = getMaxOtherWidth();

		PreferredWidth newPC = columns[selectedRow].getCell(selectedColumn);
		newPC.setWidth(newWidth);
		newPC.setWidthType(mv.getType());

		if (colspan > 1) {
			int usedWidth = 0;
			for (int i = 0; i < colspan - 1; i++) {
				usedWidth += newWidths[offsetValue + i];
			}
			int remainWidth = newWidth - usedWidth;
			int reqWidth = getMaxWidthAt(offsetValue + colspan - 1);

			if (reqWidth < remainWidth) {
				newWidth = remainWidth;
			}
			else if (reqWidth > remainWidth) {
				newWidth = reqWidth;
			}

			newWidths[offsetValue + colspan - 1] = convertValue(newWidth, widthUnit.getType(), mv.getKind());
		}
		else {
			if (otherWidth < newWidth) {
				newWidth = newWidth;
			}
			else if (otherWidth > newWidth) {
				newWidth = otherWidth;
			}
			else {
				newWidth = newWidth;
			}

			newWidths[offsetValue] = convertValue(newWidth, widthUnit.getType(), mv.getKind());
		}

		writeCellProperty(selectedRow, selectedColumn);

		StyleAttributes tgAttrs = new StyleAttributes();
		rescaleWidths(widthUnit);
		ElementUtil.setTableGrid(tgAttrs, new ColumnWidths(newWidths));
		if (widthUnit.getKind() == 3 && mv.getType() == 1) {
			MeasureValue newMV = new MeasureValue();
			newMV.setType(1);
			newMV.setValue((int)Math.round(getGridWidth().getWidth() * 1.0d / totalWidth * 5000.0d));
			widthUnit = newMV;
			ElementUtil.setTableWidth(tgAttrs, newMV);
		}

		document.setTableAttributes(tableIndex, tgAttrs, false);

	}


	/**
	 * Scales every grid width by absoluteWidth over the grid total, truncating, then syncs and
	 * writes the cells. It then scales packages, one height per row, by totalWidth over their sum
	 * and writes each row's height. Example: widths {2000, 3000} scaled to 10000 give {4000,
	 * 6000}; heights {300, 500} scaled to 1600 give {600, 1000}. The parameter totalWidth hides
	 * the field, and packages needs an entry for each row.
	 */
	public void resizeTable(int absoluteWidth, int totalWidth, int[] packages) {
		try {
			document.beginEdit(rootElement.getStartOffset());

			int usedTotal = 0;
			for (int i = 0; i < widths.length; i++) {
				usedTotal += widths[i];
			}

			double changedPercent = absoluteWidth * 1.d / usedTotal;
			int newWidth[] = new int[widths.length];
			for (int i = 0; i < widths.length; i++) {
				newWidth[i] = (int)(widths[i] * changedPercent);
			}
			StyleAttributes tgAttrs = new StyleAttributes();

			ElementUtil.setTableGrid(tgAttrs, new ColumnWidths(newWidth));
			document.setElementAttributes(rootElement, tgAttrs, false);
			widths = newWidth;
			syncCellWidths();
			writeCellProperties();

			usedTotal = 0;
			for (int i = 0; i < packages.length; i++) {
				usedTotal += packages[i];
			}
			changedPercent = totalWidth * 1.d / usedTotal;

			for (int i = 0; i < columns.length; i++) {
				// tgAttrs still holds the grid set above, so each row write carries the grid
				// attribute along with the height.
				ElementUtil.setRowHeight(tgAttrs, (int)(packages[i] * changedPercent));
				document.setRowAttributes(rootElement.getElement(i), tgAttrs, false);
			}

		}
		finally {
			document.endEdit();
		}

	}

	public int percentToAbsolute(int orginPercent) {
		int base;
		int type = widthUnit.getType();
		if (type == 3) {
			base = getGridWidth().getValue();
		}
		else if (type == 2) {
			base = widthUnit.getValue();
		}
		else if (type == 1) {
			// the table's share of the text column, as setTableWidth makes it
			base = (int)Math.round(widthUnit.getValue() * 1.0d / 5000.0d * getTextWidth());
		}
		else {
			// a table without a width: a share of the text column
			base = getTextWidth();
		}

		// Example: type 2 with a value of 9000 and 1000 parts gives 1800.
		return (int)Math.round(orginPercent * 1.0d / 5000.0d * base);
	}

	/**
	 * Converts a width of the kind newType to the grid's twips, which they are whatever the table's
	 * kind: a width in per cent (kind 1) is a share of the table's width. Example: 2500 of 8504 gives
	 * 4252.
	 */
	private int convertValue(int orginPercent, int orginType, int newType) {
		if (newType == 1) {
			return percentToAbsolute(orginPercent);
		}
		else
			return orginPercent;
	}

	private void updateColumn(int row, int column) {

	}

	/**
	 * Stores the margins and the top-expand and auto-fit flags in the cell's model and writes them
	 * to its element. mv must hold four margins, one for each side index from 0 to 3.
	 */
	public void setCellMargins(int row, int column, MeasureValue mv[], boolean topExpand, boolean autoFit) {
		PreferredWidth tc = columns[row].getCell(column);
		tc.setMargins(mv);
		tc.setTopExpand(topExpand);
		tc.setAutoFit(autoFit);

		StyleAttributes attr = new StyleAttributes();
		for (int i = 0; i < 4; i++) {
			ElementUtil.setCellMargin(attr, i, mv[i]);
		}
		ElementUtil.setTopExpand(attr, topExpand);
		ElementUtil.setAutoFit(attr, autoFit);
		document.setCellProperties(rootElement.getElement(row).getElement(column), attr, false);
	}

	/**
	 * With no ranges, the caret's cell (row from the layout, cell from the selection start) is set
	 * without an edit; otherwise each row run of the selection is set inside one edit.
	 */
	public void setCellMarginsFor(Rangeable[] rangeableContainer, MeasureValue mv[], boolean topExpand, boolean autoFit) {
		if (rangeableContainer == null || rangeableContainer.length == 0) {
			setCellMargins(TableLayoutUtil.getRowIndex(context, false), TableLayoutUtil.getColumnIndexAt(context, context.getSelectionStart(), false), mv, topExpand, autoFit);
		}
		else {
			try {
				document.beginEdit(rangeableContainer[0].getStartOffset());

				int[][] area = getSelectionArea(rangeableContainer);

				for (int i = 0; i < area.length; i++) {
					int column = area[i][START_INDEX];
					for (int j = 0; j < area[i][COUNT_INDEX]; j++) {
						setCellMargins(area[i][ROW_INDEX], column, mv, topExpand, autoFit);
						column++;
					}
				}
			}
			finally {
				document.endEdit();
			}
		}
	}

	public PreferredWidth getSelectedCell() {
		PreferredWidth newPC = columns[selectedRow].getCell(selectedColumn);
		return newPC;
	}

	/**
	 * Returns the held array itself, so a caller that changes it changes the selector's margins.
	 */
	public MeasureValue[] getBorderSpecs() {
		return borderSpecs;
	}

	public void setBorderSpecs(MeasureValue[] specs) {
		borderSpecs = specs;
	}

	/**
	 * The widest width at the selected cell's grid column among the other rows. A cell spanning
	 * more columns counts as that grid column's width, scaled by pageWidthToPercent when the
	 * cell's type is 1; any other cell counts its own width. Example: other rows holding a 1800
	 * cell and a spanning cell over a 2000 column give 2000.
	 */
	public int getMaxOtherWidth() {

		int nc = columns[selectedRow].getColumnOffset(selectedColumn);
		int retOffset = 0;
		for (int i = 0; i < columns.length; i++) {
			if (i == selectedRow) {
				continue;
			}
			PreferredWidth PC2 = columns[i].getCellAtColumn(nc);
			int span = PC2.getGridSpan();
			if (PC2.getGridSpan() > 1) {
				if (widths[nc] > retOffset) {
					if (PC2.getWidthType() == 1) {
						retOffset = pageWidthToPercent(widths[nc]);
					}
					else
						retOffset = widths[nc];
				}
			}
			else if (PC2.getWidth() > retOffset) {
				retOffset = PC2.getWidth();
			}
		}

		return retOffset;
	}

	/**
	 * Same measure over every row at grid column nc, except that spanning cells of the selected
	 * row are left out; its single-span cells still count.
	 */
	public int getMaxWidthAt(int nc) {
		int retOffset = 0;
		for (int i = 0; i < columns.length; i++) {
			PreferredWidth PC2 = columns[i].getCellAtColumn(nc);
			int span = PC2.getGridSpan();
			if (PC2.getGridSpan() > 1) {
				if (i != selectedRow && widths[nc] > retOffset) {
					if (PC2.getWidthType() == 1) {
						retOffset = pageWidthToPercent(widths[nc]);
					}
					else
						retOffset = widths[nc];
				}
			}
			else if (PC2.getWidth() > retOffset) {
				retOffset = PC2.getWidth();
			}
		}

		return retOffset;
	}

	/**
	 * f is a row and r a cell index. The count is 1 for the cell's own row plus each following row
	 * whose cell at the same grid column is 0, up to the first that is not. Example: a head in row
	 * 1, with 0 in rows 2 and 3 and -1 in row 4, gives 3.
	 */
	public int getMergedRowCount(int f, int r) {
		int offset = columns[f].getColumnOffset(r);

		int amount = 0;
		for (int i = f + 1; i < columns.length; i++) {
			if (columns[i].getCellAtColumn(offset).getVerticalMerge() == 0) {
				amount += 1;
			}
			else break;
		}
		amount += 1;

		return amount;
	}

	/**
	 * getCellPosition must find the element in this table; a null result makes the array access
	 * throw.
	 */
	public int getMergedRowCountOf(Element table) {
		int[] rc = getCellPosition(table);
		return getMergedRowCount(rc[0], rc[1]);
	}

	/**
	 * The arguments come in the other order: f is the cell index and r the row. It counts r's own
	 * row plus each following row for which TableColumns.isMergedAt holds at the cell's grid
	 * offset.
	 */
	public int getMergedSpan(int f, int r) {
		int offset = columns[r].getColumnOffset(f);

		int amount = 0;
		for (int i = r + 1; i < columns.length; i++) {
			if (columns[i].isMergedAt(offset)) {
				amount += 1;
			}
			else break;
		}
		amount += 1;

		return amount;
	}

	/**
	 * Rebuilds widths from the widest single-span cell of each grid column, then scales them. For
	 * type 2 they are scaled to mv's value; for type 1, by mv's value over their total, times
	 * 11204 / 5000. Example, type 2: maxima {1000, 3000} and a value of 8000 give {2000, 6000}.
	 * Type 3, and any other type, leave widths unchanged.
	 */
	public void rescaleWidths(MeasureValue mv) {
		int[] PCArray = new int[widths.length];
		for (int i = 0; i < widths.length; i++) {
			PCArray[i] = getMaxCellWidth(i);
		}

		int curTotal = 0;
		for (int i = 0; i < PCArray.length; i++) {
			curTotal += PCArray[i];
		}

		int targetType = mv.getType();
		mv.getValue();
		if (targetType != 3) {
			if (targetType == 2) {
				double percent = mv.getValue() * 1.0d / curTotal;
				for (int i = 0; i < PCArray.length; i++) {
					PCArray[i] = (int)Math.round(PCArray[i] * percent);
				}
				widths = PCArray;
			}
			else if (targetType == 1) {
				double percent = mv.getValue() * 1.0d / curTotal;
				for (int i = 0; i < PCArray.length; i++) {
					PCArray[i] = ((int)Math.round((PCArray[i] * percent / 5000.0d) * 11204));
				}
				widths = PCArray;
			}
		}
	}

	/**
	 * The total of the per-column maxima, unscaled.
	 */
	public int getContentWidth() {
		int[] PCArray = new int[widths.length];
		for (int i = 0; i < widths.length; i++) {
			PCArray[i] = getMaxCellWidth(i);
		}

		int curTotal = 0;
		for (int i = 0; i < PCArray.length; i++) {
			curTotal += PCArray[i];
		}

		return curTotal;
	}

	/**
	 * Gives 0 when every cell covering the column spans more than one column.
	 */
	public int getMaxCellWidth(int index) {
		int maxWidth = 0;
		for (int i = 0; i < columns.length; i++) {
			PreferredWidth PC2 = columns[i].getCellAtColumn(index);
			if (PC2.getGridSpan() <= 1 && maxWidth < PC2.getWidth()) {
				maxWidth = PC2.getWidth();
			}
		}

		return maxWidth;
	}


	/**
	 * Sets one side index to the same format object on every cell of the model.
	 */
	public void setBorderAll(int startIndex, BorderFormat pb) {
		for (int i = 0; i < columns.length; i++) {
			for (int j = 0; j < columns[i].getCellCount(); j++) {
				columns[i].getCell(j).setCellBorder(startIndex, pb);
			}
		}
	}

	public void setBorders(int r, int c, BorderFormat PropSet[]) {
		columns[r].getCell(c).setCellBorders(PropSet);
	}

	/**
	 * Stores a copy; a null format leaves the side unchanged.
	 */
	public void setBorder(int r, int c, BorderFormat PropSet, int index) {
		if (PropSet != null)
			columns[r].getCell(c).setCellBorder(index, PropSet.copy());
	}

	/**
	 * Gives a cell the four formats and each neighbour's facing side the matching one, so shared
	 * edges agree. PropSets[0] goes to side 2 of the cell above, [2] to side 0 below, [1] to side
	 * 3 on the left and [3] to side 1 on the right, the order clearOuterBorder also uses. Cells
	 * above and below change only where they span no more columns than this cell. For a run head,
	 * every row of the run is treated.
	 */
	public void applyBorders(int r, int c, BorderFormat PropSets[]) {
		int offset = columns[r].getColumnOffset(c);

		PreferredWidth PC2 = columns[r].getCell(c);
		int vMergeT = PC2.getVerticalMerge();
		int span = PC2.getGridSpan();
		if (vMergeT == 1) {
			for (int i = r; i < columns.length; i++) {
				int tempOffset = columns[r].getColumnOffset(c);

				PreferredWidth PCn = columns[i].getCellAtColumn(tempOffset);
				int vMergeTn = PCn.getVerticalMerge();

				if (i > r) {
					if (vMergeTn != 0) {
						return;
					}
				}

				// One pass per grid column the cell spans, so the neighbours above and below are
				// reached along its whole width.
				for (int j = 0; j < span; j++) {
					setBorders(i, columns[i].getCellIndexAt(tempOffset), PropSets);

					if (i > 0 && columns[i - 1].getCellAtColumn(tempOffset).getGridSpan() <= span) {
						setBorder(i - 1, columns[i - 1].getCellIndexAt(tempOffset), PropSets[0], 2);
					}

					if (i < columns.length - 1 && (columns[i + 1].getCellAtColumn(tempOffset).getGridSpan() <= span)) {
						setBorder(i + 1, columns[i + 1].getCellIndexAt(tempOffset), PropSets[2], 0);
					}

					if (columns[i].getCellIndexAt(tempOffset) > 0) {
						setBorder(i, columns[i].getCellIndexAt(tempOffset) - 1, PropSets[1], 3);
					}

					if (columns[i].getCellIndexAt(tempOffset) < columns[i].getCellCount() - 1) {
						setBorder(i, columns[i].getCellIndexAt(tempOffset) + 1, PropSets[3], 1);
					}

					tempOffset += 1;
				}
			}
		}
		else {
			for (int j = 0; j < span; j++) {
				setBorders(r, columns[r].getCellIndexAt(offset), PropSets);

				if (r > 0 && columns[r - 1].getCellAtColumn(offset).getGridSpan() <= span) {
					setBorder(r - 1, columns[r - 1].getCellIndexAt(offset), PropSets[0], 2);
				}

				if (r < columns.length - 1 && (columns[r + 1].getCellAtColumn(offset).getGridSpan() <= span)) {
					setBorder(r + 1, columns[r + 1].getCellIndexAt(offset), PropSets[2], 0);
				}

				if (columns[r].getCellIndexAt(offset) > 0) {
					setBorder(r, columns[r].getCellIndexAt(offset) - 1, PropSets[1], 3);
				}

				if (columns[r].getCellIndexAt(offset) < columns[r].getCellCount() - 1) {
					setBorder(r, columns[r].getCellIndexAt(offset) + 1, PropSets[3], 1);
				}

				offset += 1;
			}
		}
	}

	public void applyRowBorders(int r, BorderFormat PropSets[]) {
	}

	public void setShadingAll(BorderStyle lineStyle) {
		for (int i = 0; i < columns.length; i++) {
			for (int j = 0; j < columns[i].getCellCount(); j++) {
				columns[i].getCell(j).setShading(lineStyle.copy());
			}
		}
	}

	/**
	 * Stores the object as given, unlike setShadingAll, which copies it for each cell.
	 */
	public void setShading(BorderStyle lineStyle, int r, int c) {
		columns[r].getCell(c).setShading(lineStyle);
	}

	public void setShadingFor(BorderStyle lineStyle, Rangeable ranges[]) {

		// An empty, non-null array shades the caret's cell; otherwise each row run from
		// getSelectionArea is shaded.
		if (ranges != null && ranges.length < 1) {

			int i = context.getCaretPosition();
			setShading(lineStyle, TableLayoutUtil.getRowIndexAt(context, i, false), TableLayoutUtil.getColumnIndexAt(context, i, false));
		}
		else {
			int[][] area = getSelectionArea(ranges);
			int startRow, startCol, cellCount, currentCol;
			for (int i = 0; i < area.length; i++) {
				startRow = area[i][ROW_INDEX];
				startCol = area[i][START_INDEX];
				cellCount = area[i][COUNT_INDEX];
				currentCol = startCol;
				for (int j = 0; j < cellCount; j++) {
					setShading(lineStyle, startRow, currentCol);
					currentCol++;
				}
			}
		}

	}

	public BorderStyle getShading(int TargetRow, int TargetColumn) {
		return columns[TargetRow].getCell(TargetColumn).getShading();
	}

	/**
	 * Writes the model's borders and shading to every cell, starting from the cell's current
	 * attributes with the borders reset. Border entries that are null or not empty are set and
	 * empty ones skipped; a cell without a border array is written without borders. Empty shading
	 * is removed, non-default shading is set, and default shading leaves what the cell had.
	 */
	public void writeBorders() {
		StyleAttributes attr = new StyleAttributes();
		for (int i = 0; i < columns.length; i++) {
			for (int j = 0; j < columns[i].getCellCount(); j++) {
				Element cell = rootElement.getElement(i).getElement(j);

				StyleAttributes tempAttr = new StyleAttributes();

				PropertyTable prop = cell.getAttributes();
				tempAttr.addAttributes(prop);

				ElementUtil.resetBorders(tempAttr);

				BorderFormat[] borders = columns[i].getCell(j).getCellBorders();
				if (borders != null) {
					for (int k = 0; k < borders.length; k++) {
						if (borders[k] == null || !borders[k].isEmpty()) {
							ElementUtil.setCellBorder(tempAttr, k, borders[k]);
						}
					}
				}
				else { 
					tempAttr = (StyleAttributes)ElementUtil.withoutBorders(tempAttr);
				}

				BorderStyle lineStyle = columns[i].getCell(j).getShading();
				if (BorderStyle.isEmpty(lineStyle)) { 
					ElementUtil.removeShading(tempAttr);
				}
				else {
					if (!lineStyle.isDefault()) {
						ElementUtil.setShading(tempAttr, lineStyle);
					}
				}

				document.setCellAttributes(rootElement.getElement(i).getElement(j).getStartOffset(), tempAttr, true, false);
			}
		}
	}

	/**
	 * Writes each cell's width, span, vertical merge and vertical alignment from the model. The
	 * one attribute set is reused because all four keys are set again for every cell, so no value
	 * carries over. Example of the per-cent case: a width of 2000 in a row of 8000 is written as
	 * 1250.
	 */
	public void writeCellProperties() {
		StyleAttributes attr = new StyleAttributes();
		for (int i = 0; i < columns.length; i++) {
			for (int j = 0; j < columns[i].getCellCount(); j++) {
				MeasureValue mv = new MeasureValue(columns[i].getCell(j).getWidth(), columns[i].getCell(j).getWidthType());
				// a cell in per cent (of 5000) is its share of the row, which the model holds in twips
				if (mv.getType() == 1)
					mv.setValue((int)Math.round(mv.getValue() * 5000.0d / columns[i].totalWidth()));
				// a cell of no preferred width (auto) is written as 0; the model keeps its drawn width for the grid
				else if (mv.getType() == 3)
					mv.setValue(0);
				int colspan = columns[i].getCell(j).getGridSpan();
				ElementUtil.setCellWidth(attr, mv.copy());
				ElementUtil.setGridSpan(attr, colspan);
				ElementUtil.setVerticalMerge(attr, columns[i].getCell(j).getVerticalMerge());
				ElementUtil.setVerticalAlignment(attr, columns[i].getCell(j).getVerticalAlignment());
				document.setCellProperties(rootElement.getElement(i).getElement(j), attr, false);

			}
		}
	}

	/**
	 * Writes every cell's width with type changePCType. Cells already of that type keep their
	 * width; the others go through convertValue with changePCValue as its target kind. Only the
	 * document changes.
	 */
	public void convertCellWidthsTo(int changePCValue, int changePCType) {
		StyleAttributes attr = new StyleAttributes();
		int offset = 0;
		for (int i = 0; i < columns.length; i++) {
			for (int j = 0; j < columns[i].getCellCount(); j++) {
				if (columns[i].getCell(j).getWidthType() != changePCType) {
					offset = convertValue(columns[i].getCell(j).getWidth(), changePCType, changePCValue);
				}
				else {
					offset = columns[i].getCell(j).getWidth();
				}
				ElementUtil.setCellWidth(attr, new MeasureValue(offset, changePCType).copy());
				document.setCellAttributes(rootElement.getElement(i).getElement(j).getStartOffset(), attr, false, false);
			}
		}
	}

	/**
	 * Writes one cell's width, span and merge from the model as held, without the per-cent and
	 * auto handling of writeCellProperties.
	 */
	public void writeCellProperty(int index, int switchTo) {
		StyleAttributes attr = new StyleAttributes();

		PreferredWidth PC2 = columns[index].getCell(switchTo);
		MeasureValue mv = new MeasureValue(PC2.getWidth(), PC2.getWidthType());

		int colspan = PC2.getGridSpan();

		ElementUtil.setCellWidth(attr, mv.copy());
		ElementUtil.setGridSpan(attr, colspan);
		ElementUtil.setVerticalMerge(attr, PC2.getVerticalMerge());

		document.setCellAttributes(rootElement.getElement(index).getElement(switchTo).getStartOffset(), attr, false, false);
	}

	/**
	 * Writes, as held, only the cells whose width type differs from newType.
	 */
	public void writeCellWidthsExcept(int newType) {
		StyleAttributes attr = new StyleAttributes();
		for (int i = 0; i < columns.length; i++) {
			for (int j = 0; j < columns[i].getCellCount(); j++) {
				MeasureValue mv = new MeasureValue(columns[i].getCell(j).getWidth(), columns[i].getCell(j).getWidthType());
				if (mv.getType() != newType) {
					int colspan = columns[i].getCell(j).getGridSpan();
					ElementUtil.setCellWidth(attr, mv.copy());
					ElementUtil.setGridSpan(attr, colspan);
					ElementUtil.setVerticalMerge(attr, columns[i].getCell(j).getVerticalMerge());
					document.setCellAttributes(rootElement.getElement(i).getElement(j).getStartOffset(), attr, false, false);
				}
			}
		}
	}

	/**
	 * Derives new grid widths from the edges of all rows and writes them as the table grid. Each
	 * pass picks the lowest unused edge among the row cursors and consumes edges lying within e of
	 * the value found so far (e is half that row's edge count, at least 2). The gap to the
	 * previous pick becomes a width. Example: edge lists 3000, 6000 and 2000, 6000 give picks
	 * 2000, 3000 and 6000, so widths 2000, 1000 and 3000.
	 */
	public void rebuildGrid() {
		Vector darray = new Vector();
		IntArrayCursor[] cursorArray = new IntArrayCursor[columns.length];
		for (int i = 0; i < columns.length; i++) {
			cursorArray[i] = new IntArrayCursor(columns[i].getEdges());
			cursorArray[i].reset();
		}

		int lowestCursor = 0;
		int isContinue = 0;
		int currentValue = 0;
		// walk all row edges in ascending order, merging edges that lie close together
		while (isContinue == 0) {
			int lastMaxValue = currentValue;
			currentValue = Integer.MAX_VALUE;
			for (int j = 0; j < cursorArray.length; j++) {
				int e = cursorArray[j].size() / 2;
				if (e < 2) {
					e = 2;
				}
				if (!cursorArray[j].isAtEnd()) {
					if (cursorArray[j].current() <= currentValue + e && cursorArray[j].current() >= currentValue - e) {
						cursorArray[j].advance();
						continue;
					}
					else if (cursorArray[j].current() < currentValue - e) {
						currentValue = cursorArray[j].current();
						lowestCursor = j;
					}
				}
			}
			cursorArray[lowestCursor].advance();

			// The walk ends once every cursor is at its end; the pick of that last pass is still
			// added below.
			for (int j = 0; j < cursorArray.length; j++) {
				if (!cursorArray[j].isAtEnd()) {
					isContinue = 0;
					break;
				}
				else
					isContinue = 1;
			}

			darray.add(new Integer(currentValue - lastMaxValue));
		}

		for (int i = 0; i < darray.size(); i++) {
			Integer I = (Integer)darray.get(i);
			int value = I.intValue();
			// Widths under 10 are folded into the previous width, or into the next for the first,
			// so edges that nearly coincide leave no thin column in the grid.
			if (value < 10) {
				darray.remove(i);
				if (i > 0) {
					Integer previousI = (Integer)darray.get(i - 1);
					int previousValue = previousI.intValue();
					darray.set(i - 1, new Integer(previousValue + value));
				}
				else if (i < darray.size() - 1) {
					Integer nextI = (Integer)darray.get(i + 1);
					int nextValue = nextI.intValue();
					darray.set(i + 1, new Integer(nextValue + value));
				}
			}
		}

		int farray[] = null;
		farray = new int[darray.size()];
		for (int i = 0; i < farray.length; i++) {
			farray[i] = ((Integer)darray.get(i)).intValue();
		}

		int currentValue2 = 0;
		for (int i = 0; i < farray.length; i++) {
			currentValue2 += farray[i];
		}
		double dv = 0;
		widths = farray;

		StyleAttributes tgAttr = new StyleAttributes();
		ElementUtil.setTableGrid(tgAttr, new ColumnWidths(widths));
		document.setElementAttributes(rootElement, tgAttr, false);
	}

	/**
	 * Left edge of a cell: the widths of the cells before it in the row, added up.
	 */
	public int getCellStart(int row, int column) {
		int offset = 0;
		for (int i = 0; i < column; i++) {
			int value = columns[row].getCell(i).getWidth();
			offset += value;

		}

		return offset;
	}

	/**
	 * Index of the first cell whose right edge lies past editedOffset; the cell count when none
	 * does.
	 */
	public int getCellIndexAtOffset(int row, int editedOffset) {
		int offset = 0;
		int column = 0;
		for (column = 0; column < columns[row].getCellCount(); column++) {
			int value = columns[row].getCell(column).getWidth();
			offset += value;
			if (offset > editedOffset) {
				break;
			}
		}
		return column;
	}

	/**
	 * True when any row has a cell's right edge within 1 of TargetOffset.
	 */
	public boolean isNearEdge(int TargetOffset) {
		for (int i = 0; i < columns.length; i++) {
			int value = 0;
			int j = 0;
			for (j = 0; j < columns[i].getCellCount(); j++) {
				int PCValue = columns[i].getCell(j).getWidth();
				value += PCValue;
				if (value == TargetOffset || value + 1 == TargetOffset || value - 1 == TargetOffset)
					return true;
			}
		}
		return false;
	}

	/**
	 * Splits a cell starting at offset and rowOffset wide into crossRowNum equal parts. For each
	 * part it counts the distinct edges of all rows lying from the part's start up to its end less
	 * tolerance, treating edges within 2 of a counted one as the same. Each count plus 1 is how
	 * many grid columns that part will span. Example: a cell at 0, 3000 wide, split in 2, where
	 * the only edge below 1500 in any row is at 1000, gives 2 for the first part.
	 */
	public int[] computeSplitCounts(int offset, int rowOffset, int crossRowNum) {
		int[] retVal = new int[crossRowNum];
		int targetOffset = 0;
		int value = 0;
		Vector vDeleteDupArray = new Vector();

		IntArrayCursor[] TempIA = new IntArrayCursor[columns.length];

		for (int i = 1; i <= crossRowNum; i++) {
			targetOffset = offset + (int)Math.round((rowOffset * 1.0d / crossRowNum) * i);

			for (int j = 0; j < columns.length; j++) {
				// Each part's start uses the rounded part width times i - 1, so it can differ
				// slightly from the previous part's exact end.
				TempIA[j] = new IntArrayCursor(columns[j].getEdgesFrom(offset + (int)(Math.round((rowOffset * 1.0d / crossRowNum)) * (i - 1))));
			}

			for (int j = 0; j < columns.length; j++) {
				for (int index = 0; TempIA[j].size() != 0 && index < TempIA[j].size(); index++) {
					value = TempIA[j].peek();
					if (value >= targetOffset - tolerance
							|| vDeleteDupArray.contains(new Integer(value))
							|| vDeleteDupArray.contains(new Integer(value + 1))
							|| vDeleteDupArray.contains(new Integer(value - 1))
							|| vDeleteDupArray.contains(new Integer(value + 2))
							|| vDeleteDupArray.contains(new Integer(value - 2))) {
						break;
					}
					vDeleteDupArray.add(new Integer(TempIA[j].peek()));
					TempIA[j].skip();
				}
			}
			// The list is cleared for each part, so an edge is counted for one part only.
			retVal[i - 1] = vDeleteDupArray.size() + 1;
			vDeleteDupArray.clear();
		}

		return retVal;
	}

	/**
	 * Returns the cells in the rectangle between two cells of the same table, row by row, each
	 * once. Either cell outside a table, or the two in different tables, gives null; equal cells
	 * give that cell alone. The grid range runs from the left cell's grid column to the last
	 * column the right cell spans.
	 */
	public Element[] getCellRange(Element fromTC, Element toTC) {
		Element fromEntireTableCell = document.getTableAt(fromTC.getStartOffset());
		Element toEntireTableCell =  document.getTableAt(toTC.getStartOffset());
		if (fromEntireTableCell == null || toEntireTableCell == null) {
			return null;
		}

		if (!fromEntireTableCell.equals(toEntireTableCell)) {
			return null;
		}

		Vector v = new Vector();
		if (fromTC.equals(toTC)) {
			Element[] vv = new Element[1];
			vv[0] = fromTC;
			return vv;
		}

		int[] fromRowColumn = getCellPosition(fromTC);
		int[] toRowColumn = getCellPosition(toTC);

		int startValue = 0;
		int endValue = 0;
		if (fromRowColumn[0] <= toRowColumn[0] && fromRowColumn[1] <= toRowColumn[1]) {
			startValue = getGridColumn(fromTC);
			endValue = getGridColumn(toTC) + (ElementUtil.getGridSpan(toTC.getAttributes()) - 1);
		}
		else {
			startValue = getGridColumn(toTC);
			endValue = getGridColumn(fromTC) + (ElementUtil.getGridSpan(fromTC.getAttributes()) - 1);
		}

		Element theBeginTableCell = null;
		Element anotherTableCell = null;
		for (int i = fromRowColumn[0]; i <= toRowColumn[0]; i++) {
			theBeginTableCell = rootElement.getElement(i).getElement(columns[i].getCellIndexAt(startValue));
			v.add(theBeginTableCell);
			// A cell spanning several grid columns is met more than once here; only a change of
			// cell adds an entry.
			for (int j = startValue + 1; j <= endValue; j++) {
				anotherTableCell = rootElement.getElement(i).getElement(columns[i].getCellIndexAt(j));
				if (!theBeginTableCell.equals(anotherTableCell)) {
					v.add(rootElement.getElement(i).getElement(columns[i].getCellIndexAt(j)));
					theBeginTableCell = anotherTableCell;
				}
			}
		}

		Element[] vv = new Element[v.size()];
		v.copyInto(vv);
		return vv;
	}

	public int[] toRulerUnits(int[] sz) {
		int[] newSz = new int[sz.length];
		int newOffset;
		for (int i = 0; i < sz.length; i++) {
			newOffset = RulerPanel.toDisplayUnit(sz[i]);
			newSz[i] = newOffset;
		}
		return newSz;
	}

	/**
	 * Converts sz[startOffset..endOffset], both ends included, into a new array of endOffset -
	 * startOffset + 1 display values.
	 */
	public int[] toRulerUnitsRange(int[] sz, int startOffset, int endOffset) {

		int[] newSz = new int[endOffset - startOffset + 1];
		int t = 0;
		int newOffset;
		for (int i = startOffset; i <= endOffset; i++) {
			newOffset = RulerPanel.toDisplayUnit(sz[i]);
			newSz[t++] = newOffset;
		}
		return newSz;
	}

	/**
	 * Gives every row, or the selected rows from first to last, the same height: the total of
	 * their current heights divided by their count, in layout units. That height is raised to the
	 * largest minimum height when that minimum times the count exceeds the total. Rows already
	 * equal in ruler units are left as they are. Heights come from the table view at the caret,
	 * and the result is always 0.
	 */
	public int distributeRows(Rangeable[] rangeableContainer) {
		int startColumn = 0;
		int endColumn = 0; 
		Vector v = new Vector();
		if (rangeableContainer == null || rangeableContainer.length < 2) {
			startColumn = 0;
			endColumn = rootElement.getElementCount() - 1;
		}
		else {
			v = getSelectedRows(rangeableContainer);
			startColumn = rootElement.getElementIndex(((Element)v.get(0)).getStartOffset());
			endColumn = rootElement.getElementIndex(((Element)v.get(v.size() - 1)).getStartOffset());
		}

		int rc[] = toRulerUnitsRange(context.getLayoutView().getTableView(context).getRowHeights(context.getCaretPosition()), startColumn, endColumn);
		int erStat[] = toRulerUnitsRange(context.getLayoutView().getTableView(context).getRowMinimumHeights(context.getCaretPosition()), startColumn, endColumn);
		int maxRTwiTScope = 0;
		for (int i = 0; i < erStat.length; i++) {
			if (maxRTwiTScope < erStat[i]) {
				maxRTwiTScope = erStat[i];
			}
		}

		int pwRS = RulerPanel.fromDisplayUnit(maxRTwiTScope);

		int cc = rc[0];
		int total = rc[0];
		boolean isSame = true;
		for (int i = 1; i < rc.length; i++) {
			if (cc != rc[i]) {
				isSame = false;
			}
			total +=  rc[i];
		}

		if (isSame) {
			return 0;
		}

		int perClumn = Math.round(RulerPanel.fromDisplayUnit(total) / rc.length);

		StyleAttributes attr = new StyleAttributes();
		// Example: heights totalling 900 over 3 rows give 300, but if one row needs at least 400
		// every row gets 400. The division is integral, so a remainder is dropped.
		int newWidth = Math.round(RulerPanel.fromDisplayUnit(total) / rc.length);
		if (pwRS * rc.length > RulerPanel.fromDisplayUnit(total)) {
			newWidth = pwRS;
		}

		ElementUtil.setRowHeight(attr, newWidth);
		ElementUtil.setRowHeightRule(attr, 0);
		Element segment = null;
		try {
			document.beginEdit(context.getCaretPosition());
			if (v.size() > 0) {
				for (int i = 0; i < v.size(); i++) {
					columns[i].setHeight(newWidth);
					Element tc = (Element)v.get(i);
					document.setRowAttributesAt(tc.getStartOffset(), 1, attr, false);
				}
			}
			else {
				for (int i = 0; i < rootElement.getElementCount(); i++) {
					columns[i].setHeight(newWidth);
					segment = rootElement.getElement(i);
					document.setRowAttributes(segment, attr, false);
				}
			}
		}
		finally {
			document.endEdit();
		}
		return 0;

	}

	/**
	 * The largest original height among rows startColumn to endColumn whose stored height lies
	 * below it; -1 when there is none.
	 */
	private int getMaxExceedingHeight(int[] original, int startColumn, int endColumn) {
		int max = -1;
		for (int i = startColumn; i <= endColumn; i++) {
			if (ElementUtil.getRowHeight(rootElement.getElement(i).getAttributes()) < original[i]) {
				if (max < original[i]) {
					max = original[i];
				}
			}
		}

		return max;
	}

	/**
	 * The largest value above scope in original; -1 when there is none.
	 */
	private int getMaxAbove(int[] original, int scope) {
		int max = -1;
		for (int i = 0; i < original.length; i++) {
			if (scope < original[i]) {
				if (max < original[i]) {
					max = original[i];
				}
			}
		}

		return max;
	}

	/**
	 * Evens out cell widths row by row over the selection, or over every cell of every row when
	 * fewer than two ranges are given. It returns -1 without an area, -2 without change when the
	 * rows' span totals differ or vertical runs reach outside the selected rows, and 0 otherwise.
	 * A row whose per-column widths are already within 2 of its first cell's is skipped; in the
	 * others, each cell gets the row's average per grid column times its span.
	 */
	public int distributeColumns(Rangeable[] rangeableContainer, boolean tableAdjusted) {
		int[][] area = null;
		if (rangeableContainer.length < 2) {
			area = new int[rootElement.getElementCount()][3];
			for (int i = 0; i < area.length; i++) {
				area[i][ROW_INDEX] = i;
				area[i][START_INDEX] = 0;
				area[i][COUNT_INDEX] = rootElement.getElement(i).getElementCount() - 1;
			}
		}
		else {
			area = getSelectionArea(rangeableContainer);
		}

		if (area == null)
			return -1;

		StyleAttributes tgAttr = new StyleAttributes();

		int totalColumnSpan = 0;
		boolean isFirst = true;
		int c = 0;
		// Rows are taken as consecutive from the first entry's row, r rising with c.
		int r = area[c][0];
		while (c < area.length) {
			int amount = 0;
			if (isFirst) {
				int j = 0;
				int startColumn = area[c][1];
				while (j < area[c][2]) {
					totalColumnSpan += columns[r].getCell(startColumn).getGridSpan();
					j++;
					startColumn++;
				}
				isFirst = false;
			}
			else {
				int j = 0;
				int startColumn = area[c][1];
				while (j < area[c][2]) {
					amount += columns[r].getCell(startColumn).getGridSpan();
					j++;
					startColumn++;
				}
				if (amount != totalColumnSpan) {
					return -2;
				}
			}
			c++;
			r++;
		}

		boolean isFirstTableCell = true;
		for (int i = 0; i < area.length; i++) {
			int j = 0;
			int startColumn = area[i][1];
			while (j < area[i][2]) {
				if (isFirstTableCell) {
					int vmerge = columns[area[i][0]].getCell(startColumn).getVerticalMerge();
					if (vmerge == 1) {
						int spread = getMergedSpan(startColumn, area[i][0]);
						// A run that starts in the first selected row must fit within the area and
						// cover rows that select equal numbers of cells; a continuing cell (0)
						// there means the run starts above the selection.
						if (spread > area.length - i + 1) {
							return -2;
						}
						int columncount = 0;
						for (int k = 0; k < spread; k++) {
							if (k == 0) { 
								columncount = area[i + k][2];
							}
							else {
								if (area[i + k][2] != columncount) {
									return -2;
								}
							}
						}
					}
					else if (vmerge == 0) { 
						return -2;
					}
				}
				else {
					int vmerge = columns[area[i][0]].getCell(startColumn).getVerticalMerge();
					if (vmerge == 1) {
						int spread = getMergedSpan(startColumn, area[i][0]);
						if (spread > area.length - i + 1) {
							return -2;
						}
					}
					else if (vmerge == 0) {
						int spread = getMergedSpan(startColumn, area[i][0]);
						if (spread > area.length - i + 1) {
							return -2;
						}
					}
				}
				j++;
				startColumn++;
			}
			isFirstTableCell = false;
		}

		if (tableAdjusted) {
			document.beginEdit(context.getCaretPosition());
		}

		// totalWidth here is a local sum that hides the field.
		for (int i = 0; i < area.length; i++) {
			boolean fixedPitch = true;
			boolean first = true;
			int averageWidth = 0;
			int currentWidth = 0;
			int totalWidth = 0;
			int totalSpan = 0;
			int startColumn = area[i][1];
			currentWidth = 0;
			while (currentWidth < area[i][2]) {
				// a merged cell's width is taken per grid column it spans
				int span = Math.max(1, columns[area[i][0]].getCell(startColumn).getGridSpan());
				int width = columns[area[i][0]].getCell(startColumn).getWidth() / span;
				if (first) {
					first = false;
					averageWidth = width;
				}
				else {
					if (width < averageWidth - 2 || width > averageWidth + 2)
						fixedPitch = false;
				}
				totalWidth += columns[area[i][0]].getCell(startColumn).getWidth();
				totalSpan += span;
				currentWidth++;
				startColumn++;
			}
			if (fixedPitch) {
				continue;
			}
			// Example: widths 1000, 2000 and 3000 become 2000 each (a cell over two columns 4000).
			averageWidth = (int)Math.round(totalWidth * 1.d / totalSpan);
			for (int k = 0; k < area[i][2]; k++) {
				int width = averageWidth * Math.max(1, columns[area[i][0]].getCell(area[i][1] + k).getGridSpan());
				StyleAttributes attr = new StyleAttributes();
				ElementUtil.setCellWidth(attr, new MeasureValue(width));
				columns[area[i][0]].getCell(area[i][1] + k).setWidth(width);
				document.setCellAttributes(rootElement.getElement(area[i][0]).getElement(area[i][1] + k).getStartOffset(), attr, false, false);
			}
		}

		rebuildGrid();
		updateGridSpans();

		if (tableAdjusted) {
			document.endEdit();
		}

		return 0;
	}

	public void removeRowOf(Element theRow) {
		// The row index comes from the layout at the row's start.
		int index = TableLayoutUtil.getRowIndexAt(context, theRow.getStartOffset(), false);
		removeRow(index);
	}

	/**
	 * Drops the row from the model first, then removes its element from the document; an
	 * XmlException is printed, with the model already one row shorter. No merge repair happens
	 * here.
	 */
	public void removeRow(int rowIndex) {

		Element theRow = rootElement.getElement(rowIndex);

		TableColumns[] nrs = new TableColumns[columns.length - 1];
		int k = 0;
		for (int i = 0; i < columns.length; i++) {
			if (i != rowIndex) {
				nrs[k] = columns[i];
				k++;
			}
		}
		columns = nrs;
		try {
			document.remove(theRow.getStartOffset(), theRow.getEndOffset() - theRow.getStartOffset());
		}
		catch (XmlException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Resets every cell model; nothing is written.
	 */
	public void resetCells() {
		for (int j = 0; j < columns.length; j++) {
			TableColumns i = columns[j];

			for (int m = 0; m < i.getCellCount(); m++) {
				i.getCell(m).reset();
			}
		}
	}

	/**
	 * Clears one outer side in the model: 0 is the first row's side 0, 1 is side 1 of each row's
	 * first cell, 2 is the last row's side 2, and 3 is side 3 of each row's last cell. Other
	 * values do nothing.
	 */
	public void clearOuterBorder(int theIndex) {
		switch (theIndex) {
			case 0 :
				if (columns.length > 0 && columns[0] != null) {
					for (int i = 0; i < columns[0].getCellCount(); i++) {
						columns[0].getCell(i).setCellBorder(0, (BorderFormat)null);
					}
				}
				break;
			case 1 :
				for (int i = 0; i < columns.length; i++) {
					PreferredWidth PC2 = columns[i].getCell(0);
					if (PC2 != null) {
						PC2.setCellBorder(1, (BorderFormat)null);
					}
				}
				break;
			case 2 :
				if (columns.length > 0 && columns[columns.length - 1] != null) {
					for (int i = 0; i < columns[columns.length - 1].getCellCount(); i++) {
						columns[columns.length - 1].getCell(i).setCellBorder(2, (BorderFormat)null);
					}
				}
				break;
			case 3 :
				for (int i = 0; i < columns.length; i++) {
					PreferredWidth PC2 = columns[i].getCell(columns[i].getCellCount() - 1);
					if (PC2 != null) {
						PC2.setCellBorder(3, (BorderFormat)null);
					}
				}
				break;
			default :
				break;
		}
	}

	public void clearTopBorder() {

		if (columns.length > 0 && columns[0] != null) {
			for (int i = 0; i < columns[0].getCellCount(); i++) {
				columns[0].getCell(i).setCellBorder(0, (BorderFormat)null);
			}
		}

	}

	/**
	 * Recomputes each cell's grid span by walking grid widths until their running sum lies within
	 * ±2 of the cell's running right edge. When the grid sum overshoots the edge, the whole pass
	 * restarts in the loose mode, from a ±10 tolerance.
	 */
	public void updateGridSpans() {
		StyleAttributes tgAttr = new StyleAttributes();
		for (int i = 0; i < columns.length; i++) {
			// curCPVW1 is the running right edge of this row's cells, curVW2 the running total of
			// the grid widths taken, and st the number of grid columns the current cell has taken.
			// Example: cells of 2000 and 3000 over the grid {1000, 1000, 3000} get spans 2 and 1.
			int curCPVW1 = 0;
			int curVW2 = 0;
			int scanOffset = 0;

			for (int j = 0; j < columns[i].getCellCount(); j++) {
				curCPVW1 += columns[i].getCell(j).getWidth();
				int st = 0;
				int scanOffset2 = scanOffset;
				// After widths.length + 1 steps without a match the scan gives up, leaving the
				// cell's span as it was.
				while (scanOffset2 <= widths.length) {
					if (curCPVW1 <= curVW2 + 2 && curCPVW1 >= curVW2 - 2) {
						// Only a span that differs from the document's is written, together with
						// the cell's width.
						if (ElementUtil.getGridSpan(rootElement.getElement(i).getElement(j).getAttributes()) != st) {
							ElementUtil.setGridSpan(tgAttr, st);
							ElementUtil.setCellWidth(tgAttr, new MeasureValue(columns[i].getCell(j).getWidth()));
							columns[i].getCell(j).setGridSpan(st);
							document.setCellProperties(rootElement.getElement(i).getElement(j), tgAttr, false);
						}
						break;
					}
					else {
						if (curVW2 > curCPVW1) {
							updateGridSpansLoose(10);
							return;
						}
						if (scanOffset < widths.length) {
							curVW2 += widths[scanOffset++];
							st++;
						}
						scanOffset2++;
						continue;
					}
				}

			}
		}
	}

	/**
	 * This is the same span matching with a ±checkedPC tolerance. An overshoot recurses with
	 * checkedPC+1, widening the tolerance until no grid sum overshoots a cell's edge (rebuildGrid
	 * merges edges up to half a row's edge count apart, so an edge can lie over 10 off every line).
	 */
	public void updateGridSpansLoose(int checkedPC) {
		StyleAttributes tgAttr = new StyleAttributes();

		for (int i = 0; i < columns.length; i++) {
			int curCPVW1 = 0;
			int curVW2 = 0;
			int scanOffset = 0;

			for (int j = 0; j < columns[i].getCellCount(); j++) {
				curCPVW1 += columns[i].getCell(j).getWidth();
				int st = 0;
				int scanOffset2 = scanOffset;
				while (scanOffset2 <= widths.length) {
					if (curCPVW1 <= curVW2 + checkedPC && curCPVW1 >= curVW2 - checkedPC) {
						if (ElementUtil.getGridSpan(rootElement.getElement(i).getElement(j).getAttributes()) != st) {
							ElementUtil.setGridSpan(tgAttr, st);
							ElementUtil.setCellWidth(tgAttr, new MeasureValue(columns[i].getCell(j).getWidth()));
							columns[i].getCell(j).setGridSpan(st);
							document.setCellProperties(rootElement.getElement(i).getElement(j), tgAttr, false);
						}
						break;
					}
					else {
						if (curVW2 > curCPVW1) {
							// Each overshoot starts the whole pass again with a tolerance one
							// larger; spans already written in the abandoned pass stay written.
							updateGridSpansLoose(checkedPC + 1);
							return;
						}
						if (scanOffset < widths.length) {
							curVW2 += widths[scanOffset++];
							st++;
						}
						scanOffset2++;
						continue;
					}
				}

			}
		}
	}

	public int getTotalWidth() {
		return totalWidth;
	}

	/**
	 * Returns the held array, not a copy.
	 */
	public int[] getWidths() {
		return widths;
	}

	public int getWidth(int index) {
		return widths[index];
	}

	/**
	 * The sum of the grid widths, typed with the unit's type.
	 */
	public MeasureValue getGridWidth() {
		int offset = 0;
		for (int i = 0; i < widths.length; i++) {
			offset += widths[i];
		}
		return new MeasureValue(offset, widthUnit.getType());
	}

	public MeasureValue getWidthUnit() {
		return widthUnit;
	}

	public void setWidthUnit(MeasureValue mv) {
		widthUnit = mv;
	}

	public boolean isSingleRow() {
		if (columns.length == 1) {
			return true;
		}

		return false;
	}

	/**
	 * True when the selection lies in one row and has more than one range.
	 */
	public boolean isSingleRowSelection(Rangeable[] rangeableContainer) {
		Vector v = getSelectedCellsByRow(rangeableContainer);
		if (v == null)
			return false;
		if (v.size() == 1 && rangeableContainer.length > 1) {
			return true;
		}
		else
			return false;
	}

	/**
	 * True when every row group has exactly one cell, all at the same cell index (not grid
	 * column), and there is more than one range.
	 */
	public boolean isSingleColumnSelection(Rangeable[] rangeableContainer) {
		int[][] cfPos = getSelectionArea(rangeableContainer);
		if (cfPos == null)
			return false;
		int column = 0;
		boolean first = true;
		for (int i = 0; i < cfPos.length; i++) {
			if (first) {
				first = false;
				column = cfPos[0][1];
				if (cfPos[0][2] != 1) {
					return false;
				}
			}
			else {
				if (cfPos[i][2] != 1 || cfPos[i][1] != column) {
					return false;
				}
			}
		}
		if (rangeableContainer.length > 1)
			return true;

		return false;
	}

	/**
	 * True for exactly one range that starts and ends with the cell at its start.
	 */
	public boolean isWholeCellSelected(Rangeable[] rangeableContainer) {
		if (rangeableContainer == null || rangeableContainer.length != 1)
			return false;

		Element tc = document.getCellAt(rangeableContainer[0].getStartOffset());
		if (tc != null && tc.getStartOffset() == rangeableContainer[0].getStartOffset() && tc.getEndOffset() == rangeableContainer[0].getEndOffset())
			return true;

		return false;
	}

	public boolean isSingleColumn() {
		for (int i = 0; i < columns.length; i++) {
			if (columns[i].getCellCount() != 1) return false;
		}
		return true;
	}

	public boolean isSingleCell() {
		if (columns.length == 1 && columns[0].getCellCount() == 1) {
			return true;
		}
		else 
			return false;
	}

	/**
	 * Merges every row's boundaries into one sorted list without exact duplicates and returns the
	 * gaps between neighbours. Unlike rebuildGrid it has no tolerance, so edges 1 apart give a
	 * width of 1. Example: {0, 2000, 5000} and {0, 3000, 5000} give {2000, 1000, 2000}.
	 */
	public int[] computeGridWidths() {
		int[][] original = new int[columns.length][];
		for (int i = 0; i < columns.length; i++) {
			original[i] = columns[i].boundaries;
		}

		Vector Off = new Vector();
		for (int i = 0; i < original.length; i++) {
			for (int j = 0; j < original[i].length; j++) {
				if (!Off.contains(new Integer(original[i][j]))) {
					Off.add(new Integer(original[i][j]));
				}
			}
		}
		int[] OffArray = new int[Off.size()];
		for (int i = 0; i < Off.size(); i++) {
			OffArray[i] = ((Integer)Off.get(i)).intValue();
		}
		Arrays.sort(OffArray);

		int[] newPC = new int[OffArray.length - 1];
		for (int i = 0; i < OffArray.length; i++) {
			if (i != 0) {
				newPC[i - 1] = OffArray[i] - OffArray[i - 1];
			}
		}

		return newPC;
	}

	public int[] getCellOffsets(int index) {
		int rowIndex = getCellPositionAt(index)[0];

		int[] cfPos = new int[columns[rowIndex].getCellCount()];

		return columns[rowIndex].getCellOffsets();
	}

	public int[] getGridSpans(int row) {
		int[] cfPos = new int[columns[row].getCellCount()];
		PreferredWidth[] pcs = columns[row].getCells();
		for (int i = 0; i < cfPos.length; i++) {
			cfPos[i] = pcs[i].getGridSpan();
		}

		return cfPos;
	}

	/**
	 * index counts rows from 1, so columns.length gives the last row's count, as
	 * getLastRowCellCount uses it; values below 0 or above the row count give -1.
	 */
	public int getCellCount(int index) {
		if (index < 0 || index > columns.length) {
			return -1;
		}
		else {
			return columns[index - 1].getCellCount();
		}
	}

	public int getLastRowCellCount() {
		return getCellCount(columns.length);
	}

	public int[] getSelectedRowSpans() {
		return getGridSpans(this.selectedRow);
	}

	/**
	 * Start offset of row index, or -1 outside the rows; getRowEnd below does the same for the
	 * end.
	 */
	public int getRowStart(int index) {
		if (index < 0 || index >= rootElement.getElementCount()) {
			return -1;
		}
		else
		return (rootElement.getElement(index).getStartOffset());
	}

	public int getRowEnd(int index) {
		if (index < 0 || index >= rootElement.getElementCount()) {
			return -1;
		}
		else
		return (rootElement.getElement(index).getEndOffset());
	}

	/**
	 * For the grid column where row 0's column-th cell starts, each row's covering cell as {start,
	 * end} offsets; a table without rows gives null.
	 */
	public int[][] getColumnRanges(int column) {
		if (columns.length < 1)
			return null;

		int[][] offsetArray = new int[columns.length][];
		int offset = columns[0].getColumnOffset(column);
		for (int i = 0; i < columns.length; i++) {
			int c = columns[i].getCellIndexAt(offset);
			offsetArray[i] = new int[2];
			offsetArray[i][0] = rootElement.getElement(i).getElement(c).getStartOffset();
			offsetArray[i][1] = rootElement.getElement(i).getElement(c).getEndOffset();
		}
		return offsetArray;
	}

	/**
	 * Selects each row's cell covering the grid column of the cell at idx; with forceUpdate the
	 * caret first goes to the first row's cell. An XmlException from the editor is printed and the
	 * remaining rows are skipped.
	 */
	public void selectColumnAt(int idx, boolean forceUpdate) {
		int column = TableLayoutUtil.getColumnIndexAt(context, idx, false);
		int row = TableLayoutUtil.getRowIndexAt(context, idx, false);
		int offset = columns[row].getColumnOffset(column);

		Element theRow = null;
		int targetColumn = Integer.MAX_VALUE;
		try {
			for (int i = 0; i < columns.length; i++) {
				theRow = rootElement.getElement(i);
				targetColumn = columns[i].getCellIndexAt(offset);
				Element theCell = theRow.getElement(targetColumn);
				if (i == 0 && forceUpdate) {
					context.setCaretPosition(theCell.getStartOffset());
					context.select(theCell.getStartOffset(), theCell.getEndOffset(), false);
					forceUpdate = false;
				}
				else
					context.select(theCell.getStartOffset(), theCell.getEndOffset(), false);
			}
		}
		catch (XmlException e) {
			e.printStackTrace();
			theRow = null;
		}
		finally {
			theRow = null;
		}
	}

	/**
	 * Selects the grid columns of the first selected row's run as whole columns, one
	 * selectColumnAt per row 0 cell covering them; only the first moves the caret.
	 */
	public void selectColumns(Rangeable[] rangeableContainer) {
		int[][] tt = getSelectionArea(rangeableContainer);

		int recordColumn = tt[0][START_INDEX];
		int theSpan = 0;

		int row = tt[0][ROW_INDEX];
		int offset = columns[row].getColumnOffset(recordColumn);
		for (int i = 0, column = tt[0][START_INDEX]; i < tt[0][COUNT_INDEX]; i++, column++) {
			theSpan += columns[row].getCell(column).getGridSpan();
		}

		int columnIndex = columns[0].getCellIndexAt(offset);
		int lastColumnIndex = columns[0].getCellIndexAt(offset + theSpan - 1);

		Element rootRow = rootElement.getElement(0);
		Element theTC = null;
		for (int i = columnIndex; i <= lastColumnIndex; i++) {
			theTC = rootRow.getElement(i);
			selectColumnAt(theTC.getStartOffset(), i == columnIndex);
		}
	}

	/**
	 * The vertical alignment all selected cells share, or Integer.MIN_VALUE when they differ. With
	 * no ranges, the caret's cell is read from the document, and 0 comes back when the caret is in
	 * no cell.
	 */
	public int getVerticalAlignment(Rangeable[] rangeableContainer) {

		if (rangeableContainer != null && rangeableContainer.length > 0) {
			int PV = Integer.MIN_VALUE;
			int[][] tt = getSelectionArea(rangeableContainer);
			int row = tt[0][ROW_INDEX];
			int column = tt[0][START_INDEX];
			int colspan = tt[0][COUNT_INDEX];
			PV = columns[row].getCell(column).getVerticalAlignment();

			for (int i = 0; i < tt.length; i++) {
				row = tt[i][ROW_INDEX];
				column = tt[i][START_INDEX];
				colspan = tt[i][COUNT_INDEX];
				for (int j = 0, offset = column; j < colspan; j++, offset++) {
					if (PV != columns[row].getCell(offset).getVerticalAlignment())
						return Integer.MIN_VALUE;
				}
			}

			return PV;
		}
		else {
			Element tc = document.getCellAt(context.getCaretPosition());
			if (tc != null) {
				return ElementUtil.getVerticalAlignment(tc.getAttributes());
			}
		}

		return 0;

	}

	public int getEndOffset() {
		return rootElement.getEndOffset();
	}

	/**
	 * One flag per kind of line. The cells along each line are compared with the first one, and
	 * the flag is set when the first border differs from that cell's and from the table's own
	 * border; when the first is null, a set border that differs from the table's sets it. Flags 0
	 * to 3 cover the table's outer sides, 4 the lines between rows (cells' sides 0 and 2), and 5
	 * those between cells (sides 1 and 3). Entries 6 and 7 are never set.
	 */
	public boolean[] getBorderDifferences() {

		boolean[] retV = {false, false, false, false, false, false, false, false};
		if (columns.length > 0) {
			BorderFormat preBF = null;
			BorderFormat currentBF = null;
			BorderFormat currentBFBY = null;

			BorderFormat tableBF = ElementUtil.getTableBorder(rootElement.getAttributes(), 0);
			for (int i = 0; i < columns[0].getCellCount(); i++) {
				if (i == 0) {
					preBF = columns[0].getCell(i).getCellBorder(0);
				}
				else {
					currentBF = columns[0].getCell(i).getCellBorder(0);
					if (preBF == null) {
						if (currentBF != null && !currentBF.sameAs(tableBF)) {
							retV[0] = true;
							break;
						}
					}
					else {
						if (!preBF.sameAs(currentBF) && !preBF.sameAs(tableBF)) {
							retV[0] = true;
							break;
						}
					}
				}
			}

			preBF = null;
			tableBF = ElementUtil.getTableBorder(rootElement.getAttributes(), 2);
			for (int i = 0; i < columns[columns.length - 1].getCellCount(); i++) {
				if (i == 0) {
					preBF = columns[columns.length - 1].getCell(i).getCellBorder(2);
				}
				else {
					currentBF = columns[columns.length - 1].getCell(i).getCellBorder(2);
					if (preBF == null) {
						if (currentBF != null && !currentBF.sameAs(tableBF)) {
							retV[2] = true;
							break;
						}
					}
					else {
						if (!preBF.sameAs(currentBF) && !preBF.sameAs(tableBF)) {
							retV[2] = true;
							break;
						}
					}
				}
			}

			preBF = null;
			tableBF = ElementUtil.getTableBorder(rootElement.getAttributes(), 1);
			for (int i = 0; i < columns.length; i++) {
				if (i == 0) {
					preBF = columns[0].getCell(0).getCellBorder(1);
				}
				else {
					currentBF = columns[i].getCell(0).getCellBorder(1);
					if (preBF == null) {
						if (currentBF != null && !currentBF.sameAs(tableBF)) {
							retV[1] = true;
							break;
						}
					}
					else {
						if (!preBF.sameAs(currentBF) && !preBF.sameAs(tableBF)) {
							retV[1] = true;
							break;
						}
					}
				}
			}

			preBF = null;
			tableBF = ElementUtil.getTableBorder(rootElement.getAttributes(), 3);
			for (int i = 0; i < columns.length; i++) {
				if (i == 0) {
					preBF = columns[0].getCell(columns[0].getCellCount() - 1).getCellBorder(3);
				}
				else {
					currentBF = columns[i].getCell(columns[i].getCellCount() - 1).getCellBorder(3);
					if (preBF == null) {
						if (currentBF != null && !currentBF.sameAs(tableBF)) {
							retV[3] = true;
							break;
						}
					}
					else {
						if (!preBF.sameAs(currentBF) && !preBF.sameAs(tableBF)) {
							retV[3] = true;
							break;
						}
					}
				}
			}

			preBF = null;
			tableBF = ElementUtil.getTableBorder(rootElement.getAttributes(), 4);
// The label lets a mismatch in any row leave both loops at once.
lab2:
			for (int i = 0; i < columns.length; i++) {
				if (i == 0) {
					preBF = columns[0].getCell(0).getCellBorder(2);
					for (int j = 0; j < columns[0].getCellCount(); j++) {
						currentBF = columns[0].getCell(j).getCellBorder(2);
						if (preBF == null) {
							if (currentBF != null && !currentBF.sameAs(tableBF)) {
								retV[4] = true;
								break lab2;
							}
						}
						else {
							if (!preBF.sameAs(currentBF) && !preBF.sameAs(tableBF)) {
								retV[4] = true;
								break lab2;
							}
						}
					}
				}
				else if (i == columns.length - 1) {
					for (int j = 0; j < columns[columns.length - 1].getCellCount(); j++) {
						currentBF = columns[columns.length - 1].getCell(j).getCellBorder(0);
						if (preBF == null) {
							if (currentBF != null && !currentBF.sameAs(tableBF)) {
								retV[4] = true;
								break lab2;
							}
						}
						else {
							if (!preBF.sameAs(currentBF) && !preBF.sameAs(tableBF)) {
								retV[4] = true;
								break lab2;
							}
						}
					}
				}
				else {
					for (int j = 0; j < columns[i].getCellCount(); j++) {
						currentBF = columns[i].getCell(j).getCellBorder(0);
						currentBFBY = columns[i].getCell(j).getCellBorder(2);
						if (preBF == null) {
							if (currentBF != null && !currentBF.sameAs(tableBF) || currentBFBY != null && !currentBFBY.sameAs(tableBF)) {
								retV[4] = true;
								break lab2;
							}
						}
						else {
							if (!preBF.sameAs(currentBF) && !preBF.sameAs(tableBF) || !preBF.sameAs(currentBFBY) && !preBF.sameAs(tableBF)) {
								retV[4] = true;
								break lab2;
							}
						}
					}
				}
			}

			preBF = null;
			tableBF = ElementUtil.getTableBorder(rootElement.getAttributes(), 5);

			// This last group returns as soon as a mismatch is found, with the flags found so far.
			for (int i = 0; i < columns.length; i++) {
				if (i == 0) {
					preBF = columns[0].getCell(0).getCellBorder(2);
				}
				for (int j = 0; j < columns[i].getCellCount(); j++) {
					if (j == 0) {
						currentBF = columns[i].getCell(j).getCellBorder(3);
						if (preBF == null) {
							if (currentBF != null && !currentBF.sameAs(tableBF)) {
								retV[5] = true;
								return retV;
							}
						}
						else {
							if (!preBF.sameAs(currentBF) && !preBF.sameAs(tableBF)) {
								retV[5] = true;
								return retV;
							}
						}
					}
					else if (columns[i].getCellCount() - 1 == j) {
						currentBF = columns[i].getCell(j).getCellBorder(1);
						if (preBF == null) {
							if (currentBF != null && !currentBF.sameAs(tableBF)) {
								retV[5] = true;
								return retV;
							}
						}
						else {
							if (!preBF.sameAs(currentBF) && !preBF.sameAs(tableBF)) {
								retV[5] = true;
								return retV;
							}
						}
					}
					else {
						currentBF = columns[i].getCell(j).getCellBorder(1);
						currentBFBY = columns[i].getCell(j).getCellBorder(3);
						if (preBF == null) {
							if (currentBF != null && !currentBF.sameAs(tableBF) || currentBFBY != null && !currentBFBY.sameAs(tableBF)) {
								retV[5] = true;
								return retV;
							}
						}
						else {
							if (!preBF.sameAs(currentBFBY) && !preBF.sameAs(tableBF) || !preBF.sameAs(currentBF) && !preBF.sameAs(tableBF)) {
								retV[5] = true;
								return retV;
							}
						}
					}
				}
			}
			return retV;
		}

		return retV;
	}

	public MeasureValue getTotalSpec() {
		return totalSpec;
	}

	public TablePosition getTableStyle() {
		return tableStyle;
	}

	public void setTableStyle(TablePosition tableStyle) {
		this.tableStyle = tableStyle;
	}

	// --- the names the table actions, dialogs and ruler call this selector's operations by ---

	public static CellSelector fromEditor(EditorComponent context, boolean onlyNormal) {
		// Returns null when the caret is outside every table, like getInstance.
		return getInstance(context, onlyNormal);
	}

	public static CellSelector getInstance(EditorComponent context, int tableIndex, boolean onlyNormal) {
		return getInstanceAt(context, tableIndex, onlyNormal);
	}

	public void rebalanceWidths() {
		rebuildGrid();
	}

	public void fixWidths() {
		updateGridSpans();
	}

	public void updateWidths() {
		writeCellProperties();
	}

	public void rebuildTable() {
		// The grid comes first and then the spans fitted to it, since updateGridSpans reads
		// widths.
		rebuildGrid();
		updateGridSpans();
	}

	public void applyTable() {
		// Cell widths, spans, merges and alignment are written first, then borders and shading,
		// each from the model.
		writeCellProperties();
		writeBorders();
	}

	/** Writes the cells with the widths of the grid columns they span (after a ruler drag). */
	public void applyCellStyles() {
		syncCellWidths();
		writeCellProperties();
	}

	public void resetCellBorders() {
		resetCells();
	}

	public void hideBorder(int index) {
		clearOuterBorder(index);
	}

	public void setSimpleCellBorders(int r, int c, BorderFormat[] b) {
		setBorders(r, c, b);
	}

	public void setCellBorders(int r, int c, BorderFormat[] b) {
		applyBorders(r, c, b);
	}

	public void setInnerBorder(int index, BorderFormat b) {
		setBorderAll(index, b);
	}

	public boolean[] getBorderFlags() {
		return getBorderDifferences();
	}

	public void setCellShading(BorderStyle shading, Rangeable[] ranges) {
		setShadingFor(shading, ranges);
	}

	public void setTableShading(BorderStyle shading) {
		setShadingAll(shading);
	}

	public int getVerticalAlign(Rangeable[] ranges) {
		return getVerticalAlignment(ranges);
	}

	/** Sets the vertical alignment of the cells of one row (byRow) or of the index-th cell of every row. */
	public void setVerticalAlign(boolean byRow, int index, int align) {
		StyleAttributes a = new StyleAttributes();
		ElementUtil.setVerticalAlignment(a, align);
		// byRow walks every cell of row index only; otherwise it takes cell index of every row,
		// skipping rows with fewer cells. Each cell is styled in the document and its model flag
		// set.
		for (int r = byRow ? index : 0; r < (byRow ? index + 1 : columns.length); r++) {
			Element row = rootElement.getElement(r);
			for (int c = byRow ? 0 : index; c < (byRow ? columns[r].getCellCount() : Math.min(index + 1, columns[r].getCellCount())); c++) {
				document.applyCellStyle(row.getElement(c).getStartOffset(), 1, a, false);
				columns[r].getCell(c).setLayoutFlags(align); // as applyTable writes the cells again
			}
		}
	}

	/** Inserts a row below the selected one (Insert Rows Below, Tab or Enter at the end of the last row). */
	public void insertColumnAfter(ActionEvent e) {
		insertRowBelow(e);
	}

	/** Inserts a row below the one holding offset. */
	public void insertColumnAfterIndex(ActionEvent e, int offset) {
		insertRowBelowAt(e, offset);
	}

	public void insertRow(ActionEvent e) {
		insertRowBelow(e);
	}

	public int getColumnCount() {
		return widths.length;
	}

	public int getColumnIndex(Element cell) {
		return getGridColumn(cell);
	}

	public int getColumnWidth(int column) {
		return getWidth(column);
	}

	public int getSelectedIndex() {
		return selectedColumn;
	}

	public MeasureValue getTotalSpecCopy() {
		return totalSpec == null ? null : totalSpec.copy();
	}

	/** The row and the cell count of the row at offset. */
	public int[] getSpans(int offset) {
		int[] p = getCellPositionAt(offset);
		// A cell outside this table gives {0, 0}.
		return p == null ? new int[] {0, 0} : new int[] {p[0], columns[p[0]].getCellCount()};
	}

	/** Makes the cell at offset the selected one. */
	public void setPosition(int offset) {
		// An offset outside this table's cells leaves the selected cell as it was.
		int[] p = getCellPositionAt(offset);
		if (p != null) {
			selectedRow = p[0];
			selectedColumn = p[1];
		}
	}

	public void adjustTotalWidth(int indent) {
		setIndent(indent);
	}

	public void resizeCellRange(int from, int to) {
		moveEdge(from, to);
	}

	public void applyColumnWidth(int index, int to) {
		moveGridLine(index, to);
	}

	public void setCellWidthSpec(MeasureValue mv, int row, int offset) {
		setCellWidthAt(mv, row, offset);
	}

	public boolean isSingleSpan(Rangeable[] ranges) {
		return isSingleColumnSelection(ranges);
	}

	public boolean isSingleRowRange(Rangeable[] ranges) {
		return isSingleRowSelection(ranges);
	}

	public boolean isEveryRowSingle() {
		return isSingleRow();
	}

	/** Whether the selection is a single cell. */
	public boolean isSingleCell(Rangeable[] ranges) {
		// Counts cells across all row groups, so one cell in each of two rows is not a single
		// cell.
		return getElements(ranges).size() == 1;
	}

	public boolean isSingleCellTable() {
		return isSingleCell();
	}

	public boolean isRowSelected(int offset) {
		return isWholeRows(context.getSelectionRanges());
	}

	public int[][] getCellSpans(Rangeable[] ranges) {
		return getSelectionArea(ranges);
	}

	public Element[] getElementRange(Element from, Element to) {
		return getCellRange(from, to);
	}

	public Element getTableElement(Rangeable[] ranges) {
		return findCommonTable(ranges);
	}

	public Element getTargetElement(Rangeable[] ranges) {
		return findCommonTable(ranges);
	}

	public Vector getSelectedCells(SelectionRegion[] regions) {
		return groupCellsByRow(regions);
	}

	public Vector getRows(Rangeable[] ranges) {
		return getSelectedRows(ranges);
	}

	public Vector getCellRows(Rangeable[] ranges) {
		return groupCellsByRow(ranges);
	}

	public Vector getCellGroups(Rangeable[] ranges) {
		return groupCellsByRow(ranges);
	}

	public Vector groupRows(Rangeable[] ranges) {
		return groupCellsByRow(ranges);
	}

	public Vector collectCells(Rangeable[] ranges) {
		return getSelectedCellsByRow(ranges);
	}

	/** The selected cells, row after row. */
	public Vector getElements(Rangeable[] ranges) {
		Vector all = new Vector();
		Vector rows = getSelectedCellsByRow(ranges);
		// When getSelectedCellsByRow finds no offsets it gives null, and the result stays an empty
		// Vector.
		for (int i = 0; rows != null && i < rows.size(); i++) {
			all.addAll((Vector) rows.get(i));
		}
		return all;
	}

	public Vector getTargets(SelectionSpan[] spans) {
		return getElements(spans);
	}

	/** The cells of the first selected row, one per selected column. */
	public Vector findColumnElements(Rangeable[] ranges) {
		Vector rows = getSelectedCellsByRow(ranges);
		// No grouping, or an empty one, gives an empty Vector.
		return rows == null || rows.isEmpty() ? new Vector() : (Vector) rows.get(0);
	}

	/** The grid columns the selection starts in, each once. */
	public Vector getSelectedColumns(Rangeable[] ranges) {
		Vector v = new Vector();
		for (int i = 0; ranges != null && i < ranges.length; i++) {
			// Each range's starting grid column, in range order; duplicates are dropped through
			// Integer equality.
			Integer c = Integer.valueOf(getGridColumnAt(ranges[i].getStart()));
			if (!v.contains(c)) {
				v.add(c);
			}
		}
		return v;
	}

	public int getMergeResult(SelectionRange[] ranges) {
		// null gives RESULT_INVALID and an empty array RESULT_EMPTY, before getMergeKind is asked.
		return ranges == null ? RESULT_INVALID : ranges.length == 0 ? RESULT_EMPTY : getMergeKind(ranges);
	}

	/** Where a pasted row goes: the row of the first range, or of the caret. */
	public int getInsertIndex(SelectionRange[] ranges) {
		// 0 when the offset lies in no cell of this table.
		int[] p = getCellPositionAt(ranges != null && ranges.length > 0 ? ranges[0].getStart() : context.getCaretPosition());
		return p == null ? 0 : p[0];
	}

	private void selectCellAt(int offset, boolean first) {
		// No cell at offset does nothing; with first, the caret moves there before the cell is
		// selected.
		Element c = document.getCellAt(offset);
		if (c == null) {
			return;
		}
		try {
			if (first) {
				context.setCaretPosition(c.getStartOffset());
			}
			context.select(c.getStartOffset(), c.getEndOffset(), false);
		} catch (XmlException e) {
			e.printStackTrace();
		}
	}

	public void selectCell(ActionEvent e, int offset) {
		selectCellAt(offset, true);
	}

	public void selectTable(Rangeable[] ranges) {
		// Selects every child of every row, the caret going to the first cell.
		for (int r = 0; r < rootElement.getElementCount(); r++) {
			Element row = rootElement.getElement(r);
			for (int c = 0; c < row.getElementCount(); c++) {
				selectCellAt(row.getElement(c).getStartOffset(), r == 0 && c == 0);
			}
		}
	}

	/** Adds the cell at offset to the cell selection (first: it starts a new one). */
	public void applyAction(ActionEvent e, int offset, boolean first) {
		selectCellAt(offset, first);
	}

	public void applyAction(ActionEvent e, int offset, boolean first, boolean undo) {
		selectCellAt(offset, first);
	}

	/** Puts the caret back into the first selected cell. */
	public void finishSelection() {
		Rangeable[] r = context.getSelectionRanges();
		// Without ranges the caret stays where it is.
		if (r != null && r.length > 0) {
			context.setCaretPosition(r[0].getStart());
		}
	}

	/** Delete Cells: the cell at the caret goes, the cells below it move up (shiftCellsUp takes an offset). */
	public void deleteSelectedCells(ActionEvent e, boolean undo) {
		shiftCellsUp(e, context.getCaretPosition(), undo);
	}

	public void deleteSelectedCells(SelectionRange[] ranges) {
		deleteRows(ranges);
	}

	public void deleteElement(ActionEvent e, Element table, boolean undo) {
		// An empty array makes deleteTable remove the whole loaded table, whatever element is
		// passed.
		deleteTable(new Rangeable[0]);
	}

	public void deleteSelection(ActionEvent e, boolean undo) {
		deleteTable(context.getSelectionRanges());
	}

	/** Empties the selected cells, each keeping its end mark, as Delete does. */
	public void clearTable(Rangeable[] ranges) {
		document.beginEdit(context.getCaretPosition());
		try {
			// Each range loses all but its last character, the length passed being its size less
			// one, inside one edit; the selection is cleared after the edit ends.
			for (int i = 0; i < ranges.length; i++) {
				TextEditActions.deleteRange(context, ranges[i].getStart(), ranges[i].getEnd() - ranges[i].getStart() - 1);
			}
		}
		finally {
			document.endEdit();
		}
		context.clearSelection();
	}

	/** Removes the row that holds offset. */
	public void deleteAt(ActionEvent e, int offset, boolean undo) {
		// removeRow drops the row from the model and the document without the merge repair that
		// deleteRows does first.
		int[] p = getCellPositionAt(offset);
		if (p != null) {
			removeRow(p[0]);
		}
	}

	public void removeColumnAt(ActionEvent e, int offset) {
		// Removes one grid column, the one the cell at offset starts in, in its own edit.
		deleteGridColumns(getGridColumnAt(offset), 1, true);
	}

	public void setUpperPart(boolean first) {
		fixEdgeMerges(first);
	}

	/** Inserts a row above the selected one (Insert Rows Above). */
	public void apply(ActionEvent e) {
		insertRowAbove(e);
	}

	private Vector paragraphsOf(Rangeable[] cells) {
		Vector ps = new Vector();
		for (int i = 0; cells != null && i < cells.length; i++) {
			// Steps through each range paragraph by paragraph from its start, taking each
			// paragraph once; a position without a paragraph ends that range.
			for (int pos = cells[i].getStart(); pos < cells[i].getEnd();) {
				Element p = document.getParagraphElement(pos);
				if (p == null) {
					break;
				}
				if (!ps.contains(p)) {
					ps.add(p);
				}
				pos = p.getEndOffset();
			}
		}
		return ps;
	}

	/** Whether the paragraphs of the cells are all numbered (LEFT), none (RIGHT) or some (MIXED). */
	public int getSelectionResult(Rangeable[] cells) {
		if (cells == null) {
			return RESULT_INVALID;
		}
		Vector ps = paragraphsOf(cells);
		int numbered = 0;
		for (int i = 0; i < ps.size(); i++) {
			if (ElementProperties.getListInfo(((Element) ps.get(i)).getAttributes(), null) != null) {
				numbered++;
			}
		}
		// No paragraphs give RESULT_EMPTY.
		return ps.isEmpty() ? RESULT_EMPTY : numbered == ps.size() ? RESULT_LEFT : numbered == 0 ? RESULT_RIGHT : RESULT_MIXED;
	}

	/** Numbers the paragraphs of the cells with the document's first list. */
	public void applyNumbering(boolean undo, Rangeable[] cells) {
		Vector ps = paragraphsOf(cells);
		for (int i = 0; i < ps.size(); i++) {
			StyleAttributes a = new StyleAttributes();
			ElementProperties.setListInfo(a, new ListInfo(1, 0, null));
			document.setElementAttributes((Element) ps.get(i), a, false);
		}
	}

	public void removeNumbering(boolean undo, Rangeable[] cells) {
		Vector ps = paragraphsOf(cells);
		for (int i = 0; i < ps.size(); i++) {
			StyleAttributes a = new StyleAttributes();
			// The paragraph's current attributes are copied and only the list info is cleared
			// before they are written back with the true flag.
			a.appendFrom(((Element) ps.get(i)).getAttributes());
			ElementProperties.setListInfo(a, null);
			document.setElementAttributes((Element) ps.get(i), a, true);
		}
	}

	/** Shows where the cell at offset is in the table and its width. */
	public void showInfo(int offset) {
		int[] p = getCellPositionAt(offset);
		if (p != null) {
			// Row and cell are shown counted from 1.
			javax.swing.JOptionPane.showMessageDialog(context, "Row " + (p[0] + 1) + ", cell " + (p[1] + 1) + " of "
					+ columns[p[0]].getCellCount() + ", width " + columns[p[0]].getCell(p[1]).getValue());
		}
	}

	public static CellSelector getReadOnlyInstance(EditorComponent context, int tableIndex, boolean onlyNormal) {
		return getReadOnlyInstanceAt(context, tableIndex, onlyNormal);
	}

	/** Sets the vertical alignment of the selected cells. */
	public void setRangeVerticalAlign(Rangeable[] ranges, int offset, int align) {
		StyleAttributes a = new StyleAttributes();
		ElementUtil.setVerticalAlignment(a, align);
		Vector cells = getElements(ranges);
		// When the ranges select no cell, the cell at offset is styled instead, if there is one.
		if (cells.isEmpty() && document.getCellAt(offset) != null) {
			cells.add(document.getCellAt(offset));
		}
		for (int i = 0; i < cells.size(); i++) {
			document.applyCellStyle(((Element) cells.get(i)).getStartOffset(), 1, a, false);
			int[] rc = getCellPosition((Element) cells.get(i));
			// getCellPosition must find each cell in this table; the model flag is then set as
			// setVerticalAlign does.
			columns[rc[0]].getCell(rc[1]).setLayoutFlags(align); // as applyTable writes the cells again
		}
	}

	/** Reads the table at offset again after rows or cells were removed from it. */
	public void removeFrom(int offset, boolean readOnly) {
		// Runs only when a table lies at offset; with readOnly true, reloadAt loads the caret's
		// table instead.
		if (document.getTableElement(offset) != null) {
			reloadAt(context, readOnly, offset, false);
		}
	}

	/** Reads the table at offset again after columns were inserted or removed. */
	public void refreshColumnAt(ActionEvent e, int offset) {
		if (document.getTableElement(offset) != null) {
			reloadAt(context, false, offset, false);
		}
	}

	public void applyMargins(Rangeable[] ranges, MeasureValue[] margins, boolean sameSpace, boolean autoFit) {
		setCellMarginsFor(ranges, margins, sameSpace, autoFit);
	}

	/** Selects the cells the ranges start in. */
	public void selectRanges(Rangeable[] ranges) {
		for (int i = 0; ranges != null && i < ranges.length; i++) {
			// The first range's cell also receives the caret.
			selectCellAt(ranges[i].getStart(), i == 0);
		}
	}
}
