/*
 * Builds one size-limited format info per cell element of a row. Each cell's width is taken from
 * the column widths given at construction. It starts at the column index reached by the cells
 * before it and covers the cell's column span. The width is then reduced on each of two sides by
 * the larger of the cell's border and margin there. Cell spacing, default borders and column
 * widths are read from the row's parent element.
 */
package com.tf.write.text.xml.view5.formatInfo;

import com.tf.write.debug.Debug;
import com.tf.write.text.xml.ColumnWidths;
import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.ElementUtil;
import com.tf.write.text.xml.MeasureValue;
import com.tf.write.text.xml.view5.format.CellFormatter;

import java.util.ArrayList;

public class RowFormatInfo extends FormatInfoContainer {

	/**
	 * When null, every cell is created with width 0.
	 */
	private ColumnWidths spacingInfo = null;

	private int baseOffset = 0;

	public RowFormatInfo(Element elem, ColumnWidths info, int documentOffset) {
		super(elem);
		spacingInfo = info;
		baseOffset = documentOffset;
	}

	protected void createChildren() {
		Element parent = getElement();
		int count = parent.getChildCount();

		if (Debug.ASSERTIONS_ENABLED) {
			Debug.check(count > 0);
			// Every child but the last takes a column, so the widths must cover at least count - 1
			// columns.
			Debug.check(spacingInfo == null || spacingInfo.getColumnCount() >= count - 1);
		}

		// Twice the parent's cell spacing. Zero selects the margin computation that takes column
		// and row spans into account.
		int widthInverseRatio = ElementUtil.getCellSpacing(
				parent.getParent().getAttributes()).value * 2;

		MeasureValue[] defaultCellBorders = CellFormatter.resolveBordersOf(parent.getParent());

		ColumnWidths columns = ElementUtil.getFontData(parent.getParent()
				.getAttributes());

		int columnIndex = 0;
		FormatInfo[] children = new FormatInfo[count];

		for (int i = 0; i < count; i++) {
			Element child = parent.getChild(i);

			int ISize = 0;

			if (spacingInfo != null) {
				// Every child except the last takes its width from the columns; the last always
				// gets the fixed width 32.
				if (i < count - 1) {
					int columnSpan = ElementUtil.getColumnSpan(child.getAttributes());

					ISize = CellFormatter.computeSpan(spacingInfo, columnIndex, columnSpan,
							widthInverseRatio);

					int rowSpanReSize = 1;
					int merge = ElementUtil.getMergeType(child.getAttributes());
					// Only merge type 1 asks CellFormatter for a row-span adjustment; 0 and any
					// other value keep 1.
					if (merge == 0) {
						// nop
					} else if (merge == 1) {
						rowSpanReSize = CellFormatter.computeSpanAdjust(
								columns.getColumnCount(), parent,
								columnIndex, columnSpan);
					}

					int[] cellMargins;
					if (widthInverseRatio == 0) {
						cellMargins = CellFormatter.computeCellMargins(child,
								columnIndex, columnSpan, rowSpanReSize,
								parent);
					} else {
						cellMargins = CellFormatter.computeMargins(child);
					}

					MeasureValue[] cellBorders = CellFormatter.resolveBorders(
							child, defaultCellBorders);

					// Border slots 2 and 3 pair with margin slots 0 and 1, and the larger of each
					// pair is subtracted. E.g. span 1000 with border 10 against margin 40 and
					// border 60 against margin 20 leaves 1000 - 40 - 60 = 900.
					ISize -= Math.max(cellBorders[2].getRawValue(),
							cellMargins[0])
							+ Math.max(cellBorders[3].getRawValue(),
									cellMargins[1]);

					// A cell spanning two columns from column 0 makes the next cell start at
					// column 2.
					columnIndex += columnSpan;
				} else {
					ISize = 32;
				}
			}

			children[i] = new LimitedFormatInfoContainer(child, ISize);
		}
		replaceChildren(0, 0, children);
	}

	public Element[] getChildElements(Element position) {
		ArrayList list = new ArrayList(10);

		for (int j = 0; j < getChildCount(); j++) {
			Element[] idxes = getChild(j).getChildElements(position);

			if (idxes == null) {
				continue;
			}

			for (int i = 0; i < idxes.length; i++) {
				list.add(idxes[i]);
			}
		}

		if (list.size() == 0) {
			return null;
		}

		Element[] child = new Element[list.size()];
		list.toArray(child);

		return child;
	}

}
