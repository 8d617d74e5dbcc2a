/*
 * Defines a fixed set of table-cell property keys, each a CellKeys object built once in a static
 * field with a name string passed to ElementProperties.
 */
package com.tf.write.text.xml;

public class CellKeys extends ElementProperties {
    /**
     * Private, so the constants below are the only CellKeys instances, reached through static
     * fields typed as Object.
     */
    private CellKeys(String name) {
        super(name);
    }

    /**
     * Each field holds its own instance, so every key is a separate object.
     */
    public static final Object CELL_STYLE = new CellKeys("cellStyle");

    public static final Object CELL_WIDTH = new CellKeys("cellWidth");

    public static final Object CELL_GRID_SPAN = new CellKeys("cellGridSpan");

    public static final Object CELL_V_MERGE = new CellKeys("cellVMerge");

    public static final Object CELL_H_MERGE = new CellKeys("cellHMerge");

    /**
     * Border keys take one suffix per line: top, left, bottom, right, the inside lines insideH and
     * insideV, and the two diagonals tl2br and tr2bl.
     */
    public static final Object CELL_BORDERS_TOP = new CellKeys("cellBorders-top");

    public static final Object CELL_BORDERS_LEFT = new CellKeys("cellBorders-left");

    public static final Object CELL_BORDERS_BOTTOM = new CellKeys("cellBorders-bottom");

    public static final Object CELL_BORDERS_RIGHT = new CellKeys("cellBorders-right");

    public static final Object CELL_BORDERS_INSIDE_H = new CellKeys("cellBorders-insideH");

    public static final Object CELL_BORDERS_INSIDE_V = new CellKeys("cellBorders-insideV");

    public static final Object CELL_BORDERS_TL2BR = new CellKeys("cellBorders-tl2br");

    public static final Object CELL_BORDERS_TR2BL = new CellKeys("cellBorders-tr2bl");

    public static final Object CELL_SHADE = new CellKeys("cellShade");

    public static final Object CELL_NO_WRAP = new CellKeys("cellNoWrap");

    public static final Object CELL_MAR_TOP = new CellKeys("cellMar-top");

    public static final Object CELL_MAR_LEFT = new CellKeys("cellMar-left");

    public static final Object CELL_MAR_BOTTOM = new CellKeys("cellMar-bottom");

    public static final Object CELL_MAR_RIGHT = new CellKeys("cellMar-right");

    public static final Object CELL_TEXT_FLOW = new CellKeys("cellTextFlow");

    public static final Object CELL_FIT_TEXT = new CellKeys("cellFitText");

    public static final Object CELL_V_ALIGN = new CellKeys("cellVAlign");
}
