/*
 * Writes one table row in RTF: a row definition, then each FrameArea cell, then the row end.
 * Top-level rows use the cell and row keywords, and only the table's first row also writes the
 * definition before its cells. Rows of a nested table, one inside a cell, use nestcell instead.
 * They put the definition in a nesttableprops group that ends with nestrow.
 */
package com.tf.write.export.rtf.rtflib.docarea;

import com.tf.write.export.rtf.rtflib.RtfAttributes;
import com.tf.write.export.rtf.rtflib.RtfGroup;
import com.tf.write.export.rtf.rtflib.RtfKeywords;
import com.tf.write.export.rtf.rtflib.RtfSchemaTable;
import java.io.IOException;
import java.io.Writer;

public class TableRow extends RtfGroup{
	
	private Table table;
	private int position;
	
	public TableRow(Table table, Writer writer){
		this(table, writer, null);
	}
	
	public TableRow(Table table, Writer writer, RtfAttributes attrs){
		super(table, writer, attrs);
		this.table = table;
		// Index and band both get the same value, the table's indexOfRow result for this row at
		// construction time.
		getAttributes().put(RtfKeywords.TABLE_ROW_INDEX, table.indexOfRow(this));
		getAttributes().put(RtfKeywords.TABLE_ROW_BAND, table.indexOfRow(this));

		setTag(RtfSchemaTable.getEntries(RtfSchemaTable.tableRowTag));
	}

	protected void onOpen() throws IOException{
		
	}
	
	protected void onClose() throws IOException{
		
	}

	protected void onBody() throws IOException {
		
		// A row with no cells writes nothing at all, not even its row end.
		if(childCount() < 1)
			return;
		String key = table.isNested() ? "nestcell" : "cell";
		
		if(!table.isNested() && table.getChild(0) == this){
			writeNewline();
			
			writeRowDefinition();	
		}
		
		// Cells
		for(int i = 0; i < childCount(); i++){
			// The keyword is set on each cell before finish(), so the cell is written with the
			// keyword that matches the table.
			getCell(i).getNode().setKeyword(key);
			getCell(i).finish();

			if(table.isNested()){
				// In a nested table, each cell is followed by a braced group holding nonesttables
				// and par.
				brace(true);
				writeControl("nonesttables");
				writeControl("par");
				brace(false);
			}
		}
		
		// Nested rows close with nesttableprops and nestrow; top-level rows repeat their definition
		// (trowd...) and end with row.
		if(table.isNested()){
			writeNewline();
			
			brace(true);
			writeControlStar("nesttableprops");
			
			writeRowDefinition();
			writeControl("nestrow");
			brace(false);
		}else{
			writeNewline();
			
			brace(true);
			writeRowDefinition();
			writeControl("row");
			brace(false);
		}
		
	}
	
	/**
	 * Writes trowd, the row's defaults, a newline, then each cell's defaults in cell order. It
	 * reads only attributes, so it can be written both before and after the cells.
	 */
	private void writeRowDefinition() throws IOException{
		writeControl("trowd");
		writeDefaults();
		writeNewline();
		for(int i = 0; i < childCount(); i++){
			getCell(i).writeDefaults();
		}
		
	}
	
	public FrameArea addCell(RtfAttributes attrs){
		return new FrameArea(this, writer, attrs);
	}
	
	public FrameArea addCell(){
		return this.addCell((RtfAttributes) null);
	}
	
	public FrameArea getCell(int index){
		return (FrameArea) children.get(index);
	}
	
	public int getCellCount(){
		return childCount();
	}

	public FrameArea getLastCell(){
		return (FrameArea) children.get(childCount() - 1);
	}
	
	public void setPosition(int position){
		this.position = position;
	}
	
	public Table getTable(){
		return table;
	}
	
	public int getPosition(){
		return position;
	}
}
