/*
 * Turns mouse presses on table parts into cell, row and column selections on an EditorView, and
 * tracks a selection mode. handlePress hit-tests the press, picks a mode through setState, moves
 * the caret and adds the selected ranges. setState reads a fixed transition table to decide
 * whether the current selection survives a mode change. The select helpers build start and end
 * positions for each chosen cell first and only then add them as selections, all with the same
 * last argument false. Cells are located by grid offsets: a row's grid start plus the grid widths
 * of the cells before the cell.
 */
package com.tf.write.text.xml;

import com.tf.write.debug.DebugFlags;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Vector;

public class TableSelectionHandler implements
        com.tf.write.text.xml.MouseHandler {
    // //////////////////////////////////////////////////////////////////
    // Mode
    //
    // mode transition table
    //
    // mode 0 1 2 3 4 5 6
    // input
    // LPR LPT LPI SCR SCC SRR DRR DTR DIR RSZ
    // 0 NOSEL 0 0 0
    // 1 SEL 1 1 0
    // 2 TXTSEL 2 2 1
    // 3 C_ROW 3 2 1
    // 4 C_COL 4 2 1
    // 5 SEL_ROW 5 2 1
    // 6 DRG_ROW 6 2 1
    // 7 C_CELL 7 3 0
    // 8 C_RANGE 8 4 0
    // 9 DRG_CELL 9 5 0
    // 10 DRG_SCL 10 6 1
    // //////////////////////////////////////////////////////////////////

    private final static int MODE_NORMAL = 0;

    private final static int MODE_SELECT_CELL = 1;

    private final static int MODE_SELECT_ROW = 2;

    private final static int MODE_SELECT_COLUMN = 3;

    private final static int MODE_SELECT_RANGE = 4;

    private final static int MODE_DRAG = 5;

    private final static int MODE_RESIZE = 6;

    private final static int TYPE_CELL = 0;

    private final static int TYPE_ROW = 1;

    private final static int ZONE_TOP = 0;

    private final static int ZONE_BOTTOM = 1;

    private final static int ZONE_INSIDE = 2;

    /**
     * new state transition table 0 : current state(index), 1 : input(index), 2 :
     * deterministic state ( the state must be 1 for keeping the prev selection
     * also)
     */
    private final static int[][] transitionTable = new int[][] {
            // CUR INP NORM
            { MODE_NORMAL, TYPE_CELL, ZONE_TOP },
            // SEL INP NORM
            { MODE_SELECT_CELL, TYPE_ROW, ZONE_TOP },
            // SELROW INP NORM
            { MODE_SELECT_ROW, MODE_SELECT_ROW, ZONE_BOTTOM },
            // COLSEL INP NORM
            { MODE_SELECT_COLUMN, MODE_SELECT_ROW, ZONE_BOTTOM },
            // RANSEL INP NORM
            { MODE_SELECT_RANGE, MODE_SELECT_ROW, ZONE_BOTTOM },
            // DRAG INP NORM
            { MODE_DRAG, MODE_SELECT_ROW, ZONE_BOTTOM },
            // DRAG INP NORM
            { MODE_RESIZE, MODE_SELECT_ROW, ZONE_BOTTOM },
            // CME INP SELCOL
            { 7, MODE_SELECT_COLUMN, ZONE_TOP },
            // CME INP SELCELL
            { 8, MODE_SELECT_RANGE, ZONE_TOP },
            // CME INP SELRAN
            { 9, MODE_DRAG, ZONE_TOP },
            // CME INP DRG
            { 10, MODE_RESIZE, ZONE_BOTTOM } };

    /**
     * Starts in MODE_SELECT_CELL. It must stay in 0 to 10, because setState uses it as a row index
     * into transitionTable.
     */
    private int mode = MODE_SELECT_CELL;

    private EditorView controller;

    /**
     * The run found by the last press, or null when it hit nothing.
     */
    private ElementRun hit = null;

    private Point anchorPoint = null;

    TableSelectionHandler(EditorView controller) {
        super();
        this.controller = controller;
    }

    /**
     * Handles a mouse press on a table element and selects the hit cell, row
     * or column. Returns true when the press was consumed.
     */
    boolean handlePress(MouseEvent e, Bias[] shapes, boolean isPopupTrigger) {
        // Get mouse information
        EditorComponent comp = (EditorComponent) e.getSource();
        Point mlocation = new Point(e.getX(), e.getY());

        // translate the mouse location to a location in the text
        ElementRun run = comp.getEditorUI().hitTestResult(comp, mlocation, shapes);
        this.hit = run;
        anchorPoint = (Point) mlocation.clone();

        boolean consumed = false;
        boolean doubleSelection = true;

        // A press on nothing resets to MODE_NORMAL; from most modes that also clears the
        // selection.
        if (run == null) {
           this.setState(MODE_NORMAL);
           return false;
        }

        // A popup-trigger press, or a press on the current selection, leaves the selection in
        // place.
        if(run.getType() != ElementRun.HIT_SELECTION && !isPopupTrigger)
            controller.clearSelection();
        
        if (run.getType() == ElementRun.HIT_CELL) {
            // The mode is set before the cell range is added: setState may clear the selection,
            // and clearing after addSelection would drop the new cell.
            setState(MODE_DRAG);

            // ensure caret is in selected cell
            this.controller.setCaretOffset(run.getElement().getStartOffset());
            try {
                this.controller.addSelection(run.getElement().getStartOffset(),
                        run.getElement().getEndOffset(), false);
            } catch (XmlException ex) {
                ex.printStackTrace();
            }

            consumed = true;
            doubleSelection = true;
        } else if (run.getType() == ElementRun.HIT_ROW) {
            this.controller.setCaretOffset(run.getElement().getStartOffset());
            // Each child of the hit element's parent is selected, not only the hit element.
            setState(MODE_SELECT_RANGE);
            selectCells(comp, run.getElement().getParent());
            consumed = true;
            doubleSelection = false;
        } else if (run.getType() == ElementRun.HIT_COLUMN) {
            this.controller.setCaretOffset(run.getElement().getStartOffset());
            setState(MODE_SELECT_COLUMN);
            selectColumn(comp, run.getElement());
            consumed = true;
            doubleSelection = false;
        } else if (run.getType() == ElementRun.HIT_IGNORED) {
            return false;
        } else if (run.getType() == ElementRun.HIT_SKIPPED) {
            return false;
        }

        // Do a repaint only if we *know* we should.
        this.controller.setDoubleSelection(doubleSelection);
        if (consumed) {
            comp.repaint();
        }

        // Any hit type not listed above, such as HIT_SELECTION, ends in MODE_SELECT_ROW. Coming
        // from modes 2 to 6 that keeps the selection, and from other modes it clears it.
        if (consumed == false) {
            setState(MODE_SELECT_ROW);
        }

        return consumed;
    }

    /**
     * Column 1 of the table acts as a group and column 2 as a keep flag. The selection is kept
     * only when the new mode has the flag 1 and the same group as the current mode. Example: from
     * mode 2, setState(5) finds flag 1 and group 2 on both sides, so the selection stays. From
     * mode 1, setState(4) finds group 2 against 1, so the selection is cleared.
     */
    public void setState(int mode) {
        if (transitionTable[mode][2] == 1
                && (transitionTable[mode][1] == transitionTable[this.mode][1])) {
            // same input group: keep the current selection
            this.mode = mode;
        } else {
            // Leaving mode 9 or 10 repaints the host component before the selection is cleared.
            if (this.mode == 10 || this.mode == 9) {
                controller.getHostComponent().repaint();
            }
            this.mode = mode;
            controller.clearSelection();
        }
    }

    /**
     * Sets the mode without the table check, the repaint or clearing the selection; the value must
     * still be 0 to 10 for the next setState.
     */
    public void forceState(int mode) {
        this.mode = mode;
    }

    /**
     * MODE_SELECT_ROW is reported as MODE_SELECT_CELL while no text is selected.
     */
    public int getState() {
        if (mode == MODE_SELECT_ROW) {
            return (controller.isTextSelected() ? MODE_SELECT_ROW
                    : MODE_SELECT_CELL);
        }

        return this.mode;
    }

    /**
     * Selects every cell, in every row of the grandparent of the cell, that overlaps the cell's
     * grid span. The caret is not moved.
     */
    private void selectColumn(EditorComponent comp, Element cell) {
        ArrayList range = new ArrayList();

        // The grandparent of the cell; each of its children is searched as a row.
        Element row = cell.getParent().getParent(); // the table containing the cell's row

        // Example: grid offset 3 and grid width 2 give the span [3, 5).
        int startOffset = getCellOffset(cell);
        int endOffset = startOffset + ElementUtil.getCellGridWidth( cell.getAttributes());

        // add row elements and constructs an array of cells to search

        Element[] cells = null;

        // Positions for all cells are created before any selection is added.
        for (int i = 0; i < row.getChildCount(); i++) {
            cells = findCellsInRange(row.getChildAt(i), startOffset, endOffset);

            for (int j = 0; j < cells.length; j++) {
                try {
                    CellRange cellRange = new CellRange();

                    cellRange.start = comp.getEditorModel().createPosition(
                            cells[j].getStartOffset());
                    cellRange.end = comp.getEditorModel().createPosition(
                            cells[j].getEndOffset());
                    range.add(cellRange);
                } catch (com.tf.write.text.xml.XmlException e) {
                    e.printStackTrace();
                }
            }

        }

        for (int i = 0; i < range.size(); i++) {
            CellRange r = (CellRange) range.get(i);
            try {
                this.controller.addSelection(r.getStart(),
                        r.getEnd(), false);
            } catch (com.tf.write.text.xml.XmlException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns all cells of the row touched by the grid offset range. Cells are
     * returned from first to last in the order they appear in the table row.
     * 
     * 
     * @param row
     *            a element of type ElementConst.w_tr
     * @param startOffset
     *            beginning grid offset
     * @param endOffset
     *            end grid offset (exclusive)
     */
    private static Element[] findCellsInRange(Element row, int startOffset,
            int endOffset) {
        // The capacity is only a starting size; fewer cells are usually found.
        ArrayList cells = new ArrayList(endOffset - startOffset);
        Element cell;

        int mgo = startOffset;

        // Example: row grid start 0, cells of widths 2 and 3, range [1, 4). mgo 1 finds the first
        // cell, which covers [0, 2), and jumps to 2. There it finds the second cell, covering [2,
        // 5), and jumps to 5, which ends the loop. Both cells are returned, and a cell is never
        // added twice.
        while (mgo < endOffset) {
            cell = findCellAt(row, mgo);
            if (cell != null) {
                cells.add(cell);
            }
            // When no cell covers this offset, step to the next grid offset.
            mgo = (cell == null) ? mgo + 1
                    : getCellOffset(cell) + ElementUtil.getCellGridWidth( cell.getAttributes());
        }
        Element[] newCells = new Element[cells.size()];
        cells.toArray(newCells);
        return newCells;
    }

    /**
     * <pre>
     * Returns the first cell touching offset or null if no such
     *  cell exists.  
     * </pre>
     * <p>
     * 
     * @param row
     *            a row Element (element.getType == ElementConst.w_tr)
     * @param mgo
     *            a modified grid offset
     */
    private static Element findCellAt(Element row, int mgo) {
        // The search walks the cells left to right, each covering [cellStart, cellStart + width).
        int cellStartOffset = ElementUtil.getRowGridStart(row.getAttributes());
        // The bound childCount - 1 leaves the row's last child out of the search, so it is never
        // returned.
        for (int i = 0; i < row.getChildCount() - 1; i++) {
            Element cell = row.getChildAt(i);
            int cellEndOffset = cellStartOffset
                    + ElementUtil.getCellGridWidth( cell.getAttributes());
            if (cellStartOffset <= mgo && mgo < cellEndOffset)
                return cell;
            cellStartOffset = cellEndOffset;
        }
        return null;
    }

    /** returns the modified grid offset of the cell */
    private static int getCellOffset(Element cell) {
        // The cell's index comes from searching its row by the cell's start offset. Example: row
        // grid start 1, earlier cells of widths 2 and 3: the result is 6.
        Element row = cell.getParent();
        int cellIndex = row.findChildIndex(cell.getStartOffset());
        int currentOffset = ElementUtil.getRowGridStart( row.getAttributes());
        for (int i = 0; i < cellIndex; i++) {
            currentOffset += ElementUtil.getCellGridWidth( row.getChildAt(i).getAttributes());
        }
        return currentOffset;
    }

    private void selectCellRange(EditorComponent comp, Element startCell,
            Element endCell) {
        // Two cells with the same start and end count as an assertion failure, and nothing is
        // selected.
        if (startCell.getStartOffset() == endCell.getStartOffset()
                && startCell.getEndOffset() == endCell.getEndOffset()) {
            DebugFlags.assertCondition(false);
            return;
        }

        Vector range = new Vector();
        Element row = null;

        // The two cells are ordered by document start offset, so foundStartCell comes first.
        Element foundStartCell = (startCell.getStartOffset() < endCell
                .getStartOffset() ? startCell : endCell);
        Element foundEndCell = (startCell.getStartOffset() < endCell
                .getStartOffset() ? endCell : startCell);

        // Without a CellSelector instance nothing is selected and the caret stays put.
        CellSelector cs = CellSelector.getInstance(comp, false);

        if (cs == null)
            return;

        Element[] cells = cs.getElementRange(foundStartCell, foundEndCell);

        int startCellColumnIndex = foundStartCell.getParent().findChildIndex(
                foundStartCell.getStartOffset());

        int endCellColumnIndex = foundEndCell.getParent().findChildIndex(
                foundEndCell.getStartOffset());

        int startCellRowIndex = foundStartCell.getParent().getParent()
                .findChildIndex(foundStartCell.getStartOffset());

        int endCellRowIndex = foundEndCell.getParent().getParent()
                .findChildIndex(foundEndCell.getStartOffset());

        // The row and column indexes of the corners and of each returned cell are written to
        // standard error.
        System.err.println("startCell : [" + startCellRowIndex + ","
                + startCellColumnIndex + "]");
        System.err.println("endCell : [" + endCellRowIndex + ","
                + endCellColumnIndex + "]");

        for (int i = 0; i < cells.length; i++) {
            Element cell = cells[i];

            int columnIndex = cell.getParent().findChildIndex(
                    cell.getStartOffset());

            int rowIndex = cell.getParent().getParent().findChildIndex(
                    cell.getStartOffset());

            System.err.println("cells[" + i + "] = [" + rowIndex + ","
                    + columnIndex + "]");

        }

        if (cells == null || cells.length == 0) {
            DebugFlags.assertCondition(false);
            return;
        }

        // The caret goes to the first cell returned before the selections are added.
        this.controller.setCaretOffset(cells[0].getStartOffset());

        for (int i = 0; i < cells.length; i++) {
            try {
                CellRange cellRange = new CellRange();

                cellRange.start = comp.getEditorModel().createPosition(cells[i].getStartOffset());
                cellRange.end = comp.getEditorModel().createPosition(cells[i].getEndOffset());
                range.add(cellRange);
            } catch (com.tf.write.text.xml.XmlException e) {
                e.printStackTrace();
            }
        }

        for (int i = 0; i < range.size(); i++) {
            CellRange r = (CellRange) range.get(i);
            try {
                this.controller.addSelection(r.getStart(),
                        r.getEnd(), false);
            } catch (com.tf.write.text.xml.XmlException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Selects the rectangle of cells spanned by two cells of the same table.
     * 
     * @param comp
     *            the editor component
     * @param startCell
     *            one corner cell of the selection
     * @param endCell
     *            the opposite corner cell of the selection
     */
    private void selectRectRange(EditorComponent comp, Element startCell,
            Element endCell) {

        // Rows and cells are chosen by child index, not by grid offset. Example: corners at row 3
        // cell 1 and row 1 cell 4 cover rows 1 to 3 and cells 1 to 4.
        Vector range = new Vector();

        Element table = startCell.getParent().getParent();

        int startCellIndex = startCell.getParent().findChildIndex(
                startCell.getStartOffset());

        int endCellIndex = endCell.getParent().findChildIndex(
                endCell.getStartOffset());

        int startTableRowIndex = table.findChildIndex(startCell
                .getStartOffset());

        int endTableRowIndex = table
                .findChildIndex(endCell.getStartOffset());

        // Corners may be given in either order; the min and max make the rectangle the same both
        // ways.
        int minRow = Math.min(startTableRowIndex, endTableRowIndex);
        int maxRow = Math.max(startTableRowIndex, endTableRowIndex);
        int minCell = Math.min(startCellIndex, endCellIndex);
        int maxCell = Math.max(startCellIndex, endCellIndex);

        Element startElem = table.getChildAt(minRow).getChildAt(minCell);

        this.controller.setCaretOffset(startElem.getStartOffset());

        Element curRow = null;
        Element curNextCell = null;

        for (int i = minRow; i <= maxRow; i++) {
            curRow = table.getChildAt(i);
            for (int j = minCell; j <= maxCell; j++) {
                // Rows with fewer cells add only the cells they have. Example: a row of 3 cells
                // adds cells 1 and 2 for the range 1 to 4.
                if (j >= curRow.getChildCount()) {
                    continue;
                }

                curNextCell = curRow.getChildAt(j);
                try {
                    CellRange cellRange = new CellRange();

                    cellRange.start = comp.getEditorModel().createPosition(
                            curNextCell.getStartOffset());
                    cellRange.end = comp.getEditorModel().createPosition(
                            curNextCell.getEndOffset());
                    range.add(cellRange);
                } catch (com.tf.write.text.xml.XmlException e) {
                    e.printStackTrace();
                }
            }
        }

        for (int i = 0; i < range.size(); i++) {
            CellRange r = (CellRange) range.get(i);
            try {
                this.controller.addSelection(r.getStart(),
                        r.getEnd(), false);
            } catch (com.tf.write.text.xml.XmlException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Selects each child of the given element, whole, one range per child; the caret is not moved
     * here.
     */
    private void selectCells(EditorComponent comp, Element startRow) {
        Vector range = new Vector();
        Element row = null;

        for (int i = 0; i < startRow.getChildCount(); i++) {
            row = startRow.getChildAt(i);
            try {
                CellRange cellRange = new CellRange();

                cellRange.start = comp.getEditorModel().createPosition(
                        row.getStartOffset());
                cellRange.end = comp.getEditorModel().createPosition(
                        row.getEndOffset());
                range.add(cellRange);
            } catch (com.tf.write.text.xml.XmlException e) {
                e.printStackTrace();
            }

        }

        for (int i = 0; i < range.size(); i++) {
            CellRange r = (CellRange) range.get(i);
            try {
                this.controller.addSelection(r.getStart(),
                        r.getEnd(), false);
            } catch (com.tf.write.text.xml.XmlException e) {
                e.printStackTrace();
            }
        }

    }

}
