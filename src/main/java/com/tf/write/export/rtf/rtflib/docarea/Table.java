package com.tf.write.export.rtf.rtflib.docarea;

import com.tf.write.export.rtf.rtflib.RtfAttributes;
import com.tf.write.export.rtf.rtflib.RtfGroup;
import com.tf.write.export.rtf.rtflib.RtfKeywords;
import java.io.IOException;
import java.io.Writer;

public class Table extends RtfGroup implements RtfKeywords{

    private boolean nested = false;
    private TableRow lastRow = null;

    private int [] widths ;
    private int [] spacings ;
	
    
    public Table(RtfGroup parent, Writer writer){
        this(parent, writer, null);
    }
    
    public Table(RtfGroup parent, Writer writer, RtfAttributes attrs){
        super(parent, writer, attrs);
        if(parent instanceof FrameArea)
            nested = true;
    }
		
	protected void onOpen() throws IOException{
	}
	
	protected void onClose() throws IOException{
	}
	
	/**
	 * The last child gets the last-row flag before its rows are written; with no rows getRow(-1)
	 * throws.
	 */
	protected void onBody() throws IOException {
		getRow(childCount() - 1).getAttributes().setFlag(tableLastRow);
		finish();
	}
	
	public TableRow addRow(){

		return this.addRow((RtfAttributes) null);
	}

	public TableRow addRow(RtfAttributes attrs){
		
		// The row is not added here; membership in children comes from the TableRow constructor
		// via its parent.
		lastRow = new TableRow(this, writer, attrs);
		
		return lastRow;
	}
         	
	public TableRow getRow(int index){
		return (TableRow) children.get(index);
	}
	
	public int indexOfRow(TableRow row){
		return children.indexOf(row);
	}
	
	public boolean isNested(){
		return nested;
	}
	
	public void setWidths(int[] widths){
		this.widths = widths;
	}
	
	public int[] getWidths(){
		
		return widths;
	}
	
	public void setSpacings(int[] spacings){
		this.spacings = spacings;
	}
	
	public int[] getSpacings(){
		
		return spacings;
	}
	
	/**
	 * Fills cell borders only where a cell has none of its own, taking them from the row's
	 * attributes.
	 */
	public void applyBorders(){
		super.applyBorders();
		
		for(int i = 0; i < childCount(); i++){
			TableRow row = (TableRow) getChild(i);
			RtfAttributes attrs = row.getAttributes();
			for(int j = 0; j < row.childCount(); j++){
				FrameArea cell = (FrameArea) row.getChild(j);
				RtfAttributes cellAttrs = cell.getAttributes();
				
				// A border missing on the row becomes a fresh table border, so every cell slot is
				// filled.
				BorderElement borderTop = attrs.get(tableRowBorderTop) != null ? (BorderElement) attrs.get(tableRowBorderTop) : makeBorder();
				BorderElement borderBottom = attrs.get(tableRowBorderBottom) != null ? (BorderElement) attrs.get(tableRowBorderBottom) : makeBorder();
				BorderElement borderLeft = attrs.get(tableRowBorderLeft) != null ? (BorderElement) attrs.get(tableRowBorderLeft) : makeBorder();
				BorderElement borderRight = attrs.get(tableRowBorderRight) != null ? (BorderElement) attrs.get(tableRowBorderRight) : makeBorder();
				BorderElement borderInsideH = attrs.get(tableRowBorderInsideH) != null ? (BorderElement) attrs.get(tableRowBorderInsideH) : makeBorder();
				BorderElement borderInsideV = attrs.get(tableRowBorderInsideV) != null ? (BorderElement) attrs.get(tableRowBorderInsideV) : makeBorder();
				
				// outer borders go to the edge cells, inside borders everywhere else
				if(i == 0){
					if(cellAttrs.get(cellBorderTop) == null)
						cellAttrs.put(cellBorderTop, borderTop);
					if(cellAttrs.get(cellBorderBottom) == null)
						cellAttrs.put(cellBorderBottom, borderInsideH);
				}else if(i == childCount() - 1){
					if(cellAttrs.get(cellBorderTop) == null)
						cellAttrs.put(cellBorderTop, borderInsideH);
					if(cellAttrs.get(cellBorderBottom) == null)
						cellAttrs.put(cellBorderBottom, borderBottom);
				}else{
					if(cellAttrs.get(cellBorderTop) == null)
						cellAttrs.put(cellBorderTop, borderInsideH);
					if(cellAttrs.get(cellBorderBottom) == null)
						cellAttrs.put(cellBorderBottom, borderInsideH);
				}
				// Likewise a single-cell row gets the left border and the inside vertical border
				// on its right.
				if(j == 0){
					if(cellAttrs.get(cellBorderLeft) == null)
						cellAttrs.put(cellBorderLeft, borderLeft);
					if(cellAttrs.get(cellBorderRight) == null)
						cellAttrs.put(cellBorderRight, borderInsideV);
				}else if(j == row.childCount() - 1){
					if(cellAttrs.get(cellBorderLeft) == null)
						cellAttrs.put(cellBorderLeft, borderInsideV);
					if(cellAttrs.get(cellBorderRight) == null)
						cellAttrs.put(cellBorderRight, borderRight);
				}else{
					if(cellAttrs.get(cellBorderLeft) == null)
						cellAttrs.put(cellBorderLeft, borderInsideV);
					if(cellAttrs.get(cellBorderRight) == null)
						cellAttrs.put(cellBorderRight, borderInsideV);
				}

			}
		}
	}
	
	/**
	 * Each call returns a new element flagged as a table border, so cells never share a default
	 * border.
	 */
	private BorderElement makeBorder(){
		BorderElement border = new BorderElement(writer);
		border.getAttributes().setFlag(borderTable);
		
		return border;
	}
        
}
