/*
 * Declares the table-level property keys as fixed TableProperty instances, each created once at
 * class load with a name handed to the ElementProperties constructor and exposed typed as plain
 * Object.
 */
package com.tf.write.text.xml;

/**
 * This class represents ElementProperties for tables.
 * 
 */
public class TableProperty extends ElementProperties {

	/**
	 * The grid, style, width, justification, spacing and indent keys come first, each named after
	 * the matching table property.
	 */
	public static final Object TABLE_GRID =
		(Object) new TableProperty("tblGrid");

	public static final Object TABLE_STYLE =
		(Object) new TableProperty("tblStyle");

	public static final Object TABLE_WIDTH =
		(Object) new TableProperty("tblWidth");

	public static final Object TABLE_JUSTIFY =
		(Object) new TableProperty("tblJustify");

	public static final Object TABLE_CELL_SPACING =
		(Object) new TableProperty("tblCellSpacing");

	public static final Object TABLE_INDENT =
		(Object) new TableProperty("tblIndent");

	/**
	 * Each of the four outer edges and the inside horizontal and vertical lines gets its own key,
	 * named with a tblBorders- prefix and the edge after the dash.
	 */
	public static final Object TABLE_BORDER_TOP =
		(Object) new TableProperty("tblBorders-top");

	public static final Object TABLE_BORDER_LEFT =
		(Object) new TableProperty("tblBorders-left");

	public static final Object TABLE_BORDER_BOTTOM =
		(Object) new TableProperty("tblBorders-bottom");

	public static final Object TABLE_BORDER_RIGHT =
		(Object) new TableProperty("tblBorders-right");

	public static final Object TABLE_BORDER_INSIDE_H =
		(Object) new TableProperty("tblBorders-insideH");

	public static final Object TABLE_BORDER_INSIDE_V =
		(Object) new TableProperty("tblBorders-insideV");

	public static final Object TABLE_SHADE =
		(Object) new TableProperty("tblShade");

	public static final Object TABLE_LAYOUT =
		(Object) new TableProperty("tblLayout");

	public static final Object TABLE_OVERLAP =
		(Object) new TableProperty("tblOverlap");

	public static final Object TABLE_LOOK =
		(Object) new TableProperty("tblLook");

	public static final Object TABLE_POSITION =
		(Object) new TableProperty("tblPosition");

	/**
	 * Cell margins follow the same pattern as borders: one key per side, named tblCellMar- plus
	 * the side.
	 */
	public static final Object TABLE_CELL_MAR_TOP =
		(Object) new TableProperty("tblCellMar-top");

	public static final Object TABLE_CELL_MAR_LEFT =
		(Object) new TableProperty("tblCellMar-left");

	public static final Object TABLE_CELL_MAR_BOTTOM =
		(Object) new TableProperty("tblCellMar-bottom");

	public static final Object TABLE_CELL_MAR_RIGHT =
		(Object) new TableProperty("tblCellMar-right");

	public static final Object TABLE_RTL = (Object) new TableProperty("tblRtl");

	public static final Object TABLE_BIDI_VISUAL =
		(Object) new TableProperty("tblBidiVisual");

	public static final Object TABLE_STYLE_ROW_BAND_SIZE =
		(Object) new TableProperty("tblStyleRowBandSize");

	public static final Object TABLE_STYLE_COL_BAND_SIZE =
		(Object) new TableProperty("tblStyleColBandSize");

	/**
	 * These three ruler keys are the only ones whose names do not start with tbl.
	 */
	public static final Object IS_TABLE_RULER =
		(Object) new TableProperty("isTableRuler");

	public static final Object TABLE_RULER_OFFSET =
		(Object) new TableProperty("tableRulerOffset");

	public static final Object TABLE_RULER_INFO =
		(Object) new TableProperty("tableRulerInfo");

	/**
	 * Private, so no code outside this class can make further TableProperty instances beyond the
	 * constants declared above.
	 */
	private TableProperty(String name) {
		super(name);
	}
}
