/*
 * Turns a table element's properties into RTF row attributes on a newly created table area.
 * convert asks the current TableHolder handler for a table, pushes the element on the exporter's
 * table stack, and then runs convertProperties. convertProperties applies a table style first,
 * sends each property key through handleProperty, and then derives the cell gap and row left from
 * the widths it collected. Most handlers write into tableBuffer, while a few remove values already
 * in area; the buffer is merged into area at the end. Scalar fields carry state from the key loop
 * to these final steps, so reset must run between tables, and finish must follow convert to pop
 * the table.
 */
package com.tf.write.export.rtf;

import com.tf.write.export.RtfExportException;
import com.tf.write.export.rtf.rtflib.RtfAttributes;
import com.tf.write.export.rtf.rtflib.RtfElement;
import com.tf.write.export.rtf.rtflib.RtfKeywords;
import com.tf.write.export.rtf.rtflib.docarea.Table;
import com.tf.write.export.rtf.rtflib.docarea.TableHolder;
import com.tf.write.export.rtf.rtflib.header.StyleDefinition;
import com.tf.write.text.xml.BorderFormat;
import com.tf.write.text.xml.ColumnWidths;
import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.ElementUtil;
import com.tf.write.text.xml.MeasureValue;
import com.tf.write.text.xml.PropertyTable;
import com.tf.write.text.xml.Style;
import com.tf.write.text.xml.TablePosition;
import com.tf.write.text.xml.XmlAttrName;

import java.util.Enumeration;

/**
 * table element를 변환한다.
 */
public class TableConverter extends AbstractRtfConverter 
{	
	/**
	 * Cell gap used when no first column width above 0 was seen, and the starting point of the row
	 * left calculation.
	 */
	private static final int DEFAULT_WIDTH		= 99;
	/**
	 * 99/10 is 9 by integer division; it is taken off the row left only when the gap in use equals
	 * DEFAULT_WIDTH.
	 */
	private static final int DEFAULT_OFFSET		= DEFAULT_WIDTH/10;
	
	/** 생성된 table area */
	private Table table;
	
	/** table row에 적용해야할 line buffer */
	private RtfAttributes tableBuffer;
	
	/** the table's indent (w:tblInd), from which the row left (\trleft) is taken */
	int totalWidth		= 0;
	/** table 첫번째 column 크기 */
	int firstColumnWidth		= 0;
	/** inner margin 값. 현재는 상하좌우 모두 동일하게 적용 */
	int cellMargin		= 0;
	
	/* RTF Format이 내부 THorizontalBorder, TVerticalBorder, TTableBorders 값을 참고할때  
	 * 한줄이 아닌 값마다 평가하므로 따로 내부 값을 설정해줘야함.
	 */
	private boolean hasTopBorder = false;
	/**
	 * Each flag turns true when its border arrives with style 0. Only when all six are true does
	 * convertProperties set the table border flag and drop every border value from both area and
	 * the buffer.
	 */
	private boolean hasLeftBorder = false;
	private boolean hasBottomBorder = false;
	private boolean hasRightBorder = false;
	private boolean hasInsideHBorder = false;
	private boolean hasInsideVBorder = false;
	
	/**
	 * constructs
	 */
	public TableConverter(RtfExporter document)
	{
		super(document);
	}
	
	public TableConverter(RtfExporter document, RtfAttributes area)
	{
		super(document, area);
	}
	
	/**
	 * Null after reset until convert, convertProperties or handleProperty creates it; after
	 * handleProperty is called on its own, it is the same object as area.
	 */
	public RtfAttributes getTableBuffer() {
		return tableBuffer;
	}
	
	/**
	 * Table을 child 맴버로 가지고 있는 frame에 area를 추가한다.
	 */
	public RtfElement convert(Element element) throws RtfExportException
	{
		try {
			// The current handler must be a TableHolder; any other handler raises
			// RtfExportException before anything is pushed.
			table = ((TableHolder)this.document.getCurrentHandler()).createTable();
			// The element is pushed only after createTable has succeeded, so a failed cast leaves
			// the table stack untouched; finish pops this entry.
			this.document.pushTable(element);
			// area points into the table's own attributes, so every later setValue, removeValue or
			// merge on area changes the table directly.
			area = table.getAttributes();
			// A fresh buffer for each table keeps values from an earlier table out of the merge at
			// the end.
			tableBuffer = new RtfAttributes();
		} catch (ClassCastException x) {
			throw new RtfExportException("현재 container에는 table을 추가할수 없습니다.");
		}
	
		PropertyTable properties = element.getAttributes();
		convertProperties(properties);
		
		return table;
	}
	
	public RtfAttributes convertProperties(PropertyTable properties)
	{
		// Without convert, both objects are created here, so the method can also build attributes
		// standalone. A buffer left by handleProperty is kept, even when it is the same object as
		// area.
		if (this.area == null) {
			this.area = new RtfAttributes();
			this.tableBuffer = new RtfAttributes();
		} else if (this.tableBuffer == null) {
			this.tableBuffer = new RtfAttributes();
		}
		
		if (RtfLog.debug) {
			RtfLog.logSection("begin table property convert.");
		}

		// The style is applied before the key loop, so its attributes are already in area when the
		// border and alignment handlers remove values from area.
		Style style = (Style)properties.get(ElementUtil.STYLE_KEY);
		if (style != null) {
			String name = (String)style.getProperty(XmlAttrName.TYPE);
			// Only a style whose type is "table" is applied; other style types are ignored here.
			if ((name != null) && (name.equals("table"))) {
				this.applyTableStyle(style);
			}
		}
	
		// Keys come in the property table's enumeration order, so width values are only stored in
		// fields during the loop and combined afterwards in applyWidths.
		Enumeration keys = properties.keys();
		while (keys.hasMoreElements()) {
			Object key = keys.nextElement();
			Object value = properties.get(key);
			if (this.handleProperty(key, value)) {
				RtfLog.log(key.toString() + " - " + value.toString());
			} else {
				RtfLog.log(key.toString() + " - " + value.toString()
												+ "------------------------------ unhandled.");
			}
		}
	
		// RTF Format이 내부 THorizontalBorder, TVerticalBorder, TTableBorders 값을 참고할때  
		//한줄이 아닌 값마다 평가하므로 하나라도 문서상에 없다면 설정을 해줘야함.
	
		if (hasTopBorder && hasLeftBorder && hasBottomBorder && hasRightBorder && 
				hasInsideHBorder && hasInsideVBorder) {
			// Defines that the parent table uses <tableRowBorderHoriz> and <tableRowBorderVert>
            // for the inside table borders. These tags shall be preceded by the tags <tableRowBorderTop>,
            // <tableRowBorderLeft>, <tableRowBorderBottom>, and <tableRowBorderRight> if there is a need to define these borders.
	        tableBuffer.setFlag(RtfKeywords.BORDER_TABLE);
	        
	        // Boarder 값들도 지워주자.
	        area.removeValue(RtfKeywords.TABLE_ROW_BORDER_TOP);
            area.removeValue(RtfKeywords.TABLE_ROW_BORDER_LEFT);
            area.removeValue(RtfKeywords.TABLE_ROW_BORDER_BOTTOM);
            area.removeValue(RtfKeywords.TABLE_ROW_BORDER_RIGHT);
            area.removeValue(RtfKeywords.TABLE_ROW_BORDER_HORIZ);
            area.removeValue(RtfKeywords.TABLE_ROW_BORDER_VERT);
            // The same keys are removed from the buffer as well, because the buffer is merged into
            // area below and would otherwise bring them back.
            tableBuffer.removeValue(RtfKeywords.TABLE_ROW_BORDER_TOP);
            tableBuffer.removeValue(RtfKeywords.TABLE_ROW_BORDER_LEFT);
            tableBuffer.removeValue(RtfKeywords.TABLE_ROW_BORDER_BOTTOM);
            tableBuffer.removeValue(RtfKeywords.TABLE_ROW_BORDER_RIGHT);
            tableBuffer.removeValue(RtfKeywords.TABLE_ROW_BORDER_HORIZ);
            tableBuffer.removeValue(RtfKeywords.TABLE_ROW_BORDER_VERT);
		}
	
		// Runs after the loop because it needs totalWidth, firstColumnWidth and cellMargin,
		// whatever order their keys came in.
		applyWidths();
	
		// auto fit이 지정되지 않았으면 auto fit을 적용한다.
		if (!tableBuffer.hasFlag(RtfKeywords.TABLE_ROW_AUTO_FIT)) {
		    area.setValue(RtfKeywords.TABLE_ROW_AUTO_FIT, 1);
		}
		
		// The buffer goes into area last, after the style, the border removals and the auto fit
		// default.
		area.merge(tableBuffer);
	
		return area;
	}
	
	public boolean handleProperty(Object key, Object value)
	{
		if (this.area == null) {
			this.area = new RtfAttributes();
		}
		// Called on its own, handleProperty writes straight into area, because the buffer becomes
		// an alias of area rather than a separate object.
		if (this.tableBuffer == null) {
			this.tableBuffer = this.area;
		}
		boolean handled = true;
		// The table's width is written as the row width (\trwWidth); its indent gives the row left.
		if (key == ElementUtil.TABLE_WIDTH_KEY) {
			applyTableIndent(value);
		} else if (key == ElementUtil.TABLE_INDENT_KEY) {
			// This key only stores the raw value in totalWidth; it reaches the output through
			// applyWidths.
			setTableWidth(value);
		} else if (key == ElementUtil.GRID_COLUMNS_KEY) {
		    applyGridColumns(value);
		} else if (key == ElementUtil.TOP_BORDER_KEY) {
		    applyTopBorder(value);
		} else if (key == ElementUtil.LEFT_BORDER_KEY) {
		    applyLeftBorder(value);
		} else if (key == ElementUtil.BOTTOM_BORDER_KEY) {
		    applyBottomBorder(value);
		} else if (key == ElementUtil.RIGHT_BORDER_KEY) {
		    applyRightBorder(value);
		} else if (key == ElementUtil.INSIDE_H_BORDER_KEY) {
		    applyInsideHBorder(value);
		} else if (key == ElementUtil.INSIDE_V_BORDER_KEY) {
		    applyInsideVBorder(value);
		} else if (key == ElementUtil.CELL_MARGIN_LEFT_KEY) {
			applyCellMarginLeft(value);
		} else if (key == ElementUtil.COLUMN_WIDTH_KEY) {
			applyColumnWidth(value);
		} else if (key == ElementUtil.LEFT_PADDING_KEY) {
			applyLeftPadding(value);
		} else if (key == ElementUtil.RIGHT_PADDING_KEY) {
			applyRightPadding(value);
		} else if (key == ElementUtil.CELL_MARGIN_KEY) {
			applyCellMargin(value);
		} else if (key == ElementUtil.BORDER_FLAGS_KEY) {
			applyBorderFlags(value);
		} else if (key == ElementUtil.ROW_ALIGNMENT_KEY) {
			applyRowAlignment(value);
		} else if (key == ElementUtil.TABLE_POSITION_KEY) {
			applyTablePosition(value);
		} else if (key == ElementUtil.WRAP_AROUND_KEY) {
			applyWrapAround(value);
		} else if (key == ElementUtil.AUTO_FIT_KEY) {
			applyAutoFit(value);
		} else {
			handled = false;
		}
		return handled;
	}
	
	/**
	 * Clears per-table state so the converter can be used for the next table.
	 */
	public void reset()
	{
		this.table = null;
		this.area = null;
		this.tableBuffer = null;
		this.totalWidth = 0;
		this.firstColumnWidth = 0;
		this.cellMargin = 0;
		
		// Without clearing these flags, one table with all six style-0 borders would make the next
		// table use the table border flag as well.
		hasTopBorder = false;
		hasLeftBorder = false;
		hasBottomBorder = false;
		hasRightBorder = false;
		hasInsideHBorder = false;
		hasInsideVBorder = false;
	}
	
	public void finish() {
		// Undoes the pushTable done in convert, so it is called once for each converted table.
		this.document.popTable();
	}
	
	private void applyWidths()
	{
		// The cell gap is firstColumnWidth when it is above 0, otherwise 99; the row left then
		// starts from totalWidth minus that gap.
		int offset = DEFAULT_WIDTH;
		if (firstColumnWidth > 0) {
			offset = firstColumnWidth;
		}
		
		tableBuffer.setValue(RtfKeywords.TABLE_ROW_GAP_HALF, offset);
		// Row left is the table's indent (totalWidth) minus the gap; with no column width and an
		// indent of 0 it is 0 - 99 - 9 = -108, so the first cell's text stands at the indent.
		int width = totalWidth - offset;
		// The check compares values, so a first column width of exactly 99 also loses the extra 9.
		if (offset == DEFAULT_WIDTH) {
			width -= DEFAULT_OFFSET;
		}
		// A cell margin moves the row left further by 10 plus twice the margin; for example,
		// indent 0, no column width and margin 115 give -108 - 240 = -348.
		if (cellMargin > 0) {
			width -= ((10 + cellMargin*2));
		}
		
		tableBuffer.setValue(RtfKeywords.TABLE_ROW_LEFT, width);
	}
	
	private void applyTableStyle(Style style) {
		String name = (String)style.getProperty(ElementUtil.NAME_KEY);
		if (name != null) {
			// style sheet에 없으면 먼저 등록한다.
			if (this.document.getStyleTable().getStyleIndex(RtfHelper.getFileName(name)) == -1) {
				RtfHelper.buildHeader(style, this.document);
			}
				
			// The index is looked up again because buildHeader may have just added the style.
			int styleIndex = this.document.getStyleTable().getStyleIndex(RtfHelper.getFileName(name));
			StyleDefinition definition = this.document.getStyleTable().getStyle(styleIndex);
			// The style index goes into the buffer, while the style definition's own attributes go
			// straight into area, where the border and alignment handlers can still remove them.
			tableBuffer.setValue(RtfKeywords.TABLE_STYLE, styleIndex);
			this.area.merge(definition.getAttributes());
		}
	}
	
	private void applyTableIndent(Object value)
	{
		MeasureValue width = (MeasureValue)value;
		// A zero width writes nothing, so neither the row width nor its unit keyword is set.
		if (width.getValue() != 0) {
			tableBuffer.setValue(RtfKeywords.TABLE_ROW_WIDTH, width.getValue());
			RtfHelper.setTableWidthType(tableBuffer, RtfKeywords.TABLE_ROW_WIDTH_UNIT, width.getType());
		} 
	}
	
	private void setTableWidth(Object value) {
		MeasureValue width = (MeasureValue)value;
		
		// Only the raw value is kept; its unit is not used.
		this.totalWidth = width.getRawValue();
	}
	
    /**
     * For style 0, the flag is recorded and any top border already in area, such as one merged
     * from the table style, is removed. Any other style is turned into a border value by
     * RtfHelper.createParagraph and stored in the buffer. The next five border handlers work the
     * same way, each with its own keyword and flag.
     */
    private void applyTopBorder(Object value) {
        BorderFormat border = (BorderFormat)value;
        
        if(border.style == 0) {
            hasTopBorder = true;
            area.removeValue(RtfKeywords.TABLE_ROW_BORDER_TOP);
            return;
        }
        
        tableBuffer.setValue(RtfKeywords.TABLE_ROW_BORDER_TOP, RtfHelper.createParagraph(border, document));
    }
	
    private void applyLeftBorder(Object value) {
        BorderFormat border = (BorderFormat)value;
        
        if(border.style == 0) {
            hasLeftBorder = true;
            area.removeValue(RtfKeywords.TABLE_ROW_BORDER_LEFT);
            return;
        }
        
        tableBuffer.setValue(RtfKeywords.TABLE_ROW_BORDER_LEFT, RtfHelper.createParagraph(border, document));
    }
    
    private void applyBottomBorder(Object value) {
        BorderFormat border = (BorderFormat)value;
        
        if(border.style == 0) {
            hasBottomBorder = true;
            area.removeValue(RtfKeywords.TABLE_ROW_BORDER_BOTTOM);
            return;
        }
        
        tableBuffer.setValue(RtfKeywords.TABLE_ROW_BORDER_BOTTOM, RtfHelper.createParagraph(border, document));
    }
    
    private void applyRightBorder(Object value) {
        BorderFormat border = (BorderFormat)value;
        
        if(border.style == 0) {
            hasRightBorder = true;
            area.removeValue(RtfKeywords.TABLE_ROW_BORDER_RIGHT);
            return;
        }
        
        tableBuffer.setValue(RtfKeywords.TABLE_ROW_BORDER_RIGHT, RtfHelper.createParagraph(border, document));
    }
    
    private void applyInsideHBorder(Object value) {
        BorderFormat border = (BorderFormat)value;
        
        if(border.style == 0) {
            hasInsideHBorder = true;
            area.removeValue(RtfKeywords.TABLE_ROW_BORDER_HORIZ);
            return;
        }
        
        tableBuffer.setValue(RtfKeywords.TABLE_ROW_BORDER_HORIZ, RtfHelper.createParagraph(border, document));
    }
    
    private void applyInsideVBorder(Object value) {
        BorderFormat border = (BorderFormat)value;
        
        if(border.style == 0) {
            hasInsideVBorder = true;
            area.removeValue(RtfKeywords.TABLE_ROW_BORDER_VERT);
            return;
        }
        
        tableBuffer.setValue(RtfKeywords.TABLE_ROW_BORDER_VERT, RtfHelper.createParagraph(border, document));
    }
	
	/**
	 * Writes the raw value as the row's top padding, with its unit code under the matching unit
	 * keyword.
	 */
	private void applyCellMarginLeft(Object value)
	{
		MeasureValue width = (MeasureValue)value;
		tableBuffer.setValue(RtfKeywords.TABLE_ROW_PAD_TOP, width.getRawValue());
		RtfHelper.setTableWidthType(tableBuffer, RtfKeywords.TABLE_ROW_PAD_FB_TOP, width.getTypeCode());
	}
	
	/**
	 * Writes the raw value as the row's left padding and keeps it as firstColumnWidth, which
	 * applyWidths then uses as the cell gap instead of 99.
	 */
	private void applyColumnWidth(Object value)
	{
		MeasureValue width = (MeasureValue)value;
		
		tableBuffer.setValue(RtfKeywords.TABLE_ROW_PAD_LEFT, width.getRawValue());
		RtfHelper.setTableWidthType(tableBuffer, RtfKeywords.TABLE_ROW_PAD_FB_LEFT, width.getTypeCode());
		firstColumnWidth = width.getRawValue();
	}

	
	/**
	 * Writes the raw value as the row's bottom padding, with its unit code.
	 */
	private void applyLeftPadding(Object value)
	{
		MeasureValue width = (MeasureValue)value;
		
		tableBuffer.setValue(RtfKeywords.TABLE_ROW_PAD_BOTTOM, width.getRawValue());
		RtfHelper.setTableWidthType(tableBuffer, RtfKeywords.TABLE_ROW_PAD_FB_BOTTOM, width.getTypeCode());
	}
	
	/**
	 * Writes the raw value as the row's right padding, with its unit code.
	 */
	private void applyRightPadding(Object value)
	{
		MeasureValue width = (MeasureValue)value;
		
		tableBuffer.setValue(RtfKeywords.TABLE_ROW_PAD_RIGHT, width.getRawValue());
		RtfHelper.setTableWidthType(tableBuffer, RtfKeywords.TABLE_ROW_PAD_FB_RIGHT, width.getTypeCode());
	}
	
	private void applyCellMargin(Object value)
	{
		MeasureValue margin = (MeasureValue)value;
		
		if (margin.getRawValue() == 0) {
			return;
		}
		
		// A zero margin returns early, so cellMargin stays 0 and no spacing is written.
		cellMargin = margin.getRawValue();
		
		// One margin value is written for all four sides.
		tableBuffer.setValue(RtfKeywords.TABLE_ROW_SPACE_TOP, margin.getRawValue());
		tableBuffer.setValue(RtfKeywords.TABLE_ROW_SPACE_LEFT, margin.getRawValue());
		tableBuffer.setValue(RtfKeywords.TABLE_ROW_SPACE_BOTTOM, margin.getRawValue());
		tableBuffer.setValue(RtfKeywords.TABLE_ROW_SPACE_RIGHT, margin.getRawValue());
		// Each side's unit keyword gets the same fixed value 3.
		tableBuffer.setValue(RtfKeywords.TABLE_ROW_SPACE_FB_BOTTOM, 3);
		tableBuffer.setValue(RtfKeywords.TABLE_ROW_SPACE_FB_LEFT, 3);
		tableBuffer.setValue(RtfKeywords.TABLE_ROW_SPACE_FB_TOP, 3);
		tableBuffer.setValue(RtfKeywords.TABLE_ROW_SPACE_FB_RIGHT, 3);
	}

	private void applyBorderFlags(Object value)
	{
		// The value is a hexadecimal string; for example, "04A0" parses to 0x4A0, which has bits
		// 0x20 and 0x80 set, so header rows and header columns are flagged. Other bits are
		// ignored, and a string that is not hex throws NumberFormatException out of the key loop.
		int lookBits = Integer.parseInt((String)value, 16);
		if ((lookBits & 0x20) == 0x20) {
			this.tableBuffer.setFlag(RtfKeywords.TABLE_LOOK_HEADER_ROWS);
		}
		if ((lookBits & 0x40) == 0x40) {
			this.tableBuffer.setFlag(RtfKeywords.TABLE_LOOK_LAST_ROW);
		}
		if ((lookBits & 0x80) == 0x80) {
			this.tableBuffer.setFlag(RtfKeywords.TABLE_LOOK_HEADER_COLS);
		}
		if ((lookBits & 0x100) == 0x100) {
			this.tableBuffer.setFlag(RtfKeywords.TABLE_LOOK_LAST_COL);
		}
	}
	
	private void applyRowAlignment(Object value)
	{
		// Alignment flags already in area, for example from the table style, are cleared first, so
		// only the flag set below remains after the merge.
		area.removeValue(RtfKeywords.TABLE_ROW_ALIGN_LEFT);
		area.removeValue(RtfKeywords.TABLE_ROW_ALIGN_CENTER);
		area.removeValue(RtfKeywords.TABLE_ROW_ALIGN_RIGHT);
		
		int alignment = RtfHelper.toInt(value);
		// Codes 0, 1 and 2 map to left, center and right; any other code leaves the table with no
		// alignment flag and only logs in debug mode.
		switch (alignment) {
		case 0: // left
			tableBuffer.setFlag(RtfKeywords.TABLE_ROW_ALIGN_LEFT);
			break;
		case 1: // center
			tableBuffer.setFlag(RtfKeywords.TABLE_ROW_ALIGN_CENTER);
			break;
		case 2: // right
			tableBuffer.setFlag(RtfKeywords.TABLE_ROW_ALIGN_RIGHT);
			break;
		default:
			if (RtfLog.debug) {
				RtfLog.logError("invalid table row justification : " + alignment);
			}
		}
	}
	
	private void applyTablePosition(Object value)
	{
		TablePosition pos = (TablePosition)value;
		int[] spacing = pos.getSpacings();
		int vertAnchor = pos.getVertAnchor();
		int horzAnchor = pos.getHorzAnchor();
		int x1 = pos.getTblpXSpec();
		int x2 = pos.getTblpX(true);
		int y1 = pos.getTblpYSpec();
		int y2 = pos.getTblpY(true);
		
		// The spacing array is read as top, bottom, left and right at indexes 0 to 3.
		tableBuffer.setValue(RtfKeywords.TABLE_DISTANCE_FRAME_TEXT_LEFT, spacing[2]);
		tableBuffer.setValue(RtfKeywords.TABLE_DISTANCE_FRAME_TEXT_RIGHT, spacing[3]);
		tableBuffer.setValue(RtfKeywords.TABLE_DISTANCE_FRAME_TEXT_TOP, spacing[0]);
		tableBuffer.setValue(RtfKeywords.TABLE_DISTANCE_FRAME_TEXT_BOTTOM, spacing[1]);

		// Horizontal anchor codes 0, 2 and 3 map to column, margin and page; code 1 and any other
		// value set no flag.
		switch (horzAnchor) {
		case 0:
			tableBuffer.setFlag(RtfKeywords.TABLE_POS_HORZ_COLUMN);
			break;
		case 2:
			tableBuffer.setFlag(RtfKeywords.TABLE_POS_HORZ_MARGIN);
			break;
		case 3:
			tableBuffer.setFlag(RtfKeywords.TABLE_POS_HORZ_PAGE);
			break;
		default:
			if (RtfLog.debug) {
				RtfLog.logError("invalid table position horizontal anchor : " + horzAnchor);
			}
		}
		// Vertical anchor codes 1, 2 and 3 map to paragraph, margin and page; code 0 and any other
		// value set no flag.
		switch (vertAnchor) {
		case 1:
			tableBuffer.setFlag(RtfKeywords.TABLE_POS_VERT_PARA);
			break;
		case 2:
			tableBuffer.setFlag(RtfKeywords.TABLE_POS_VERT_MARGIN);
			break;
		case 3:
			tableBuffer.setFlag(RtfKeywords.TABLE_POS_VERT_PAGE);
			break;
		default:
			if (RtfLog.debug) {
				RtfLog.logError("invalid table position vertical anchor : " + vertAnchor);
			}
		}
		
		// An explicit X offset takes the place of the alignment code and is written as one less
		// than getTblpX(true); for example, 1441 becomes 1440.
		if (pos.isTblpXSpecified()) {
			tableBuffer.setValue(RtfKeywords.TABLE_POS_X, x2-1);
		} else {
			// Without an explicit X offset, the alignment code becomes a flag and any X value in
			// the buffer is removed. Codes 3 and 4 are not mapped.
			switch (x1) {
			case 0:
				tableBuffer.removeValue(RtfKeywords.TABLE_POS_X);
				tableBuffer.setFlag(RtfKeywords.TABLE_POS_X_LEFT);
				break;
			case 1:
				tableBuffer.removeValue(RtfKeywords.TABLE_POS_X);
				tableBuffer.setFlag(RtfKeywords.TABLE_POS_X_CENTER);
				break;
			case 2:
				tableBuffer.removeValue(RtfKeywords.TABLE_POS_X);
				tableBuffer.setFlag(RtfKeywords.TABLE_POS_X_RIGHT);
				break;
			case 5:
				tableBuffer.removeValue(RtfKeywords.TABLE_POS_X);
				tableBuffer.setFlag(RtfKeywords.TABLE_POS_X_INSIDE);
				break;
			case 6:
				tableBuffer.removeValue(RtfKeywords.TABLE_POS_X);
				tableBuffer.setFlag(RtfKeywords.TABLE_POS_X_OUTSIDE);
				break;
			default:
				if (RtfLog.debug) {
					RtfLog.logError("invalid table position horizontal alignment : " + x1);
				}
			}
		}
		// Y works the same way as X. Code -1 is logged as undefined rather than as an error, and
		// codes 0 and 2 are not mapped.
		if (pos.isTblpYSpecified()) {
			tableBuffer.setValue(RtfKeywords.TABLE_POS_Y, y2-1);
		} else {
			switch (y1) {
			case 1:
				tableBuffer.removeValue(RtfKeywords.TABLE_POS_Y);
				tableBuffer.setFlag(RtfKeywords.TABLE_POS_Y_CENTER);
				break;
			case 3:
				tableBuffer.removeValue(RtfKeywords.TABLE_POS_Y);
				tableBuffer.setFlag(RtfKeywords.TABLE_POS_Y_TOP);
				break;
			case 4:
				tableBuffer.removeValue(RtfKeywords.TABLE_POS_Y);
				tableBuffer.setFlag(RtfKeywords.TABLE_POS_Y_BOTTOM);
				break;
			case 5:
				tableBuffer.removeValue(RtfKeywords.TABLE_POS_Y);
				tableBuffer.setFlag(RtfKeywords.TABLE_POS_Y_INSIDE);
				break;
			case 6:
				tableBuffer.removeValue(RtfKeywords.TABLE_POS_Y);
				tableBuffer.setFlag(RtfKeywords.TABLE_POS_Y_OUTSIDE);
				break;
			case 7:
				tableBuffer.removeValue(RtfKeywords.TABLE_POS_Y);
				tableBuffer.setFlag(RtfKeywords.TABLE_POS_Y_INLINE);
				break;
			case -1:
				if (RtfLog.debug) {
					RtfLog.log("invalid table position vertical alignment is undefined.. : " + y1);
				}
				break;
			default:
				if (RtfLog.debug) {
					RtfLog.logError("invalid table position vertical alignment : " + y1);
				}
			}
		}
	}
	
	private void applyWrapAround(Object value) {
	    // A non-Boolean value throws ClassCastException here.
	    RtfHelper.setProperty(tableBuffer, (Boolean)value, RtfKeywords.TABLE_NO_OVERLAP);
	}
	
	private void applyAutoFit(Object value) {
	    RtfHelper.toInt(value);
	    
	    // The Boolean value alone decides the toggle; convertProperties later checks the buffer
	    // for the auto fit flag to decide whether area gets the default value 1.
	    RtfHelper.setToggle(tableBuffer, ((Boolean)value).booleanValue(), RtfKeywords.TABLE_ROW_AUTO_FIT);
	}
	
	/**
	 * Needs the table created by convert. After reset, when convertProperties or handleProperty is
	 * called on its own, table is null and this key fails.
	 */
	private void applyGridColumns(Object value) {
	    // Table에 grid column space data가 정의되어 있음.
	    ColumnWidths widths = (ColumnWidths)value;
	    
	    // Spacings and widths go onto the table object rather than into the attribute buffer.
	    table.setSpacings(widths.getSpacings());
	    // the cells add up the widths of the grid columns they span (TableCellConverter.computeCellX)
	    table.setWidths(widths.getWidths());
	}
}
