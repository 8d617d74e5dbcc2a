/*
 * Turns one table cell element's properties into RTF cell attributes. convert adds a cell to the
 * TableRow that is the exporter's current handler. It routes every property through handleProperty
 * into the cellProps buffer and merges that buffer into the cell's attributes. It then computes
 * the cell's right edge from the table grid widths and, on rows flagged BORDER_TABLE, overwrites
 * the four side borders. The handleProperty and getCellProps path is also used without convert,
 * for example by a style converter, and then area and cellProps are created lazily. area, cellArea
 * and cellProps are shared state that reset clears.
 */
package com.tf.write.export.rtf;

import com.tf.write.export.RtfExportException;
import com.tf.write.export.rtf.rtflib.RtfAttributes;
import com.tf.write.export.rtf.rtflib.RtfElement;
import com.tf.write.export.rtf.rtflib.RtfKeywords;
import com.tf.write.export.rtf.rtflib.docarea.ColumnArea;
import com.tf.write.export.rtf.rtflib.docarea.FrameArea;
import com.tf.write.export.rtf.rtflib.docarea.TableRow;
import com.tf.write.export.rtf.rtflib.header.ColorTable;
import com.tf.write.text.xml.BorderFormat;
import com.tf.write.text.xml.BorderStyle;
import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.ElementUtil;
import com.tf.write.text.xml.MeasureValue;
import com.tf.write.text.xml.PropertyTable;

import java.util.Enumeration;

/**
 * XML의 table cell property를 RTF의 cell property로 변환한다.
 */
public class TableCellConverter extends AbstractRtfConverter {
    /**
     * Row the cell is appended to; it must be the exporter's current handler when convert runs.
     */
    private TableRow cellContainer;
    /**
     * Cell that convert adds to cellContainer; its level holds the grid span.
     */
    private FrameArea cellArea;
    /**
     * Per-cell buffer that the setters write into; it is merged into area at the end of
     * convertProperties.
     */
    private RtfAttributes cellProps;
    /**
     * Position of this cell among the current frame's children, found from the element's start
     * offset.
     */
    private int cellIndex;

    public TableCellConverter(RtfExporter docConverter, RtfAttributes props) {
        super(docConverter, props);
    }

    public TableCellConverter(RtfExporter docConverter) {
        super(docConverter);
    }

    public RtfAttributes getCellProps() {
        return cellProps;
    }

    /**
     * A runtype of 7 closes the current frame instead of producing a cell, and the caller gets
     * null. Otherwise the steps must keep this order. The cell must exist before the properties
     * run, because setColumnSpan writes its level, and computeCellX reads that level afterwards.
     */
    public RtfElement convert(Element input) throws RtfExportException {
        Object type = input.getAttributes().get("runtype");
        
        // runtype 7이면 현재 frame을 꺼내고 cell을 만들지 않는다.
        if (type != null && RtfHelper.toInt(type) == 7) {
            document.popFrame();
            return null;
        }
        
        input.getAttributes().get(ElementUtil.NAME_KEY);
        try {
            // If the current handler is not a row, the cast fails before any cell is added, and
            // the failure is rethrown as an RtfExportException.
            cellContainer = (TableRow)document.getCurrentHandler();
            cellArea = cellContainer.addCell();
            area = cellArea.getAttributes();
            cellProps = new RtfAttributes();
            cellIndex = document.peekFrame().getChildStart(input.getStartOffset());
        } catch (ClassCastException e) {
            throw new RtfExportException("container stack top이 table row가 아니므로 cell을 추가할 수 없습니다.");
        }

        // area already points at the new cell's attributes, so convertProperties keeps that set
        // and fills the fresh cellProps.
        convertProperties(input.getAttributes());
        
        computeCellX(input);

        // This runs after the properties are merged, so on a BORDER_TABLE row it replaces any side
        // borders the cell defined itself.
        if(cellContainer.getAttributes().containsKey(RtfKeywords.BORDER_TABLE)) {
            addMergedContent();
        }
        return cellArea;
    }

    /**
     * area and cellProps are created only when they are missing; after convert, the cell's own
     * attribute set is the one that gets filled. Every key is logged as handled or unhandled, then
     * cellProps is copied over area, so buffered values win over values already there.
     */
    public RtfAttributes convertProperties(PropertyTable input) {
        if(area == null) {
            area = new RtfAttributes();
            cellProps = new RtfAttributes();
        } else if(cellProps == null) {
            cellProps = new RtfAttributes();
        }

        if(RtfLog.debug) {
            RtfLog.logSection("begin table cell property convert.");
        }
        for (Enumeration keys = input.keys(); keys.hasMoreElements();) {
            Object key = keys.nextElement();
            Object value = input.get(key);
            if (handleProperty(key, value)) {
                RtfLog.log(key.toString() + " - " + value.toString());
            } else {
                RtfLog.log(key.toString() + " - " + value.toString() + "------------------------------ unhandled.");
            }
        }
        area.putAll(cellProps);
        return area;
    }

    /**
     * Without a prior convertProperties, cellProps is made the same object as area, so the setters
     * write straight into the set that getCellProps later returns. Keys are matched by identity
     * against the ElementUtil constants.
     */
    public boolean handleProperty(Object key, Object value) {
        if (area == null) {
            area = new RtfAttributes();
        }
        if(cellProps == null) {
            cellProps = area;
        }
        boolean result = true;

        if (key == ElementUtil.TC_W) {
            setCellWidth(value);
        } else if (key == ElementUtil.TC_V_MERGE) {
            setVerticalMerge(value);
        } else if (key == ElementUtil.TC_FIT_TEXT) {
            setFitText(value);
        } else if (key == ElementUtil.TC_NO_WRAP) {
            setNoWrap(value);
        } else if (key == ElementUtil.TC_V_ALIGN) {
            setVerticalAlign(value);
        } else if (key == ElementUtil.TC_TEXT_FLOW) {
            setTextFlow(value);
        } else if (key == ElementUtil.TC_BORDER_TOP) {
            setBorderTop(value);
        } else if (key == ElementUtil.TC_BORDER_LEFT) {
            setBorderLeft(value);
        } else if (key == ElementUtil.TC_BORDER_BOTTOM) {
            setBorderBottom(value);
        } else if (key == ElementUtil.TC_BORDER_RIGHT) {
            setBorderRight(value);
        } else if (key == ElementUtil.TC_BORDER_DIAGONAL_UP) {
            setBorderDiagonalUp(value);
        } else if (key == ElementUtil.TC_BORDER_DIAGONAL_DOWN) {
            setBorderDiagonalDown(value);
        } else if (key == ElementUtil.TC_MAR_LEFT) {
            setPaddingLeft(value);
        } else if (key == ElementUtil.TC_MAR_TOP) {
            setPaddingTop(value);
        } else if (key == ElementUtil.TC_MAR_BOTTOM) {
            setPaddingBottom(value);
        } else if (key == ElementUtil.TC_MAR_RIGHT) {
            setPaddingRight(value);
        } else if (key == ElementUtil.TC_SHD) {
            setShading(value);
        } else if (key == ElementUtil.TC_GRID_SPAN) {
            setColumnSpan(value);
        } else {
        	result = false;
        }
        return result;
    }

    /**
     * After this call, the next handleProperty starts with a fresh area shared with cellProps;
     * cellContainer and cellIndex keep their old values.
     */
    public void reset() {
        cellArea = null;
        area = null;
        cellProps = null;
    }

    public void finish() {
    }

    /**
     * Stores the measure's number under CELL_WIDTH and its unit type under CELL_WIDTH_UNIT through
     * RtfHelper.setTableWidthType.
     */
    private void setCellWidth(Object input) {
        MeasureValue value = (MeasureValue)input;
        cellProps.put(RtfKeywords.CELL_WIDTH, value.getValue());
        RtfHelper.setTableWidthType(cellProps, RtfKeywords.CELL_WIDTH_UNIT, value.getType());
    }

    /**
     * -1 means no merge, 1 starts a vertical merge and 0 continues one. Other values are only
     * logged.
     */
    private void setVerticalMerge(Object input) {
        int value = RtfHelper.toInt(input);
        switch (value) {
            case -1: // no merge
                break;
            case 1:
                cellProps.setFlag(RtfKeywords.CELL_VERT_MERGE_FIRST);
                break;
            case 0:
                cellProps.setFlag(RtfKeywords.CELL_VERT_MERGE_REST);
                break;
            default:
                if (RtfLog.debug) {
                    RtfLog.logError("invalid table cell vertical merge : " + value);
                }
                break;
        }
    }

    private void setFitText(Object input) {
        RtfHelper.setProperty(cellProps, ((Boolean) input).booleanValue(), RtfKeywords.CELL_FIT_TEXT);
    }

    private void setNoWrap(Object input) {
        RtfHelper.setProperty(cellProps, ((Boolean) input).booleanValue(), RtfKeywords.CELL_NO_WRAP);
    }

    /**
     * The three alignment flags are cleared first. Then 0 sets top, 1 center and 2 bottom, while 3
     * and any other value set no flag and are only logged in debug mode.
     */
    private void setVerticalAlign(Object input) {
        area.clearFlag(RtfKeywords.CELL_VERT_ALIGN_TOP);
        area.clearFlag(RtfKeywords.CELL_VERT_ALIGN_CENTER);
        area.clearFlag(RtfKeywords.CELL_VERT_ALIGN_BOTTOM);

        int value = RtfHelper.toInt(input);
        switch (value) {
            case 0:
                cellProps.setFlag(RtfKeywords.CELL_VERT_ALIGN_TOP);
                break;
            case 1:
                cellProps.setFlag(RtfKeywords.CELL_VERT_ALIGN_CENTER);
                break;
            case 2:
                cellProps.setFlag(RtfKeywords.CELL_VERT_ALIGN_BOTTOM);
                break;
            case 3:
                // RTF don't have 'both'
                if (RtfLog.debug) {
                    RtfLog.logError("invalid table cell vertical alignment in rtf : " + value);
                }
                break;
            default:
                if (RtfLog.debug) {
                    RtfLog.logError("invalid table cell vertical alignment : " + value);
                }
                break;
        }
    }

    /**
     * All five text-flow flags are cleared, then values 0 to 4 pick them in the order listed; any
     * other value sets none and is only logged in debug mode.
     */
    private void setTextFlow(Object input) {
        area.clearFlag(RtfKeywords.CELL_TEXT_LR_TB);
        area.clearFlag(RtfKeywords.CELL_TEXT_TB_RL);
        area.clearFlag(RtfKeywords.CELL_TEXT_BT_LR);
        area.clearFlag(RtfKeywords.CELL_TEXT_LR_TB_V);
        area.clearFlag(RtfKeywords.CELL_TEXT_TB_RL_V);

        int value = RtfHelper.toInt(input);
        switch (value) {
            case 0:
                cellProps.setFlag(RtfKeywords.CELL_TEXT_LR_TB);
                break;
            case 1:
                cellProps.setFlag(RtfKeywords.CELL_TEXT_TB_RL);
                break;
            case 2:
                cellProps.setFlag(RtfKeywords.CELL_TEXT_BT_LR);
                break;
            case 3:
                cellProps.setFlag(RtfKeywords.CELL_TEXT_LR_TB_V);
                break;
            case 4:
                cellProps.setFlag(RtfKeywords.CELL_TEXT_TB_RL_V);
                break;
            default:
                if (RtfLog.debug) {
                    RtfLog.logError("invalid table cell text flow : " + value);
                }
                break;
        }
    }

    /**
     * Each border side is converted by RtfHelper.createParagraph with the exporter and stored
     * under its own key. addMergedContent may later replace the four sides, but never the
     * diagonals.
     */
    private void setBorderTop(Object input) {
        BorderFormat value = (BorderFormat)input;
        cellProps.put(RtfKeywords.CELL_BORDER_TOP, RtfHelper.createParagraph(value, document));
    }

    private void setBorderLeft(Object input) {
        BorderFormat value = (BorderFormat)input;
        cellProps.put(RtfKeywords.CELL_BORDER_LEFT, RtfHelper.createParagraph(value, document));
    }

    private void setBorderBottom(Object input) {
        BorderFormat value = (BorderFormat)input;
        cellProps.put(RtfKeywords.CELL_BORDER_BOTTOM, RtfHelper.createParagraph(value, document));
    }

    private void setBorderRight(Object input) {
        BorderFormat value = (BorderFormat)input;
        cellProps.put(RtfKeywords.CELL_BORDER_RIGHT, RtfHelper.createParagraph(value, document));
    }

    private void setBorderDiagonalUp(Object input) {
        BorderFormat value = (BorderFormat)input;
        cellProps.put(RtfKeywords.CELL_DIAGONAL_UP, RtfHelper.createParagraph(value, document));
    }

    private void setBorderDiagonalDown(Object input) {
        BorderFormat value = (BorderFormat)input;
        cellProps.put(RtfKeywords.CELL_DIAGONAL_DOWN, RtfHelper.createParagraph(value, document));
    }

    /**
     * Each padding side stores the number and its unit type under a matching pair of keys, the
     * same way setCellWidth does.
     */
    private void setPaddingLeft(Object input) {
        MeasureValue value = (MeasureValue)input;
        cellProps.put(RtfKeywords.CELL_PAD_LEFT, value.getValue());
        RtfHelper.setTableWidthType(cellProps, RtfKeywords.CELL_PAD_FB_LEFT, value.getType());
    }

    private void setPaddingTop(Object input) {
        MeasureValue value = (MeasureValue)input;
        cellProps.put(RtfKeywords.CELL_PAD_TOP, value.getValue());
        RtfHelper.setTableWidthType(cellProps, RtfKeywords.CELL_PAD_FB_TOP, value.getType());
    }

    private void setPaddingBottom(Object input) {
        MeasureValue value = (MeasureValue)input;
        cellProps.put(RtfKeywords.CELL_PAD_BOTTOM, value.getValue());
        RtfHelper.setTableWidthType(cellProps, RtfKeywords.CELL_PAD_FB_BOTTOM, value.getType());
    }

    private void setPaddingRight(Object input) {
        MeasureValue value = (MeasureValue)input;
        cellProps.put(RtfKeywords.CELL_PAD_RIGHT, value.getValue());
        RtfHelper.setTableWidthType(cellProps, RtfKeywords.CELL_PAD_FB_RIGHT, value.getType());
    }

    /**
     * Stores the grid span as the cell's level, which computeCellX reads as the number of grid
     * columns the cell covers. cellArea must already exist, as it does inside convert.
     */
    private void setColumnSpan(Object input) {
        cellArea.setLevel(RtfHelper.toInt(input));
    }
    
    // Table Shading
    private void setShading(Object input) {
        // The foreground and background colours are each stored as a colour-table index, and only
        // when that colour is present.
        BorderStyle border = (BorderStyle)input;
        ColorTable colorTable = document.getColorTable();
        if (border.foreground != null) {
            int color = border.foreground.getRGB();
            cellProps.put(RtfKeywords.CELL_FOREGROUND_PATTERN, colorTable.getColorIndex(color));
        }
        if (border.background != null) {
            int color = border.background.getRGB();
            cellProps.put(RtfKeywords.CELL_BACKGROUND_PATTERN, colorTable.getColorIndex(color));
        }
        // Listed percentages are scaled by 100, so 25 becomes 2500. Codes 101 to 112 set a pattern
        // flag together with its raw twin, and 113 sets only the nil flag. Any other value is
        // still scaled by 100 but is logged as invalid in debug mode.
        int value = border.pattern;
        switch (value) {
            // Percentage values - RTF support 0 ~ 10000
            case 0:
            case 5:
            case 10:
            case 12:
            case 15:
            case 20:
            case 25:
            case 30:
            case 35:
            case 37:
            case 40:
            case 45:
            case 50:
            case 55:
            case 60:
            case 62:
            case 65:
            case 70:
            case 75:
            case 80:
            case 85:
            case 87:
            case 90:
            case 95:
            case 100:
                cellProps.put(RtfKeywords.CELL_SHADING, value * 100);
                cellProps.put(RtfKeywords.CELL_SHADING_RAW, value * 100);
                break;
            // Patterns
            case 101:
                cellProps.setFlag(RtfKeywords.CELL_BACKGROUND_DARK_HORIZ);
                cellProps.setFlag(RtfKeywords.CELL_BACKGROUND_DARK_HORIZ_RAW);
                break;
            case 102:
                cellProps.setFlag(RtfKeywords.CELL_BACKGROUND_DARK_VERT);
                cellProps.setFlag(RtfKeywords.CELL_BACKGROUND_DARK_VERT_RAW);
                break;
            case 103:
                cellProps.setFlag(RtfKeywords.CELL_BACKGROUND_DARK_F_DIAG);
                cellProps.setFlag(RtfKeywords.CELL_BACKGROUND_DARK_F_DIAG_RAW);
                break;
            case 104:
                cellProps.setFlag(RtfKeywords.CELL_BACKGROUND_DARK_B_DIAG);
                cellProps.setFlag(RtfKeywords.CELL_BACKGROUND_DARK_B_DIAG_RAW);
                break;
            case 105:
                cellProps.setFlag(RtfKeywords.CELL_BACKGROUND_DARK_CROSS);
                cellProps.setFlag(RtfKeywords.CELL_BACKGROUND_DARK_CROSS_RAW);
                break;
            case 106:
                cellProps.setFlag(RtfKeywords.CELL_BACKGROUND_DARK_D_CROSS);
                cellProps.setFlag(RtfKeywords.CELL_BACKGROUND_DARK_D_CROSS_RAW);
                break;
            case 107:
                cellProps.setFlag(RtfKeywords.CELL_BACKGROUND_HORIZ);
                cellProps.setFlag(RtfKeywords.CELL_BACKGROUND_HORIZ_RAW);
                break;
            case 108:
                cellProps.setFlag(RtfKeywords.CELL_BACKGROUND_VERT);
                cellProps.setFlag(RtfKeywords.CELL_BACKGROUND_VERT_RAW);
                break;
            case 109:
                cellProps.setFlag(RtfKeywords.CELL_BACKGROUND_F_DIAG);
                cellProps.setFlag(RtfKeywords.CELL_BACKGROUND_F_DIAG_RAW);
                break;
            case 110:
                cellProps.setFlag(RtfKeywords.CELL_BACKGROUND_B_DIAG);
                cellProps.setFlag(RtfKeywords.CELL_BACKGROUND_B_DIAG_RAW);
                break;
            case 111:
                cellProps.setFlag(RtfKeywords.CELL_BACKGROUND_CROSS);
                cellProps.setFlag(RtfKeywords.CELL_BACKGROUND_CROSS_RAW);
                break;
            case 112:
                cellProps.setFlag(RtfKeywords.CELL_BACKGROUND_D_CROSS);
                cellProps.setFlag(RtfKeywords.CELL_BACKGROUND_D_CROSS_RAW);
                break;
            case 113:
                cellProps.setFlag(RtfKeywords.CELL_SHADING_RAW_NIL);
                break;
            default:
                cellProps.put(RtfKeywords.CELL_SHADING, value * 100);
                cellProps.put(RtfKeywords.CELL_SHADING_RAW, value * 100);
                if (RtfLog.debug) {
                    RtfLog.logError("invalid shade style value : " + value);
                }
                break;
        }
    }
    
    /**
     * The cell's right edge is a running total of grid column widths. currentCell starts at the
     * row's position and adds the span of each earlier cell in the frame, with a span of 0 counted
     * as 1. The first cell of a row starts from the table indent, replaced by the row's
     * TABLE_ROW_LEFT when present, plus the widths of the columns before the row's position. Later
     * cells start from the previous cell's CELL_X. The cell's own span of columns is added last.
     */
    private void computeCellX(Element input) {
        Element table = document.peekTable();
        Element rowContainer = document.peekFrame();
        
        int currentCell = cellContainer.getPosition();
        int[] widths = cellContainer.getTable().getWidths();
        
        int width = 0;
        
        // 앞선 cell들의 grid span을 더해 현재 cell의 grid 위치를 구한다.
        for(int i=0; i<rowContainer.getChildStart(input.getStartOffset()); i++) {
            int gridSpan = RtfHelper.toInt(rowContainer.getChild(i).getAttributes().get(ElementUtil.TC_GRID_SPAN));
            if(gridSpan == 0) {
                gridSpan = 1;
            }
            currentCell += gridSpan;
        }
        
        if(cellContainer.getCellCount() == 1) {
            if(table.getAttributes().get(ElementUtil.TBL_IND) != null) {
                width = ((MeasureValue)table.getAttributes().get(ElementUtil.TBL_IND)).getRawValue();
            }
            if(cellContainer.getAttributes().containsKey(RtfKeywords.TABLE_ROW_LEFT)) {
                width = ((Integer)cellContainer.getAttributes().get(RtfKeywords.TABLE_ROW_LEFT)).intValue();
            }
            int position = cellContainer.getPosition();
            if(position > 0) {
                for(int i=0; i<position; i++) {
                    width += widths[i];
                }
            }
        } else {
            Integer oldWidth = (Integer)cellContainer.getCell(cellContainer.getCellCount()-2).getAttributes().get(RtfKeywords.CELL_X);
            if(oldWidth == null && RtfLog.debug) {
                RtfLog.logError("이전 cell에 \\cellx 정보가 없다는 건 말도 안된다!!!!");
            }
            width = oldWidth.intValue();
        }
        // Example with widths {1000, 2000, 1500}, position 0 and no indent or row left: a first
        // cell of span 1 gets 1000. A second cell of span 2 starts at currentCell 1 and gets 1000
        // + 2000 + 1500 = 4500.
        for(int i=0; i<cellArea.getLevel(); i++) {
            width += widths[currentCell++];
        }
        area.put(RtfKeywords.CELL_X, width);
    }
    
    /**
     * A single ColumnArea flagged BORDER_TABLE is shared by all four sides and put directly into
     * area, overwriting whatever border each side held.
     */
    private void addMergedContent() {
        ColumnArea packet = new ColumnArea(document.getWriter());
        packet.getAttributes().setFlag(RtfKeywords.BORDER_TABLE);
        
        area.put(RtfKeywords.CELL_BORDER_TOP, packet);
        area.put(RtfKeywords.CELL_BORDER_LEFT, packet);
        area.put(RtfKeywords.CELL_BORDER_BOTTOM, packet);
        area.put(RtfKeywords.CELL_BORDER_RIGHT, packet);
    }
}
