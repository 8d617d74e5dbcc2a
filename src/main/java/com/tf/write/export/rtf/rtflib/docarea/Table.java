/*
 * Builds an RTF table as a group of TableRow children, each holding FrameArea cells. A table whose
 * parent is a FrameArea counts as nested, and TableRow reads that to pick the nested keywords.
 * applyBorders fills each cell's missing borders from its row's border attributes, choosing outer
 * or inside borders by where the cell sits. onBody then flags the final row with TABLE_LAST_ROW
 * before finish() runs. Table writes no braces or control words of its own, since its onOpen and
 * onClose are empty.
 */
package com.tf.write.export.rtf.rtflib.docarea;

import com.tf.write.export.rtf.rtflib.RtfAttributes;
import com.tf.write.export.rtf.rtflib.RtfGroup;
import com.tf.write.export.rtf.rtflib.RtfKeywords;
import java.io.IOException;
import java.io.Writer;

public class Table extends RtfGroup implements RtfKeywords{

    /**
     * Set once, in the constructor, and true only when the parent is a FrameArea, meaning the
     * table sits inside a cell.
     */
    private boolean nested = false;
    private TableRow lastRow = null;

    /**
     * The setters keep the caller's array itself rather than a copy, so later changes to that
     * array show through the getters.
     */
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
	 * Expects at least one row, because the row at index childCount() - 1 gets the TABLE_LAST_ROW
	 * flag. The flag is set before finish() is called.
	 */
	protected void onBody() throws IOException {
		getRow(childCount() - 1).getAttributes().setFlag(TABLE_LAST_ROW);
		finish();
	}
	
	public TableRow addRow(){

		return this.addRow((RtfAttributes) null);
	}

	public TableRow addRow(RtfAttributes attrs){
		
		// The new row is built with this table as its parent. This method does not call addChild
		// itself; it only remembers the row in lastRow.
		lastRow = new TableRow(this, writer, attrs);
		
		return lastRow;
	}
         	
	/**
	 * Rows are the table's children in order, so index 0 is the first row. A child that is not a
	 * TableRow fails the cast.
	 */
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
	
	public void applyBorders(){
		// super.applyBorders() runs first, then every cell of every row is visited. A side the
		// cell already has is never replaced; only null sides are filled.
		super.applyBorders();
		
		for(int i = 0; i < childCount(); i++){
			TableRow row = (TableRow) getChild(i);
			RtfAttributes attrs = row.getAttributes();
			// With spacing between cells (\trspd) each cell stands apart and every side of it is an
			// inside edge, as the screen draws it, so no cell takes the table's outer borders.
			boolean spaced = attrs.get(TABLE_ROW_SPACE_LEFT) != null;
			for(int j = 0; j < row.childCount(); j++){
				FrameArea cell = (FrameArea) row.getChild(j);
				RtfAttributes cellAttrs = cell.getAttributes();
				
				// Each side falls back to a new border from makeBorder when the row has none, so
				// every filled side gets its own object. The outer sides come from the current
				// row's attributes, not from the first or last row.
				BorderElement borderTop = attrs.get(TABLE_ROW_BORDER_TOP) != null ? (BorderElement) attrs.get(TABLE_ROW_BORDER_TOP) : makeBorder();
				BorderElement borderBottom = attrs.get(TABLE_ROW_BORDER_BOTTOM) != null ? (BorderElement) attrs.get(TABLE_ROW_BORDER_BOTTOM) : makeBorder();
				BorderElement borderLeft = attrs.get(TABLE_ROW_BORDER_LEFT) != null ? (BorderElement) attrs.get(TABLE_ROW_BORDER_LEFT) : makeBorder();
				BorderElement borderRight = attrs.get(TABLE_ROW_BORDER_RIGHT) != null ? (BorderElement) attrs.get(TABLE_ROW_BORDER_RIGHT) : makeBorder();
				BorderElement borderInsideH = attrs.get(TABLE_ROW_BORDER_HORIZ) != null ? (BorderElement) attrs.get(TABLE_ROW_BORDER_HORIZ) : makeBorder();
				BorderElement borderInsideV = attrs.get(TABLE_ROW_BORDER_VERT) != null ? (BorderElement) attrs.get(TABLE_ROW_BORDER_VERT) : makeBorder();
				
				// outer borders go to the edge cells, inside borders everywhere else
				if(!spaced && i == 0){
					if(cellAttrs.get(CELL_BORDER_TOP) == null)
						cellAttrs.put(CELL_BORDER_TOP, borderTop);
					if(cellAttrs.get(CELL_BORDER_BOTTOM) == null)
						cellAttrs.put(CELL_BORDER_BOTTOM, i == childCount() - 1 ? borderBottom : borderInsideH);
				}else if(!spaced && i == childCount() - 1){
					if(cellAttrs.get(CELL_BORDER_TOP) == null)
						cellAttrs.put(CELL_BORDER_TOP, borderInsideH);
					if(cellAttrs.get(CELL_BORDER_BOTTOM) == null)
						cellAttrs.put(CELL_BORDER_BOTTOM, borderBottom);
				}else{
					if(cellAttrs.get(CELL_BORDER_TOP) == null)
						cellAttrs.put(CELL_BORDER_TOP, borderInsideH);
					if(cellAttrs.get(CELL_BORDER_BOTTOM) == null)
						cellAttrs.put(CELL_BORDER_BOTTOM, borderInsideH);
				}
				// Likewise a single-cell row gets both the left and the right border.
				if(!spaced && j == 0){
					if(cellAttrs.get(CELL_BORDER_LEFT) == null)
						cellAttrs.put(CELL_BORDER_LEFT, borderLeft);
					if(cellAttrs.get(CELL_BORDER_RIGHT) == null)
						cellAttrs.put(CELL_BORDER_RIGHT, j == row.childCount() - 1 ? borderRight : borderInsideV);
				}else if(!spaced && j == row.childCount() - 1){
					if(cellAttrs.get(CELL_BORDER_LEFT) == null)
						cellAttrs.put(CELL_BORDER_LEFT, borderInsideV);
					if(cellAttrs.get(CELL_BORDER_RIGHT) == null)
						cellAttrs.put(CELL_BORDER_RIGHT, borderRight);
				}else{
					if(cellAttrs.get(CELL_BORDER_LEFT) == null)
						cellAttrs.put(CELL_BORDER_LEFT, borderInsideV);
					if(cellAttrs.get(CELL_BORDER_RIGHT) == null)
						cellAttrs.put(CELL_BORDER_RIGHT, borderInsideV);
				}

			}
		}
	}
	
	/**
	 * A default border carries only the BORDER_TABLE flag and writes through the table's writer.
	 */
	private BorderElement makeBorder(){
		BorderElement border = new BorderElement(writer);
		border.getAttributes().setFlag(BORDER_TABLE);
		
		return border;
	}
        
}
