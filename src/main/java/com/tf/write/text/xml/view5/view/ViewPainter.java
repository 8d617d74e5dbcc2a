/*
 * Paints paragraph borders around groups of consecutive table-row views that have borders and the
 * same width. paintBorders scans the body's children and asks findBorderRunEnd for the last row of
 * each group. It hands the first and last indices to paintBorderPair, which measures the group's
 * box from those two rows and draws up to four outer lines plus lines between paragraphs.
 * paintBorderLine draws each one as a single stroked line along the longer side of a thin box.
 */
package com.tf.write.text.xml.view5.view;

import com.tf.write.text.xml.BorderFormat;
import com.tf.write.text.xml.view5.layout.LineLayout;
import com.tf.write.text.xml.view5.utils.UnitConverter;

import java.awt.Rectangle;
import java.awt.Stroke;

/**
 * 연속된 표 행 그룹의 테두리를 그린다.
 */
public class ViewPainter {

	public static void paintBorders(ChildView body, Painter g, Rectangle maprect) {
		// paint borders of each row group
		for (int row = 0; row < body.getChildCount(); row++) {
			ChildView curRowView = body.getChild(row);
			if (!(curRowView instanceof TableRowView)) {
				continue;
			}

			TableRowView curRow = (TableRowView) curRowView;
			if (curRow.hasBorders()) {
				int endOfGroup = findBorderRunEnd(body, row);
				paintBorderPair(body, g, maprect, row, endOfGroup);
				// Skips the rows already painted as part of the group; the loop increment then
				// moves to the first row after it.
				row = endOfGroup;
			}
		}
	}

	private static void paintBorderLine(Painter g, BorderFormat border, int x, int y, int width, int height) {

		Stroke stroke = g.getStroke();

		g.setColor(border.color);
		Stroke strokeNew = g.createBorderStroke(border);
		if (strokeNew != null)
			g.setStroke(strokeNew);

		int xEnd, yEnd;
		// The longer side sets the direction, and the line runs through the middle of the thin
		// side: a 100x2 box at (10,20) gives a line from (10,21) to (110,21).
		if (width > height) {
			xEnd = x + width;
			y += height / 2;
			yEnd = y;
		}
		else {
			x += width / 2;
			xEnd = x;
			yEnd = y + height;
		}
		g.drawLine(x, y, xEnd, yEnd);

		// Only the stroke is restored; the border color stays set on the painter.
		g.setStroke(stroke);
	}

	private static void paintBorderPair(ChildView body, Painter g, Rectangle alloc, int startRow, int endRow) {

		TableRowView beginningRow = ((TableRowView) body.getChild(startRow));
		TableRowView endingRow = ((TableRowView) body.getChild(endRow));

		int leftSpacing = beginningRow.getFirstOffset();
		int rightSpacing = beginningRow.getLastOffset();

		// The width leaves out the first row's left and right offsets. The height runs from just
		// below the first row's spacing to the last row's bottom less its inset. E.g. a first row
		// at y 100 with spacing 20 and a last row at y 300 with extent 80 and inset 10 give
		// 300+80-10-100-20 = 250, starting at alloc.y + 120.
		int rowWidth = beginningRow.getExtent(0) - leftSpacing - rightSpacing;
		int rowHeight = endingRow.getOffset(1) + endingRow.getExtent(1) - endingRow.getBottomInset() - beginningRow.getOffset(1) - beginningRow.getSpacingAfter();

		int x = alloc.x + beginningRow.getOffset(0) + leftSpacing;
		int y = alloc.y + beginningRow.getOffset(1) + beginningRow.getSpacingAfter();
		int beginHorizLinesX = x;
		int endHorizLinesX = x + rowWidth;

		int paintPosition, paintWidth, paintHeight;
		BorderFormat paintBorder;

		BorderFormat rightBorder = beginningRow.getRightBorder();
		// The border from getRightBorder is drawn left of x, moved out by its pixel width plus
		// spacing times 20; e.g. width 2 and spacing 4 give a shift of 82. getLeftBorder's line is
		// placed the same way past the right end.
		int shiftRight = 0;
		if (rightBorder != null) {
			paintWidth = UnitConverter.atLeastOnePixel(rightBorder.borderWidth, g.getScale());
			shiftRight = paintWidth + rightBorder.spacing * 20;
			paintPosition = x - shiftRight;
			paintBorderLine(g, rightBorder, paintPosition, y, paintWidth, rowHeight);
		}

		BorderFormat leftBorder = beginningRow.getLeftBorder();
		int shiftLeft = 0;
		if (leftBorder != null) {
			paintWidth = UnitConverter.atLeastOnePixel(leftBorder.borderWidth, g.getScale());
			shiftLeft = paintWidth + leftBorder.spacing * 20;
			paintPosition = x + rowWidth + shiftLeft - paintWidth;
			paintBorderLine(g, leftBorder, paintPosition, y, paintWidth, rowHeight);
		}

		paintBorder = beginningRow.getTopBorder();
		if (paintBorder != null && beginningRow.hasTopSpacing()) {
			paintHeight = UnitConverter.atLeastOnePixel(paintBorder.borderWidth, g.getScale());
			// Horizontal lines start shiftRight before x and are widened by both shifts, so they
			// reach the two vertical lines.
			paintBorderLine(g, paintBorder, beginHorizLinesX - shiftRight, y, endHorizLinesX - beginHorizLinesX + shiftRight + shiftLeft, paintHeight);
		}

		paintBorder = beginningRow.getBetweenBorder();
		if (paintBorder != null) {
			paintHeight = UnitConverter.atLeastOnePixel(paintBorder.borderWidth, g.getScale());
			// A line at the top of each row that starts another paragraph of the group.
			for (int row = startRow + 1; row <= endRow; row++) {
				TableRowView nextRow = (TableRowView) body.getChild(row);
				if (((LineLayout) nextRow.getLayout()).getFirstChild() != ((LineLayout) body.getChild(row - 1).getLayout()).getFirstChild()) {
					// The line is centered on the row's top edge by moving it up half its
					// thickness.
					paintBorderLine(g, paintBorder, beginHorizLinesX - shiftRight, alloc.y + nextRow.getOffset(1) - paintHeight / 2, endHorizLinesX - beginHorizLinesX + shiftRight + shiftLeft, paintHeight);
				}
			}
		}

		paintBorder = endingRow.getBottomBorder();
		if (paintBorder != null && endingRow.hasBottomSpacing()) {
			paintHeight = UnitConverter.atLeastOnePixel(paintBorder.borderWidth, g.getScale());
			// The bottom line ends at the group's bottom edge, so it stays inside the box.
			paintPosition = y + rowHeight - paintHeight;
			paintBorderLine(g, paintBorder, beginHorizLinesX - shiftRight, paintPosition, endHorizLinesX - beginHorizLinesX + shiftRight + shiftLeft, paintHeight);
		}
	}

	/**
	 * Returns the index of the last row of the border group starting at begin:
	 * consecutive bordered rows of the same width, ending with the first row
	 * that has bottom spacing. Returns begin if no such row is found.
	 */
	private static int findBorderRunEnd(ChildView body, int begin) {

		ChildView firstView = body.getChild(begin);
		if (!(firstView instanceof TableRowView)) {
			return begin;
		}

		TableRowView firstRow = (TableRowView) firstView;
		// A first row with bottom spacing forms a group of one.
		if (firstRow.hasBottomSpacing()) {
			return begin;
		}
		int bodyWidth = firstRow.getExtent(0);
		TableRowView row = null;
		// The scan starts at begin itself, so the first row must also pass the width test. If the
		// children run out with no bottom-spacing row, begin is returned and the later rows go
		// back to the outer loop.
		for (int i = begin; i < body.getChildCount(); i++) {
			ChildView curRowView = body.getChild(i);
			if (!(curRowView instanceof TableRowView)) {
				// if cast failed
				return i - 1;
			}
			row = (TableRowView) curRowView;
			if (row.hasBorders() && bodyWidth == row.getExtent(0)) {
				if (row.hasBottomSpacing()) {
					// it's a spacing row, so it's part of the border group
					return i;
				}
			}
			else {
				// if either row is not drawn with borders,
				// or if rows aren't same width
				return i - 1;
			}
		}
		return begin;
	}

}
