/*
 * Draws a table and maps points and text offsets onto its row-group child views. initChildViews
 * puts an extra child for the layout's header row at index 0, and headerCell remembers it so hit
 * tests and caret moves can step over it. Painting goes one of two ways. With a zero table margin,
 * paintGrid draws every border line from the cells' border properties, resolved through
 * getHigherBorder and orTableBorder and drawn by drawLine; otherwise each row child frames itself.
 * Hit tests and caret finders pick a child, fill the reused cellBounds rectangle with its box and
 * delegate to it; every finder resets moved[1] to -1 on exit.
 */
package com.tf.write.text.xml.view5.view;

import com.tf.write.WriteOptions;
import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.Bias;
import com.tf.write.text.xml.BorderFormat;
import com.tf.write.text.xml.ColumnWidths;
import com.tf.write.text.xml.ElementProperties;
import com.tf.write.text.xml.BorderStyle;
import com.tf.write.text.xml.ElementRun;
import com.tf.write.text.xml.ElementHolder;
import com.tf.write.text.xml.LayoutSettings;
import com.tf.write.text.xml.PropertyTable;
import com.tf.write.text.xml.RectangleInfo;
import com.tf.write.text.xml.XmlException;
import com.tf.write.text.xml.view5.ElementFormatInfo;
import com.tf.write.text.xml.view5.format.CellFormatter;
import com.tf.write.text.xml.view5.layout.Layout;
import com.tf.write.text.xml.view5.layout.LineLayout2;
import com.tf.write.text.xml.view5.layout.RowLayout;
import com.tf.write.text.xml.view5.layout.TableLayout;
import com.tf.write.text.xml.view5.utils.ElementUtils;
import com.tf.write.text.xml.view5.utils.UnitConverter;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Stroke;

public class TableView extends BaseView {

	/**
	 * Stroke for the light-gray grid lines that drawLine paints when a border has no style; it is
	 * swapped in and the old stroke restored around each line.
	 */
	public static final Stroke BORDER_STROKE = new BasicStroke(1.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL);
	public static final Color GRID_COLOR = Color.LIGHT_GRAY;
	/**
	 * Child view made for the table layout's header row, or null when the layout has none; after
	 * initChildViews it is child 0, and it is compared by identity in hit testing and navigation.
	 */
	private ChildView headerCell = null;
	
	/**
	 * Always one; no code in this class reads it, and subclasses may override it.
	 */
	protected int getHeaderCount() {
		return 1;
	}
	
	public TableView(Layout layout, ElementFormatInfo info) {
		super(layout, info);
	}

	@Override
	protected void initChildViews() {
		// The base setup runs first, so replaceChildren(0, 0, …) below puts the header view in
		// front of whatever children it created.
		super.initChildViews();
		final RowLayout header = ((TableLayout)getLayout()).getRow();
		if (header != null) {
			final ChildView[] children = new ChildView[1];
			children[0] = createChildView(header, UNSET_VALUE);
			headerCell = children[0];
			// Replacing zero children at index 0 inserts the header as the first child and shifts
			// every other child's index up by one.
			replaceChildren(0, 0, children);
		}
	}

	@Override
	protected boolean hasPosition(int offset) {
		// True when any child, the header included, claims the offset; the first match ends the
		// scan.
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildView(i).containsPosition(offset)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Maps a point to a text offset and writes the chosen bias into bias[0]. A point above the box
	 * goes to moveCaret with code 3, and a point below goes with code 7. If that fails or throws,
	 * the table's first offset, or its end offset minus one, is used instead. Otherwise rows are
	 * tried from the top. A header hit is dropped and y is moved into the next row before the
	 * search goes on. Returns -1 when no row matches.
	 */
	public int hitTestCell(float x, float y, Shape clip, Bias[] bias, final int hitPoint) {
		// findChildAtPoint overwrites rect with the matched child's bounds, which is why
		// getInnerBounds is called again after each child.
		Rectangle rect = getInnerBounds(clip);
		
		if (isInTopArea((int)x, (int)y, rect)) { // first line area
			int neo = -1;
			// Both exception types are swallowed, so a failed move falls through to the fallback
			// offset below.
			try {
				neo = moveCaret(-1, Bias.DEFAULT, clip, 3, bias, hitPoint);				
			} catch (XmlException e) {
			} catch (IllegalArgumentException e) {
			}
			if (neo == -1) {
				neo = getStartOffset();
				bias[0] = Bias.DEFAULT;
			}
			return neo;
		} else if (isInBottomArea((int)x, (int)y, rect)) { // last line area
			int neo = -1;
			try {
				neo = moveCaret(-1, Bias.DEFAULT, clip, 7, bias, hitPoint);
			} catch (XmlException e) {
			} catch (IllegalArgumentException e) {
			}
			if (neo == -1) {
				neo = getEndOffset() - 1;
				bias[0] = Bias.DEFAULT;
			}
			return neo;
		}
		
		for (int i = 0; i < getChildCount(); i++) {
			ChildView child = findChildAtPoint((int)x, (int)y, rect, i);
			if (child == null) {
				break;
			}
			// rect now holds this child's own bounds, written by findChildAtPoint.
			int result = child.hitTest(x, y, rect, bias, hitPoint);
			if (result > -1) {
				if (child == headerCell) {
					// retry the hit test below the header, inside the next row
					ChildView next = getChildView(1);
					// y is set 20 units below the top of child 1, so the next pass finds that row
					// instead of the header.
					y = rect.y + next.getOffset(1) + 20;
				} else {
					return result;
				}
			}
			// Because i restarts from the matched child's index, the loop's i++ resumes the search
			// just after that child.
			i = getChildIndexOf(child);
			rect = getInnerBounds(clip);
		}
		
		return -1;
	}
	
	/**
	 * Scans children from start, testing a copy of rect, so rect changes only when a child is
	 * returned and then holds that child's bounds. A child matches when it contains the point, or
	 * when y lies within its vertical extent with both edges included, so a point left or right of
	 * a row still picks that row. Example: a row at y 100 with height 40 is returned for y 140,
	 * whatever x is.
	 */
	protected ChildView findChildAtPoint(int x, int y, Rectangle rect, int start) {
		for (int i = start; i < getChildCount(); i++) {
			// The copy keeps the caller's rect untouched on a miss, ready for the next child.
			Rectangle rc = (Rectangle)rect.clone();
			setChildRectangle(i, rc);
			if (rc.contains(x, y)) {
				setChildRectangle(i, rect);
				return getChildView(i);
			}
			if (rc.y <= y && y <= rc.y + rc.height) { // same row
				setChildRectangle(i, rect);
				return getChildView(i);
			}
		}
		return null;
	}

	/**
	 * Paints the base view, then the borders; a clip that is not a Rectangle is reduced to its
	 * bounding box.
	 */
	public void paint(Painter painter, Shape clip) {

		final Rectangle rect;
		if (clip instanceof Rectangle) {
			rect = (Rectangle)clip;
		} else {
			rect = clip.getBounds();
		}
		
		super.paint(painter, rect);
		final TableLayout table = (TableLayout)getLayout();
		// A zero margin draws the shared grid from column widths; any other margin lets each row
		// child frame its own cells.
		if (table.getMargin() == 0){
			paintGrid(painter, rect, table);
		} else {
			paintCells(painter, rect, table.getElement().getAttributes());
		}
		
	}
	
	/**
	 * The row's border is drawn only when the table's border style is not none. Row 0 is flagged
	 * as first and the final child as last. The row's content is painted afterwards, over the
	 * border.
	 */
	protected void paintRow(Painter painter, Rectangle rect, int row_n) {
		BorderStyle bs = ElementProperties.getBorderStyle( ( (TableLayout)getLayout() ).getElement().getAttributes() );
		TableGroupView child = (TableGroupView)getChildView(row_n);
		if (!BorderStyle.isNone( bs ) ) {
			child.paintBorder(painter, rect, bs, row_n == 0, row_n == getChildCount() - 1);
		}
		child.paint(painter, rect);
	}
	
	/**
	 * Each child gets the table's left and right borders, but only the first child gets the top
	 * border and only the last gets the bottom border. Children whose frame, which reaches up to a
	 * margin above and below the row, is outside the painter's clip are skipped; a null clip paints
	 * all of them.
	 */
	private void paintCells(Painter painter, Rectangle rect, PropertyTable attrs) {
		final int n = getChildCount();
		final int x0 = rect.x;
		final int y0 = rect.y;
		
		final Rectangle clip = painter.getClipRect();
		final int m = ((TableLayout)getLayout()).getMargin();
		// sides: 0 top, 1 left, 2 bottom, 3 right
		final BorderFormat[] borders = ElementProperties.getTableCellBorders(attrs);
		final BorderFormat topBorder = borders[0];
		final BorderFormat bottomBorder = borders[2];
		final BorderFormat leftBorder = borders[1];
		final BorderFormat rightBorder = borders[3];
		
		for (int i = 0; i < n; i++) {
			final TableGroupView child = (TableGroupView)getChildView(i);
			// cellBounds is reused for every child, so each paintFrame call gets a box that the
			// next pass overwrites.
			cellBounds.x = x0 + child.getOffset(0);
			cellBounds.y = y0 + child.getOffset(1);
			cellBounds.width = child.getSize(0);
			cellBounds.height = child.getSize(1);
			
			// The clip test widens the box by m above and below, so a frame drawn in the margin
			// still paints when only the margin is visible. Example: with m 10, a box at y 200
			// with height 50 is tested from y 190 to 260.
			if (clip == null || clip.intersects(cellBounds.x, cellBounds.y - m, cellBounds.width, cellBounds.height + 2 * m))
				child.paintFrame(painter, cellBounds, m, i == 0 ? topBorder : null, i == n - 1 ? bottomBorder: null, leftBorder, rightBorder);
		}
	}
	
	/**
	 * Draws every table border as single lines built from the element tree. These are the outer
	 * left and right edges, the lines between cells in the header and in each row, the header's
	 * top edge, the first row's top edge, the last row's bottom edge, and the lines between rows.
	 * Each shared line takes the wider of the two touching cell borders and falls back to the
	 * table border for its side.
	 */
	private void paintGrid(Painter painter, Rectangle rect, TableLayout table) {
		final Element elem = table.getElement();
		final ColumnWidths info = table.getInfo();
		int x = rect.x;
		int y = rect.y;
		
		// left and right outer borders
		this.paintColumnBorders(painter, table, y, true, x);
		this.paintColumnBorders(painter, table, y, false, x);
		
		// header
		if (table.getRow() != null) {
			Element header = elem.getChild(table.getRow().getInfoIndex());
			
			int col = ElementProperties.getStartColumn(header.getAttributes());
			int xx = 0;
			// Each cell is paired with its right neighbour, and the row's last child element is
			// left out, so only lines between cells are drawn here, not the outer right edge.
			for (int i = 0; i < header.getChildCount() - 2; i++) {
				Element child = header.getChild(i);
				Element next = header.getChild(i + 1);
				int colSpan = ElementProperties.getColumnSpan(child.getAttributes());
				for (int m = col; m < col + colSpan; m++) { // move through the columns of the current cell
					xx += info.getWidth(m);
				}
				col += colSpan;
				// Side 3 of the left cell meets side 1 of the right cell here; the wider wins, and
				// when neither is set the table's inside-vertical border (side 5) is used.
				BorderFormat bf = orTableBorder(5, getHigherBorder(ElementProperties.getCellBorder(child.getAttributes(), 3),
						ElementProperties.getCellBorder(next.getAttributes(), 1)));
				// With no border at all the width defaults to 10 before conversion, and
				// atLeastOnePixel keeps the line at least one pixel thick at the painter's scale.
				int ln = UnitConverter.atLeastOnePixel(bf == null ? 10 : bf.borderWidth, painter.getScale());
				// The line is centred on the cell edge by shifting left half its width, and it
				// runs down table.getBottom(), the same height paintColumnBorders gives the
				// header.
				drawLine(painter, bf, x + xx - ln / 2, y, ln, table.getBottom());
			}
		}

		// inner vertical borders
		for (int i = 0; i < table.getChildCount(); i++) {
			// getInfoIndex gives the row layout's position among the table element's children.
			Element row = elem.getChild(((RowLayout)table.getChild(i)).getInfoIndex());
			
			int col = ElementProperties.getStartColumn(row.getAttributes());
			int xx = 0;
			// Rows that start after column 0 are offset by the widths of the skipped columns.
			// Example: start column 2 with widths 100 and 150 puts xx at 250 before the first
			// cell.
			for (int j = 0; j < col; j++) {
				xx += info.getWidth(j);
			}
			
			for (int j = 0; j < row.getChildCount() - 2; j++) {
				Element child = row.getChild(j);
				Element next = row.getChild(j + 1);
				int colSpan = ElementProperties.getColumnSpan(child.getAttributes());
				for (int m = col; m < col + colSpan; m++) { // move through the columns of the current cell
					xx += info.getWidth(m);
				}
				col += colSpan;
				BorderFormat bf = orTableBorder(5, getHigherBorder(ElementProperties.getCellBorder(child.getAttributes(), 3),
						ElementProperties.getCellBorder(next.getAttributes(), 1)));
				int ln = UnitConverter.atLeastOnePixel(bf == null ? 10 : bf.borderWidth, painter.getScale());
				// Each line covers only this row's band, from table.getOffsetOf(i) down to
				// getOffsetOf(i + 1).
				drawLine(painter, bf, x + xx - ln / 2, y + table.getOffsetOf(i), ln, table.getOffsetOf(i + 1) - table.getOffsetOf(i));
			}
		}

		// top and bottom outer borders
		if (table.getRow() != null) {
			// The header's top edge is drawn at y. The first row's top edge is drawn at y plus
			// table.getBottom(), and the last row's bottom edge at the bottom of rect.
			this.paintVerticalBorder(painter, info, elem.getChild(table.getRow().getInfoIndex()), x, y, true);
		}
		this.paintVerticalBorder(painter, info, elem.getChild(((RowLayout)table.getChild(0)).getInfoIndex()), x, y + table.getBottom(), true);
		this.paintVerticalBorder(painter, info, elem.getChild(((RowLayout)table.getChild(table.getChildCount() - 1)).getInfoIndex()), x, y + rect.height, false);
		
		// horizontal borders between rows
		for (int i = 0; i < table.getChildCount() - 1; i++) {
			// paint only inter-row lines
			Element last = elem.getChild(((RowLayout)table.getChild(i)).getInfoIndex());
			// The lower row is the table element's child right after the upper row, located from
			// the upper row's start offset.
			Element next = elem.getChild(elem.getChildStart(last.getStartOffset()) + 1);
			int xx = 0;
			// Walks every grid column, so a cell spanning several columns is handled once per
			// column.
			for (int j = 0; j < info.getCount(); j++) {
				Element upperCell = getCellElement(last, j);
				Element lowerCell = getCellElement(next, j);
				
				if (upperCell != null || lowerCell != null) {
					int t1 = upperCell != null ? ElementProperties.getSpanType(upperCell.getAttributes()) : -1;
					int t2 = lowerCell != null ? ElementProperties.getSpanType(lowerCell.getAttributes()) : -1;
					// The line is skipped when the upper cell's span type is 1 or the lower cell's
					// is 0. It is drawn otherwise, including when one side has no cell (-1).
					if (t1 != 1 && t2 != 0) {
						BorderFormat bf = orTableBorder(4, getHigherBorder(upperCell != null ? ElementProperties.getCellBorder(upperCell.getAttributes(), 2) : null,
								lowerCell != null ? ElementProperties.getCellBorder(lowerCell.getAttributes(), 0) : null));
						int ln = UnitConverter.atLeastOnePixel(bf == null ? 10 : bf.borderWidth, painter.getScale());
						// The horizontal line is one column wide and is centred on the row
						// boundary by shifting up half its thickness.
						drawLine(painter, bf, x + xx, y + table.getOffsetOf(i + 1) - ln / 2, info.getWidth(j), ln);
					}
					xx += info.getWidth(j);
				} else {
					xx += info.getWidth(j);
				}
				
			}				
		}
		
	}
	
	/**
	 * Draws a row's top edge (side 0) or bottom edge (side 2) cell by cell, each falling back to
	 * the table border. The first segment starts half the first cell's left border further left.
	 * For a bottom edge, y is raised by the line thickness so the line sits inside the row.
	 */
	private void paintVerticalBorder(Painter painter, ColumnWidths info, Element row, int x, int y, boolean top) {
		final int type = !top ? 2 : 0;
		Element child = row.getChild(0);
		Element right = row.getChild(row.getChildCount() - 2);
		// half widths of the first cell's left and right borders
		BorderFormat b = ElementProperties.getBorderAt(child.getAttributes(), 1, 1);
		int edgeWidth0 = b.borderWidth / 2;
		b = ElementProperties.getBorderAt(child.getAttributes(), 3, 3);
		int edgeWidth1 = b.borderWidth / 2;
		int col = ElementProperties.getStartColumn(row.getAttributes());
		for (int i = 0; i < col; i++) { // seek to the start position
			x += info.getWidth(i);
		}
		// The loop runs to childCount - 1, so unlike the inner-border loops it covers every cell,
		// the last one included, and leaves out only the final child element.
		for (int i = 0; i < row.getChildCount() - 1; i++) {
			child = row.getChild(i);
			int w = 0;
			int colSpan = ElementProperties.getColumnSpan(child.getAttributes());
			for (int j = col; j < col + colSpan; j++) { // move through the columns of the current cell
				w += info.getWidth(j);
			}
			col += colSpan;
			b = orTableBorder(type, ElementProperties.getBorderAt(child.getAttributes(), type, type));
			
			// Line thickness in pixels at the painter's scale, never below one.
			int ln = UnitConverter.atLeastOnePixel(b.borderWidth, painter.getScale());
			drawLine(painter, b, x - (i == 0 ? edgeWidth0 : 0),
					y - (top ? 0 : ln),
					w + (i == 0 ? edgeWidth0 : 0) + (i == row.getChildCount() - 1 ? edgeWidth1 : 0) , ln);
			// x advances by the cell's span width alone, without the edge extension, so the next
			// segment starts at the cell boundary.
			x += w;
		}
	}
	
	/**
	 * Draws the outer left edge (top true, side 1) or right edge (top false, side 3) down the
	 * table. The header gets one segment of table.getBottom() height, and y moves past it. The
	 * remaining segments then step through the row layouts.
	 */
	private void paintColumnBorders(Painter painter, TableLayout table, int y, boolean top, int x) {
		// Each cell's end index is made relative to this value, giving the layout row index where
		// the edge cell's vertical run ends.
		int row_offset = table.getFirstRowIndex();
		int type = top ? 1 : 3;
		
		// header
		if (table.getRow() != null) {
			RowLayout header = table.getRow();
			LineLayout2 cell = (LineLayout2)header.getChild(top ? 0 : header.getChildCount() - 1);
			BorderFormat bf = orTableBorder(type, ElementProperties.getBorderAt(cell.getElement().getAttributes(), type, type));
			int ln = UnitConverter.atLeastOnePixel(bf.borderWidth, painter.getScale());
			int xx = x + header.getOrigin(0);
			if (!top) {
				// For the right edge, xx moves to the row's right side less 105.
				xx += header.getSize(0) - 105;
			}
			drawLine(painter, bf, xx - ln / 2, y, ln, table.getBottom());
			y += table.getBottom();
		}
		
		for (int i = 0; i < table.getChildCount(); ) {
			RowLayout row = (RowLayout)table.getChild( i );
			LineLayout2 cell = (LineLayout2)row.getChild(top ? 0 : row.getChildCount() - 1);
			int delta = cell.getEndIndex() - row_offset;
			BorderFormat bf = orTableBorder(type, ElementProperties.getBorderAt(cell.getElement().getAttributes(), type, type));
			int ln = UnitConverter.atLeastOnePixel(bf.borderWidth, painter.getScale());
			int w = 0;
			// Example: with rows at offsets 0, 40 and 90 and delta 2 from i 0, one segment 90 tall
			// is drawn. A delta past the row count runs the segment to the table's height. A row
			// that does not start at column 0 draws only its own bottom.
			if (delta <= table.getChildCount()) {
				if (ElementProperties.getStartColumn(row.getElement().getAttributes()) == 0) {
					w = table.getOffsetOf(delta) - table.getOffsetOf( i );
				} else {
					w = row.getBottom();
				}
			} else {
				w = table.getHeight() - table.getOffsetOf(i);
			}
			
			if (ElementProperties.getStartColumn(row.getElement().getAttributes()) == 0) {
				i = delta; // next fractional row
			} else {
				i++; // next fractional row
			}
			
			int xx = x + row.getOrigin(0);
			if (!top) {
				xx += row.getSize(0) - 105;
			}
			// The line is centred on xx by half its thickness; y then moves down by the segment's
			// length for the next one.
			drawLine(painter, bf, xx - ln / 2, y, ln, w);
			y += w;
		}
	}

	/**
	 * Draws a border as a single line through the middle of the given box. A box wider than tall
	 * becomes a horizontal line at mid-height; any other box becomes a vertical line at mid-width.
	 * A null border, or style 0 or 66535, draws a light-gray grid line instead, which is skipped
	 * when printing or when WriteOptions.hideGrid is set. Example: box (10, 20, 100, 3) draws from
	 * (10, 21) to (110, 21).
	 */
	public static void drawLine(Painter painter, BorderFormat bf, int x, int y, int width, int height) {
		if (bf == null || bf.style == 0 || bf.style == 66535) {
			if (painter.isPrinting() || WriteOptions.hideGrid) return;
			// The previous stroke is restored afterwards, but the color set here stays on the
			// painter.
			Stroke old = painter.getStroke();
			painter.setColor(GRID_COLOR);
			painter.setStroke(BORDER_STROKE);
			int x1,y1;
			// A square box, with width equal to height, counts as vertical.
			if (width > height) {
				x1 = x + width;
				y += height / 2;
				y1 = y;
			} else {
				x += width / 2;
				x1 = x;
				y1 = y + height;
			}
			
			painter.drawLine(x, y, x1, y1);
			painter.setStroke(old);
		} else {
			Stroke old = painter.getStroke();
			painter.setColor(bf.color);
			
			// When createBorderStroke returns null, the painter's current stroke is kept.
			Stroke stroke = painter.createBorderStroke( bf );
			if( stroke != null ) painter.setStroke( stroke );
			
			int x1,y1;
			if (width > height) {
				x1 = x + width;
				y += height / 2;
				y1 = y;
			} else {
				x += width / 2;
				x1 = x;
				y1 = y + height;
			}
			painter.drawLine(x, y, x1, y1);
			
			painter.setStroke(old);
		}
	}
	
	/**
	 * A cell's border on an edge, else (none there) the table's border on that edge: side 0 top,
	 * 1 left, 2 bottom, 3 right, 4 inside horizontal, 5 inside vertical (w:tblBorders).
	 */
	BorderFormat orTableBorder(int side, BorderFormat bf) {
		BorderFormat table = ElementProperties.getTableBorder(((TableLayout) getLayout()).getElement().getAttributes(), side);
		// The table border replaces bf only when bf is null or has style 0 or 66535 and the table
		// defines a border for the side; otherwise bf comes back unchanged, possibly null.
		return (bf == null || bf.style == 0 || bf.style == 66535) && table != null ? table : bf;
	}

	/**
	 * Picks the border to draw where two cells meet. Returns null when neither has a style other
	 * than 0 or 66535, and the styled one when only one has. When both do, the wider wins and bf1
	 * wins ties. Example: widths 8 and 12 return bf2.
	 */
	private static BorderFormat getHigherBorder(BorderFormat bf1, BorderFormat bf2) {
		
		final boolean noborder1 = (bf1 == null || bf1.style == 0 || bf1.style == 66535);
		final boolean noborder2 = (bf2 == null || bf2.style == 0 || bf2.style == 66535);
		if (noborder1 && noborder2) {
			return null;
		}
		if (noborder1) {
			return bf2;
		}
		if (noborder2) {
			return bf1;
		}
		
		if (bf1.borderWidth > bf2.borderWidth) {
			return bf1;
		} else if (bf1.borderWidth < bf2.borderWidth) {
			return bf2;
		}
		return bf1;
	}
	
	/**
	 * Finds the cell covering grid column col by walking cells from the row's start column and
	 * adding each span. Returns null when col lies before the start column or past the last cell.
	 * Example: with start 1 and spans 2 and 1, col 2 gives the first cell, col 3 the second, and
	 * col 4 null.
	 */
	protected static Element getCellElement(Element row, int col) {
		int col0 = ElementProperties.getStartColumn(row.getAttributes()); // current column offset
		if (col0 > col) {
			return null;
		}
		// Stops before the row's last child, so that child element is never returned.
		for (int i = 0; i < row.getChildCount() - 1; i++) {
			Element child = row.getChild(i);
			if (col0 == col) {
				return child;
			}

			col0 += ElementProperties.getColumnSpan(child.getAttributes());
			if (col < col0) {
				return child; // the column lies inside this cell's span
			}
		}
		return null;
	}

	/**
	 * Only the bounds of clip are used; fx and fy are not read.
	 */
	protected ElementRun hitTestSelectable(float fx, float fy, Shape clip, Bias[] bias) {
		Rectangle rect = null;
		if (clip instanceof Rectangle) {
			rect = (Rectangle)clip;
		} else {
			rect = clip.getBounds();
		}
		// A drag target exists only on the page where the table begins. The points array holds the
		// height of each child, and the flag is set when the table goes on past this view. The view
		// ends at its last cell, before the row's end mark that ends the table's element.
		if (getStartOffset() == getElement().getStartOffset()) { // current table starts on current page
			RectangleInfo box = new RectangleInfo(getElement(), ElementRun.TYPE_TABLE);
			box.setX(rect.x);
			box.setY(rect.y);
			box.setWidth(rect.width);
			box.setHeight(rect.height);
			int[] points = new int[getChildCount()];
			for (int i = 0; i < getChildCount(); i++) {
				points[i] = getChildView(i).getSize(1);
			}
			box.setPoints(points);
			if (getEndOffset() < getElement().getEndOffset() - 1) {
				box.setFlagged( true );
			}
			return box;
		}
		return null;
	}
	
	/**
	 * Classifies a point for selection. A point in the bottom strip gives a column run. A point
	 * near the first row's top gives a column-head run. A point left of the table gives a
	 * row-start or empty run. Anything else gets what the row child reports. A point outside rect,
	 * allowing scaled(6) to the left, gives null. A point that reaches no row gives a table run on
	 * the first child of the element's first child.
	 */
	protected ElementRun hitTestText(float fx, float fy, Shape clip, final Bias[] bias) {
		Rectangle rect = null;
		if (clip instanceof Rectangle) {
			rect = (Rectangle)clip;
		} else {
			rect = clip.getBounds();
		}
		final float x = fx;
		final float y = fy;
		// Allowing scaled(6) outside the left edge is what makes row-start hits at x below rect.x
		// possible.
		if (!(rect.y <= y && y < rect.y + rect.height && x < rect.x + rect.width && rect.x - scaled(6) <= x)) {
			return null;
		}
		Rectangle rc = new Rectangle();
		// Half the table margin is the tolerance added on each side of a cell's span below.
		int marg = ( (TableLayout)getLayout() ).getMargin() / 2;
		// The strip is the larger of twice marg and scaled(4) tall, and it ends 105 short of the
		// right edge.
		if (x < rect.x + rect.width - 105 && y > rect.y + rect.height - Math.max(marg * 2, scaled(4))) { // column hit in the last line area
			TableGroupView last = (TableGroupView)getChildView(getChildCount() - 1);
			int x0 = rect.x + last.getOffset(0);
			// Cells are scanned right to left, so where the widened spans of neighbours overlap,
			// the rightmost cell wins.
			for (int j = last.getChildCount() - 1; j >= 0; j--) {
				final BorderedRowView grid = (BorderedRowView)last.getChildView(j);
				int left = x0 + grid.getOffset(0) - marg;
				int right = x0 + grid.getOffset(0) + grid.getSize(0) + marg;
				if (left <= x && x < right) {
					// A split row gives a plain column run. Otherwise an ElementHolder also
					// carries the row element and the row's top y, and markDone keeps the code at
					// the end of this method from filling them again.
					if (((RowLayout)last.getLayout()).isSplitRow()) {
						return new ElementRun(grid.getElement(), ElementRun.TYPE_COLUMN);
					}
					ElementHolder holder = new ElementHolder(grid.getElement(), ElementRun.TYPE_COLUMN);
					holder.setRowElement(((RowLayout)last.getLayout()).getElement());
					holder.setCount(rect.y + last.getOffset(1));
					holder.markDone();
					return holder;
				}
			}
			// no cell of the last row matched, look through the rows above it
			for (int i = getChildCount() - 1; i >= 0; i--) {
				TableGroupView row = (TableGroupView)getChildView(i);
				int rowX = rect.x + row.getOffset(0);
				for (int j = row.getChildCount() - 1; j >= 0; j--) {
					final BorderedRowView grid = (BorderedRowView)row.getChildView(j);
					int left = rowX + grid.getOffset(0) - marg;
					int right = rowX + grid.getOffset(0) + grid.getSize(0) + marg;
					if (left <= x && x < right) {
						if (((RowLayout)row.getLayout()).isSplitRow()) {
							return null;
						}
						ElementHolder holder = new ElementHolder(grid.getElement(), ElementRun.TYPE_COLUMN);
						// Even when a row above matched, the holder records the last row's element
						// and top.
						holder.setRowElement(((RowLayout)last.getLayout()).getElement());
						holder.setCount(rect.y + last.getOffset(1));
						holder.markDone();
						return holder;
					}
				}
			}
			return null;
		}
		for (int i = 0; i < getChildCount(); i++) {
			TableGroupView child = (TableGroupView)getChildView(i);
			// Rows lying wholly above y are skipped, allowing marg below each row and twice marg
			// below the last; the first row not skipped handles the point.
			if (y > rect.y + child.getOffset(1) + child.getSize(1) + (
					i == getChildCount() - 1 ? marg * 2 : marg)) {
				continue;
			}

			if (i == 0) {
				// For the first row, a band from twice marg above its top to its row height plus
				// scaled(4) selects a column head; a point in that band right of every cell
				// returns null.
				int top = rect.y + child.getOffset(1) - 2 * marg;
				int bottom = rect.y + child.getOffset(1) + child.getRowHeight();
				if (i == 0) {
					bottom += scaled(4);
				}
				if (top <= y && y <= bottom) { // column select hit
					int x0 = rect.x + child.getOffset(0);
					for (int j = 0; j < child.getChildCount(); j++) {
						final BorderedRowView grid = (BorderedRowView)child.getChildView(j);
						int right = x0 + grid.getOffset(0) + grid.getSize(0) + marg;
						if (x < right) {
							return new ElementRun(grid.getElement(), ElementRun.TYPE_ROW_HEADER);
						}
					}
					return null;
				}
			}
			// Left of the box, a point within scaled(3) of the edge is a row-start hit. Farther
			// out, it gives an empty run for the row's first child only when the first cell has no
			// left inset; otherwise the next row is tried.
			if (x < rect.x) {
				RowLayout row = (RowLayout)child.getLayout();
				LineLayout2 first = (LineLayout2)row.getChild(0);
				if (rect.x - scaled(3) < x) {
					ElementRun neo = new ElementRun(first.getElement(), ElementRun.TYPE_ROW_START);
					return neo;
				} else if (first.getLeftInset() == 0) {
					return new ElementRun(row.getElement().getChild(0), ElementRun.TYPE_EMPTY);
				}
				continue;
			}
			 
			rc.x = rect.x + child.getOffset(0);
			rc.y = rect.y + child.getOffset(1);
			rc.width = child.getSize(0);
			rc.height = child.getSize(1);
			ElementRun holder = child.getViewAtPoint(x, y, rc, bias);
			if (holder != null) {
				if (holder instanceof ElementHolder) {
					// An unfinished holder is completed with the row above this one (this row when
					// it is the first) and with that row's top y.
					if (!((ElementHolder)holder).isDone()) {
						TableGroupView view = i > 0 ? (TableGroupView)getChildView(i - 1) : child;
						( (ElementHolder)holder ).setRowElement( ( (RowLayout)view.getLayout() ).getElement() );
						( (ElementHolder)holder ).setCount( rect.y + view.getOffset( 1 ) );
						( (ElementHolder)holder ).markDone();
					}
				}
				return holder;
			}
		}
		return new ElementRun(((TableLayout)getLayout()).getElement().getChild(0).getChild(0), ElementRun.TYPE_TABLE);
	}
	
	
	/**
	 * Returns a hit code following hitTestText's geometry: 0 outside the box, 9 in the bottom
	 * strip, 7 for a column head, 10 or 4 left of the box. Otherwise it returns the row child's
	 * code, or -1 when nothing matches.
	 */
	protected int getHitType(float fx, float fy, Shape clip) {
		Rectangle rect = null;
		if (clip instanceof Rectangle) {
			rect = (Rectangle)clip;
		} else {
			rect = clip.getBounds();
		}
		final float x = fx;
		final float y = fy;
		if (!(rect.y <= y && y < rect.y + rect.height && x < rect.x + rect.width && rect.x - scaled(6) <= x)) {
			return 0;
		}
		Rectangle rc = new Rectangle();
		int marg = ( (TableLayout)getLayout() ).getMargin() / 2;
		{
		if (y > rect.y + rect.height - Math.max(marg * 2, scaled(4))) { // in the last line area
			ChildView child = getChildView(getChildCount() - 1);
			// Unlike hitTestText, the strip also requires x to lie within the last row's span,
			// ending 105 short of its right side.
			if (rect.x + child.getOffset(0) <= x && x < rect.x + child.getOffset(0) + child.getSize(0) - 105) {
				return 9;
			}
		}
		}
		{
		for (int i = 0; i < getChildCount(); i++) {
			TableGroupView child = (TableGroupView)getChildView(i);
			if (y > rect.y + child.getOffset(1) + child.getSize(1) + (
					i == getChildCount() - 1 ? marg * 2 : marg)) {
				continue;
			}
			
			if (i == 0) {
				int top = rect.y + child.getOffset(1) - 2 * marg;
				int bottom = rect.y + child.getOffset(1) + child.getRowHeight();
				if (i == 0) {
					bottom += scaled(4);
				}
				// When the point is right of every cell, the checks below run instead of
				// returning.
				if (top <= y && y <= bottom) { // column select hit
					int x0 = rect.x + child.getOffset(0);
					for (int j = 0; j < child.getChildCount(); j++) {
						final BorderedRowView grid = (BorderedRowView)child.getChildView(j);
						int right = x0 + grid.getOffset(0) + grid.getSize(0) + marg;
						if (x < right) {
							return 7;
						}
					}
				}
			}
			if (x < rect.x) { // in the left-side sensitive zone
				if (rect.x - scaled(3) < x) {
					return 10;
				}
				// Unlike hitTestText, any point left of the box returns here, with no check of the
				// first cell's inset.
				return 4;
			}
			
			if (i == getChildCount() - 1) {
				
			}
			rc.x = rect.x + child.getOffset(0);
			rc.y = rect.y + child.getOffset(1);
			rc.width = child.getSize(0);
			rc.height = child.getSize(1);
			int result = child.getHitCode(x, y, rc);
			if (result != -1) {
				return result;
			}
		}
		return -1;
		}
	}
	
	/**
	 * Converts a size to points at the document's current zoom, so hit tolerances scale with zoom.
	 */
	private int scaled(int size) {
		return UnitConverter.toPointsScaled(size, getDocumentView().getZoom());
	}
	
	/**
	 * Finds a caret target in the row holding offset. When that row returns a negative value, rows
	 * above are searched bottom-up for the caret's x, stopping before the header, and the first
	 * non-negative offset wins. Integer.MIN_VALUE means no target. moved[1] is reset to -1 on
	 * every exit, exceptions included.
	 */
	public int findCellTarget(int offset, final Rectangle rect, final Bias bias, int[] moved, final int direction) {
		try {
			int index = findChildIndex(offset);
			if (index > -1) {
				ChildView cell = getChildView(index);
				
				cellBounds.x = rect.x + cell.getOffset(0);
				cellBounds.y = rect.y + cell.getOffset(1);
				cellBounds.width = cell.getSize(0);
				cellBounds.height = cell.getSize(1);
				int temp = cell.getViewAtOffset(offset, cellBounds, bias, moved, direction);
				if (temp < 0) {
					int col = getCaretX(offset);
					// look for the same column in the preceding rows, skipping the header
					for (int i = index - 1; i >= (getChildView(0) == headerCell ? 1 : 0); i--) {
						cell = getChildView(i);
						cellBounds.x = rect.x + cell.getOffset(0);
						cellBounds.y = rect.y + cell.getOffset(1);
						cellBounds.width = cell.getSize(0);
						cellBounds.height = cell.getSize(1);
						temp = cell.getLastOffsetAt(col, cellBounds, bias, moved, direction);
						if (temp >= 0) {
							return temp;
						}
					}
					return Integer.MIN_VALUE;
				}
				return temp;
			}
			return Integer.MIN_VALUE;
		} finally {
			moved[1] = -1;
		}
	}
	
	/**
	 * Asks the row holding offset for the previous position. A negative result, negated, is
	 * treated as a row number; findPreviousCellView maps it to a view, and that view's first
	 * offset at the caret's x is returned. Example: -5 looks up row number 5.
	 */
	public int findPreviousCellTarget(int offset, final Rectangle rect, final Bias bias, int[] moved, final int direction) {
		try {
			int index = findChildIndex(offset); // returns immediately if failed
			if (index <= -1) {
				return Integer.MIN_VALUE;
			}
				
			ChildView cell = getChildView(index);
			cellBounds.x = rect.x + cell.getOffset(0);
			cellBounds.y = rect.y + cell.getOffset(1);
			cellBounds.width = cell.getSize(0);
			cellBounds.height = cell.getSize(1);
			
			int temp = cell.getPreviousOffset(offset, cellBounds, bias, moved, direction);
			if (temp >= 0) return temp;
			
			ChildView other = findPreviousCellView(temp * -1);
			if (other == null) {
				return Integer.MIN_VALUE;
			}
			cellBounds.x = rect.x + other.getOffset(0);
			cellBounds.y = rect.y + other.getOffset(1);
			cellBounds.width = other.getSize(0);
			cellBounds.height = other.getSize(1);
			temp = other.getFirstOffsetAt(getCaretX(offset), cellBounds, bias, moved, direction);
			return temp;
		} finally {
			moved[1] = -1;
		}
	}
	
	/**
	 * Uses the first row, skipping the header when a body row exists; with only a header, the
	 * header itself is used.
	 */
	public int findFirstCellTarget(int targetOffset, final Rectangle rect, final Bias bias, int[] moved, final int direction) {
		try {
			ChildView cell = getChildView(0);
			if (cell == headerCell && getChildCount() > 1) {
				cell = getChildView(1);
			}
			cellBounds.x = rect.x + cell.getOffset(0);
			cellBounds.y = rect.y + cell.getOffset(1);
			cellBounds.width = cell.getSize(0);
			cellBounds.height = cell.getSize(1);
			return cell.getFirstOffsetAt(targetOffset, cellBounds, bias, moved, direction);
		} finally {
			moved[1] = -1;
		}
	}
	
	/**
	 * Tries rows from the bottom up and returns the first result other than Integer.MIN_VALUE, so
	 * other negative values are returned as well.
	 */
	public int findLastCellTarget(int offset, final Rectangle rect, final Bias bias, int[] moved, final int direction) {
		int result = Integer.MIN_VALUE;
		try {
			for (int i = getChildCount() - 1; i >= 0; i--) {
				ChildView cell = getChildView(i);
				
				cellBounds.x = rect.x + cell.getOffset(0);
				cellBounds.y = rect.y + cell.getOffset(1);
				cellBounds.width = cell.getSize(0);
				cellBounds.height = cell.getSize(1);
				result = cell.getLastOffsetAt(offset, cellBounds, bias, moved, direction);
				if (result != Integer.MIN_VALUE) {
					return result;
				}
			}
			return Integer.MIN_VALUE;
		} finally {
			moved[1] = -1;
		}
	}
	
	/**
	 * Turns a row number into a child index. It subtracts the row number of the first body row's
	 * layout and adds one when a header is child 0. Example: with a header, a first body row
	 * numbered 3 and delta 5, the index is 5 - 3 + 1 = 3. Out-of-range indices give null.
	 */
	private ChildView findPreviousCellView(int delta) {
		TableGroupView first = (TableGroupView)getChildView(0);
		if (first == headerCell) {
			first = (TableGroupView)getChildView(1);
		}
		int nr = ((RowLayout) first.getLayout()).getIndex();
		int newdelta = delta - nr + (getChildView(0) == headerCell ? 1 : 0);
		if (newdelta < 0 || newdelta >= getChildCount()) {
			return null;
		}
		return getChildView(newdelta);
	}
	/**
	 * Moves forward inside the row chosen for the offset and bias. When that row has no result,
	 * the last position of the row above is returned, unless that row is the header or there is
	 * none. An offset in no row is returned unchanged.
	 */
	public int navigateForward(int targetOffset, final Bias bias, int[] moved, final int direction) {
		final int index = getChildIndexFor(targetOffset, bias);
		if (index > -1) {
			int result = getChildView(index).navigateForward(targetOffset, bias, moved, direction);
			if (result == Integer.MIN_VALUE) {
				if (index > 0) {
					ChildView other = getChildView(index - 1);
					if (other == headerCell) {
						return Integer.MIN_VALUE;
					}
					return other.getLastPosition(-1, moved, direction);
				}
				return Integer.MIN_VALUE;
			} else {
				return result;
			}
		}
		return targetOffset;
	}
	
	/**
	 * An offset of -1 starts from the first body row; an offset in no row falls back to child 0,
	 * which may be the header.
	 */
	public int findOffset(int offset, int[] moved, final int direction) {
		ChildView cell = null;
		if (offset == -1) {
			cell = getChildView(0);
			if (cell == headerCell && getChildCount() > 1) {
				cell = getChildView(1);
			}
		} else {
			int index = getChildIndexFor(offset, Bias.DEFAULT);
			if (index > -1) {
				cell = getChildView(index); 
			} else {
				cell = getChildView(0);
			}
		}
		
		return cell.getEdgeOffset(offset, moved, direction);
	}
	
	/**
	 * The row's vertical offset getOffset(1) is added to x_offset and the row index to y before
	 * delegating; an offset in no row leaves settings untouched.
	 */
	public LayoutSettings fillPosition(int offset, int x_offset, int y, LayoutSettings settings) {
		int index = findChildIndex(offset);
		if (index > -1) {
			ChildView child = getChildView(index);
			child.fillPosition(offset, x_offset + child.getOffset(1), y + index, settings);
		}
		return settings;
	}
	
	/**
	 * Slots are computed from the table element, its column widths, the resolved borders and half
	 * the margin; the result is null when no row holds offset.
	 */
	protected int[] getCellRects(int offset, int y) {
		int index = findChildIndex(offset);
		if (index > -1) {
			final TableLayout table = (TableLayout)getLayout();
			TableGroupView group = (TableGroupView)getChildView(index);
			return group.computeSlots(offset, y, table.getElement(), table.getInfo(), CellFormatter.resolveBordersOf(table.getElement()), table.getMargin() / 2);
		}
		return null;
	}
	
	/**
	 * When offset lies in a row group but in no row element, returns every child's row-layout
	 * bottom, the header included. Otherwise returns the cell bounds of the row under offset, or
	 * null.
	 */
	protected int[] getCellSizes(int offset, int y) {
		int index = findChildIndex(offset);
		if (index > -1) {
			TableGroupView table = (TableGroupView)getChildView(index);
			if (ElementUtils.findElementAt(((RowLayout)table.getLayout()).getElement(), offset, ElementUtils.ROW_TYPE) == null) {
				int[] sizes = new int[getChildCount()];
				for (int i = 0; i < sizes.length; i++) {
					sizes[i] = ((RowLayout)getChildView(i).getLayout()).getBottom();
				}
				return sizes;
			}
			index = table.getRowIndexOf(offset);
			if (index > -1) {
				return ((BorderedRowView)table.getChildView(index)).getCellBounds(offset, y);
			}
		}
		return null;
	}
	
	/**
	 * Mirrors getCellSizes: the maximum column count of every child at offset when no row element
	 * holds it, otherwise that row's cell spans, or null.
	 */
	protected int[] getColumnSizes(int offset) {
		int index = findChildIndex(offset);
		if (index > -1) {
			TableGroupView table = (TableGroupView)getChildView(index);
			if (ElementUtils.findElementAt(((RowLayout)table.getLayout()).getElement(), offset, ElementUtils.ROW_TYPE) == null) {
				int[] sizes = new int[getChildCount()];
				for (int i = 0; i < sizes.length; i++) {
					sizes[i] = ((TableGroupView)getChildView(i)).getMaxColumns(offset);
				}
				return sizes;
			}
			index = table.getRowIndexOf(offset);
			if (index > -1) {
				return ((BorderedRowView)table.getChildView(index)).getCellSpans(offset);
			}
		}
		return null;
	}

	@Override
	public Element getElement() {
		return ((TableLayout)getLayout()).getElement();
	}
	
	/**
	 * Delegates to the row holding offset; -1 when no row holds it.
	 */
	public int getCellOffset(int offset) {
		int index = findChildIndex(offset);
		if (index >= 0) {
			return getChildView(index).getCellOffset(offset);
		}
		return -1;
	}

	/** A point above the table's box (its first line is hit). */
	private boolean isInTopArea(int x, int y, Rectangle r) {
		return y < r.y;
	}

	/** A point below the table's box (its last line is hit). */
	private boolean isInBottomArea(int x, int y, Rectangle r) {
		// The bottom edge itself counts as below, while the top edge counts as inside.
		return y >= r.y + r.height;
	}
}
