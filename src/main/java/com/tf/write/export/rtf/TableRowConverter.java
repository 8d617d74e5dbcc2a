/*
 * Adds a row to the table on top of the exporter's handler stack and fills the row's attributes
 * from the row element's properties. convert starts the row with the table attributes kept under
 * the row tag, pushes the element as a frame, and then runs convertProperties. Handlers write into
 * rowBuffer or into scalar fields. Height and leading indent are only combined after all keys have
 * been seen, and the buffer is merged into area last. reset clears this state between rows.
 */
package com.tf.write.export.rtf;

import com.tf.write.export.RtfExportException;
import com.tf.write.export.rtf.rtflib.RtfAttributes;
import com.tf.write.export.rtf.rtflib.RtfElement;
import com.tf.write.export.rtf.rtflib.RtfKeywords;
import com.tf.write.export.rtf.rtflib.RtfSchemaTable;
import com.tf.write.export.rtf.rtflib.docarea.Table;
import com.tf.write.export.rtf.rtflib.docarea.TableRow;
import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.ElementUtil;
import com.tf.write.text.xml.MeasureValue;
import com.tf.write.text.xml.PropertyTable;

import java.util.Enumeration;

/**
 * table row element를 변환한다.
 */
public class TableRowConverter extends AbstractRtfConverter 
{	
	/**
	 * A height rule of -1 makes applyRowHeight write nothing; the field's default 0 is treated as
	 * an "at least" rule.
	 */
	private static final int NO_HEIGHT_RULE	= -1;
	
	/** 생성된 table row area. */
	private TableRow tableArea;
	
	/** table row에 적용해야할 line buffer */
	private RtfAttributes rowBuffer;
	
	/** table row에 적용된 height rule */
	int heightRule = 0;
	/** table row에 적용된 height */
	int rowHeight = 0;
	/** leading indent 값 */
	int leftIndent = 0;
	
	/**
	 * constructs
	 */
	public TableRowConverter(RtfExporter document)
	{
		super(document);
	}
	
	public TableRowConverter(RtfExporter document, RtfAttributes area)
	{
		super(document, area);
	}
	
	public RtfAttributes getRowBuffer() {
		return this.rowBuffer;
	}
	
	/**
	 * 현재 table에 row를 추가한다.
	 */
	public RtfElement convert(Element element) throws RtfExportException
	{
		try {
			// If the handler on top is not a table, the cast fails before a row is added, and the
			// error becomes an RtfExportException.
			Table table = (Table)this.document.getCurrentHandler();
			this.tableArea = table.addRow();
			
			this.area = tableArea.getAttributes();
			this.rowBuffer = new RtfAttributes();
			
			// applyLeadingIndent later reads the row left from area, so it sees whatever this
			// merge brings in from the table.
			this.area.merge(table.getAttributes().getEntry(RtfSchemaTable.tableRowTag));
			this.document.pushFrame(element);
		} catch (ClassCastException x) {
			throw new RtfExportException("container stack top이 table이 아니므로 row를 추가할 수 없습니다.");
		}
	
		PropertyTable properties = element.getAttributes();
		convertProperties(properties);

		return tableArea;
	}
	
	public RtfAttributes convertProperties(PropertyTable properties)
	{
		if (this.area == null) {
			this.area = new RtfAttributes();
			this.rowBuffer = new RtfAttributes();
		} else if (this.rowBuffer == null) {
			this.rowBuffer = new RtfAttributes();
		}
	
		if (RtfLog.debug) {
			RtfLog.logSection("begin table row property convert.");
		}
	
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
	
		// Runs after the loop so the height rule, the height and the indent are combined whatever
		// order their keys came in.
		this.applyRowHeight();
		this.applyLeadingIndent();
		
		this.area.merge(this.rowBuffer);
		
		return this.area;
	}
	
	public boolean handleProperty(Object key, Object value)
	{
		if (this.area == null) {
			this.area = new RtfAttributes();
		}
		if (this.rowBuffer == null) {
			// Called on its own, handleProperty writes straight into area, because the buffer
			// becomes an alias of area.
			this.rowBuffer = this.area;
		}
		boolean handled = true;
		if (key == ElementUtil.CANT_SPLIT_KEY) {
			this.applyCantSplit(value);
		} else if (key == ElementUtil.HEADER_KEY) {
			this.applyHeader(value);
		} else if (key == ElementUtil.HEIGHT_RULE_KEY) {
			this.setHeightRule(value);
		} else if (key == ElementUtil.ROW_HEIGHT_KEY) {
			this.setRowHeight(value);
		} else if (key == ElementUtil.ROW_INDENT_KEY) {
			this.applyRowIndent(value);
		} else if (key == ElementUtil.CELL_INDEX_KEY) {
			this.applyCellIndex(value);
		} else if (key == ElementUtil.WIDTH_AFTER) {
			this.applyGridAfter(value);
		} else {
			handled = false;
		}
		return handled;
	}
	
	public void reset()
	{
		this.tableArea = null;
		this.area = null;
		this.rowBuffer = null;
		this.heightRule = 0;
		this.rowHeight = 0;
		this.leftIndent = 0;
	}
	
	private void setHeightRule(Object value) {
		this.heightRule = RtfHelper.toInt(value);
	}
	
	private void setRowHeight(Object value) {
		this.rowHeight = RtfHelper.toInt(value);
	}
	
	private void applyRowHeight()
	{
		// Nothing is written when the rule is -1 or the height is 0. Rule 0 writes the height as
		// it is, and rule 1 writes it negated; for example, 300 becomes -300.
		if ((this.heightRule == NO_HEIGHT_RULE) || (this.rowHeight == 0)) {
			return;
		}
		
		if (this.heightRule == 0) {// at least
			rowBuffer.setValue(RtfKeywords.TABLE_ROW_HEIGHT, this.rowHeight);
		} else if (this.heightRule == 1) {// exact
			rowBuffer.setValue(RtfKeywords.TABLE_ROW_HEIGHT, -this.rowHeight);
		} else {
			if (RtfLog.debug) {
				RtfLog.logError("invalid row height rule : " + this.heightRule);
			}
		}
	}
	
	private void applyCantSplit(Object value)
	{
		RtfHelper.setProperty(this.rowBuffer, (Boolean)value, RtfKeywords.TABLE_ROW_KEEP);
	}
	
	private void applyHeader(Object value)
	{
		RtfHelper.setProperty(this.rowBuffer, (Boolean)value, RtfKeywords.TABLE_ROW_HEADER);
	}
	
	private void applyRowIndent(Object value)
	{
		MeasureValue indent = (MeasureValue)value;
		// The raw indent is also kept for applyLeadingIndent, which runs after the loop.
		leftIndent = indent.getRawValue();
		rowBuffer.setValue(RtfKeywords.TABLE_ROW_WIDTH_BEFORE, leftIndent);
		RtfHelper.setTableWidthType(rowBuffer, RtfKeywords.TABLE_ROW_WIDTH_UNIT_BEFORE, indent.getTypeCode());
	}
	
	private void applyCellIndex(Object value) {
		// Needs tableArea from convert; the Integer value becomes the row's position.
		tableArea.setPosition(((Integer)value).intValue());
	}
	
	private void applyGridAfter(Object value) {
		MeasureValue after = (MeasureValue)value;
		rowBuffer.setValue(RtfKeywords.TABLE_ROW_WIDTH_AFTER, after.getRawValue());
		RtfHelper.setTableWidthType(rowBuffer, RtfKeywords.TABLE_ROW_WIDTH_UNIT_AFTER, after.getTypeCode());
	}
	
	private void applyLeadingIndent()
	{
		// Only a positive indent changes the row left, which becomes the indent plus the row left
		// already in area; for example, 720 + (-108) = 612. A zero or negative indent leaves the
		// row left as it is.
		if (leftIndent > 0) {
			rowBuffer.setValue(RtfKeywords.TABLE_ROW_LEFT, leftIndent+RtfHelper.toInt(area.getValue(RtfKeywords.TABLE_ROW_LEFT)));
		}
	}
}
