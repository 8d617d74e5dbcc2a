/*
 * Builds a table fragment as XML text between StartFragment and EndFragment markers. It encodes it
 * as UTF-8 and hands it to ActionBase4 to be inserted as a TBL element inside a section, body,
 * cell, header or footer. The grid and each cell get the same width, the table width divided by
 * the column count.
 */
package com.tf.write.text.xml;

import java.io.UnsupportedEncodingException;

/**
 * Inserts a table at the target offset (or the caret): numRows rows of numCols cells of equal width
 * sharing the width given, each cell holding its text of the contents (or an empty paragraph).
 */
public class InsertTableAction extends ActionBase4 {
	private static final XML.Tag[] tags = { XML.Tag.WX_SECT, XML.Tag.BODY, XML.Tag.TC, XML.Tag.HDR, XML.Tag.FTR };

	public InsertTableAction() {
		super(XMLEditorKit.INSERT_TABLE_ACTION, tags, XML.Tag.TBL);
	}

	public void setTargetOffset(int offset) {
		setPosition(offset);
	}

	/**
	 * The table to insert: fit is how its width is kept (0 fixed, 1 to the contents, 2 to the window),
	 * the measure the width its columns share; contents[row][column] (rows and cells beyond it stay
	 * empty) may be null; replace replaces the selection.
	 */
	public void setTableParameters(WriteEditorPane pane, int numCols, int numRows, int fit, MeasureValue measure,
			String[][] contents, boolean replace) {
		int width = measure.getValue();
		// Both max calls keep this positive: width 9000 with 3 columns gives 3000; 0 columns
		// divides by 1 (and writes no gridCol), and a width below the column count gives 1.
		int cellWidth = Math.max(1, width / Math.max(1, numCols));
		// Each choice carries its own closing quote and w:type attribute, so fit 1 yields w:w="0"
		// w:type="auto"; any fit other than 1 or 2 writes the measured width in dxa.
		String tblW = fit == 1 ? "0\" w:type=\"auto" : fit == 2 ? MeasureValue.FULL_PCT + "\" w:type=\"pct" : width + "\" w:type=\"dxa";
		StringBuilder sb = new StringBuilder("<?StartFragment?><w:tbl><w:tblPr><w:tblW w:w=\"").append(tblW)
				.append("\" /></w:tblPr><w:tblGrid>");
		for (int c = 0; c < numCols; c++) {
			sb.append("<w:gridCol w:w=\"").append(cellWidth).append("\" />");
		}
		sb.append("</w:tblGrid>");
		for (int r = 0; r < numRows; r++) {
			sb.append("<w:tr>");
			for (int c = 0; c < numCols; c++) {
				sb.append("<w:tc><w:tcPr><w:tcW w:w=\"").append(cellWidth).append("\" w:type=\"dxa\" /></w:tcPr><w:p>");
				// Rows or cells missing from contents, or null entries, give no text, so the cell
				// holds only an empty paragraph.
				String text = contents != null && r < contents.length && contents[r] != null && c < contents[r].length
						? contents[r][c] : null;
				if (text != null && text.length() > 0) {
					sb.append("<w:r><w:t>").append(escape(text)).append("</w:t></w:r>");
				}
				sb.append("</w:p></w:tc>");
			}
			sb.append("</w:tr>");
		}
		sb.append("</w:tbl><?EndFragment?>");
		try {
			setContent(sb.toString().getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is a charset every Java platform must support, so this branch is not reached
			// in practice.
			throw new IllegalStateException(e);
		}
		setReplaceSelection(replace);
	}

	private static String escape(String s) {
		// The ampersand is replaced first; done later, it would turn the &lt; and &gt; just
		// produced into &amp;lt; and &amp;gt;.
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
