/*
 * Lays out a table as rows stacked vertically, creating the row and cell views itself while other
 * elements go to the context above it. updateGrid works out, once per change, how many columns
 * there are and how wide the grid makes them; getRequirements and assignSpans turn that into the
 * table's width and into columnSpans and columnOffsets for the rows. replaceChildren and
 * invalidateLayout clear gridValid so the next layout recomputes it. Vertical merges are found by
 * column: a cell with merge value 1 spans the following rows whose cell at the same column has
 * merge value 0.
 */
package com.tf.write.text.xml.jsview;

import com.tf.write.text.xml.ColumnWidths;
import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.ElementProperties;
import com.tf.write.text.xml.ElementView;
import com.tf.write.text.xml.LayoutContext;
import com.tf.write.text.xml.PropertyTable;
import com.tf.write.text.xml.XML;
import com.tf.write.text.xml.event.ChangeEvent2;
import com.tf.write.text.xml.event.ElementRange;
import com.tf.write.text.xml.view5.utils.UnitConverter;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Shape;
import java.util.BitSet;

import javax.swing.SizeRequirements;

/**
 * A table: its rows one below the other, their cells in the columns of the table's grid. The
 * table makes the views of its rows and cells itself; what the cells hold is made by the view
 * factory above it. A cell that starts a vertical merge spans the rows whose cells continue it.
 */
public class TableView extends BaseView implements LayoutContext {

  /** The columns rows hold back for cells of rows above (none: merged cells stand in each row). */
  private static final BitSet NO_COLUMNS = new BitSet();
  /** The width of a column past the grid (that of the cell marking a row's end). */
  private static final int END_COLUMN = 8;

  /** The space the columns take together. */
  SizeRequirements columnRequirements = new SizeRequirements();
  /**
   * Width and left offset of each column; updateGrid sizes them to the column count and
   * assignSpans fills them on axis 0.
   */
  int[] columnSpans = new int[0];
  int[] columnOffsets = new int[0];
  /**
   * Pixel widths of the table's grid columns, empty when the table has none.
   */
  private int[] gridWidths = new int[0];
  /**
   * Set by updateGrid when any cell covers more than one row.
   */
  private boolean multiRowCells;
  private boolean gridValid;
  /**
   * Whatever setCurrentCell last stored, read back through getPainter.
   */
  private CellPainter painter;

  public TableView(Element elem) {
    super(elem, 1);
  }

  static BitSet getColumnMask() {
    // The same empty BitSet for every caller.
    return NO_COLUMNS;
  }

  static boolean hasRowSpans(TableView table) {
    return table.multiRowCells;
  }

  static CellPainter getPainter(TableView table) {
    return table.painter;
  }

  static void setCurrentCell(TableView table, CellPainter painter) {
    table.painter = painter;
  }

  /** The painter of rows with the given attributes. */
  CellPainter getCellView(PropertyTable attrs) {
    // A new painter on every call, coloured from the border colour of attrs.
    return new CellPainter(attrs);
  }

  // --- the views of rows and cells ----------------------------------------------------------

  public LayoutContext getViewContext() {
    // The table is its own view context, so createView below decides how its children are made.
    return this;
  }

  /** Rows and cells get the table's views; anything else the view of the factory above. */
  public ElementView createView(Element e) {
    Object tag = e.getAttributes().get(ElementProperties.NAME_KEY);
    // Tags are compared by identity with the XML.Tag constants.
    if (tag == XML.Tag.TR) {
      return new TableRowView(this, e);
    }
    if (tag == XML.Tag.TC) {
      // A cell stacks its contents vertically.
      return new StackView(e, 1);
    }
    ElementView parent = getParent();
    LayoutContext lc = parent != null ? parent.getViewContext() : null;
    // Null when there is no parent or the parent has no context.
    return lc != null ? lc.createView(e) : null;
  }

  protected boolean acceptRange(ElementRange change, ChangeEvent2 e, LayoutContext lc) {
    // Passes the table itself as context, so views rebuilt after a change inside it come from
    // createView here and not from the context handed in.
    return super.acceptRange(change, e, this);
  }

  protected void dispatchTo(ElementView v, ChangeEvent2 e, Shape cs, LayoutContext lc) {
    super.dispatchTo(v, e, cs, this);
  }

  TableRowView getRow(int index) {
    return (TableRowView) getChild(index);
  }

  int getRowCount() {
    return getChildCount();
  }

  /** The height rows row0 to row1 take together. */
  int getRowsHeight(int row0, int row1) {
    // From the top of row0 to the bottom of row1: rows at 0, 20 and 50, with row 2 being 30 high,
    // give 50 - 0 + 30 = 80 for rows 0 to 2.
    return getChildOffset(1, row1) - getChildOffset(1, row0) + getChildSpan(1, row1);
  }

  /** The rows or their cells changed: the grid is worked out anew. */
  void invalidateLayout() {
    gridValid = false;
  }

  int getColumnSpan(ElementView cell) {
    return ElementProperties.getGridSpan(cell.getAttributes());
  }

  /** 1, or for a cell that starts a vertical merge the number of rows it covers. */
  int getRowSpan(ElementView cell) {
    ElementView row = cell.getParent();
    // Only a cell whose merge value is 1 starts a merge; a cell outside any row counts 1.
    if (ElementProperties.getVerticalMerge(cell.getAttributes()) != 1 || row == null) {
      return 1;
    }
    int r = 0;
    // If the row is not one of the table's, r reaches the row count and n stays 1.
    while (r < getChildCount() && getChild(r) != row) {
      r++;
    }
    int column = 0;
    // The cell's column is the sum of the column spans of the cells before it.
    for (int i = 0; i < row.getChildCount() && row.getChild(i) != cell; i++) {
      column += getColumnSpan(row.getChild(i));
    }
    int n = 1;
    // Counts following rows whose cell at that column continues the merge with value 0; values 1,
    // 0, 0, 1 down one column give 3 for the first cell.
    while (r + n < getChildCount()) {
      ElementView c = cellAt(getChild(r + n), column);
      if (c == null || ElementProperties.getVerticalMerge(c.getAttributes()) != 0) {
        break;
      }
      n++;
    }
    return n;
  }

  private ElementView cellAt(ElementView row, int column) {
    int c = 0;
    // Only a cell starting exactly at column is returned; a column inside a spanning cell or past
    // the row gives null, which ends a merge.
    for (int i = 0; i < row.getChildCount() && c <= column; i++) {
      if (c == column) {
        return row.getChild(i);
      }
      c += getColumnSpan(row.getChild(i));
    }
    return null;
  }

  private static boolean isRowEnd(ElementView cell) {
    // A cell whose "runtype" attribute equals the Integer 7; such cells get no border.
    return Integer.valueOf(7).equals(cell.getAttributes().get("runtype"));
  }

  // --- columns -------------------------------------------------------------------------------

  private void updateGrid() {
    if (gridValid) {
      return;
    }
    // multiRowCells is worked out anew on each pass.
    multiRowCells = false;
    int columns = 0;
    for (int i = 0; i < getRowCount(); i++) {
      TableRowView row = getRow(i);
      // Each row is brought up to date and given its index before its cells are counted.
      row.applyMask();
      row.columnIndex = i;
      int n = 0;
      for (int j = 0; j < row.getChildCount(); j++) {
        n += getColumnSpan(row.getChild(j));
        multiRowCells |= getRowSpan(row.getChild(j)) > 1;
      }
      // The column count is that of the widest row, counting each cell's grid span.
      columns = Math.max(columns, n);
    }
    ColumnWidths grid = ElementProperties.getTableGrid(getAttributes());
    int gridCount = grid != null ? grid.getColumnCount() : 0;
    gridWidths = new int[gridCount];
    int total = 0;
    for (int i = 0; i < gridCount; i++) {
      // Grid widths are converted to pixels; total is their sum.
      gridWidths[i] = UnitConverter.toPixels(grid.getColumnWidth(i));
      total += gridWidths[i];
    }
    columns = Math.max(columns, gridCount);
    columnSpans = new int[columns];
    columnOffsets = new int[columns];
    // Each column beyond the grid adds END_COLUMN: three grid columns of 100 and a four-column row
    // give 300 + 8 = 308.
    columnRequirements.minimum = columnRequirements.preferred = total + END_COLUMN * (columns - gridCount);
    columnRequirements.maximum = Integer.MAX_VALUE;
    // Stays valid until replaceChildren or invalidateLayout clears it.
    gridValid = true;
  }

  /** The table is as wide as its grid, or as its place where it has none. */
  protected SizeRequirements getRequirements(int axis, SizeRequirements r) {
    if (r == null) {
      r = new SizeRequirements();
    }
    updateGrid();
    // Used for both axes; without a grid the table asks for nothing and takes the space its parent
    // gives.
    r.minimum = r.preferred = gridWidths.length > 0 ? columnRequirements.preferred : 0;
    r.maximum = Integer.MAX_VALUE;
    r.alignment = 0;
    return r;
  }

  /** The columns take the widths of the grid (without one, equal shares of the width); the row ends' column past it is narrow. */
  protected void assignSpans(int targetSpan, int axis, int[] offsets, int[] spans) {
    if (axis == 0) {
      updateGrid();
      int n = columnSpans.length;
      for (int i = 0, x = 0; i < n; i++) {
        // A last column beyond the grid gets END_COLUMN; without a grid the others share the rest
        // equally; otherwise each takes its grid width, or END_COLUMN past the grid. E.g. no grid,
        // three columns, target 208: spans 100, 100 and 8 at offsets 0, 100 and 200.
        columnSpans[i] = i == n - 1 && n > gridWidths.length ? END_COLUMN
            : gridWidths.length == 0 ? (targetSpan - END_COLUMN) / Math.max(1, n - 1) : i < gridWidths.length ? gridWidths[i] : END_COLUMN;
        columnOffsets[i] = x;
        x += columnSpans[i];
      }
    }
    // Columns are worked out only on axis 0; the base class lays out the rows on either axis.
    super.assignSpans(targetSpan, axis, offsets, spans);
  }

  public void replaceChildren(int offset, int length, ElementView[] views) {
    super.replaceChildren(offset, length, views);
    // Rows added or removed can change the column count, so the grid is recomputed at the next
    // layout.
    gridValid = false;
  }

  /** Draws the borders of the cells of a row. */
  class CellPainter {
    private final Color color;

    CellPainter(PropertyTable attrs) {
      Color c = ElementProperties.getBorderColor(attrs);
      // Gray when the attributes name no border colour.
      color = c != null ? c : Color.gray;
    }

    void paintRow(Graphics g, int x, int y, int w, int h, TableRowView row) {
      Rectangle a = new Rectangle(x, y, w, h);
      g.setColor(color);
      for (int i = 0; i < row.getChildCount(); i++) {
        ElementView cell = row.getChild(i);
        Shape s = row.getChildShape(i, a);
        // Cells with no shape, row-end cells and cells continuing a merge from above are skipped,
        // so a merged cell gets one frame.
        if (s == null || isRowEnd(cell) || ElementProperties.getVerticalMerge(cell.getAttributes()) == 0) {
          continue;
        }
        Rectangle r = s.getBounds();
        // Every frame starts at the row's top y; a cell spanning rows takes its own shape's
        // height, others the row height h.
        g.drawRect(r.x, y, r.width, getRowSpan(cell) > 1 ? r.height : h);
      }
    }
  }
}
