package com.tf.write.export.rtf.rtflib.drawing;

import com.tf.write.export.rtf.rtflib.RtfElement;
import com.tf.writefilter.rtf.drawing.DrawingShape;
import java.io.IOException;
import java.io.Writer;
import java.util.Hashtable;

public class ShapeProperties extends RtfElement{
	
	private Hashtable entries = new Hashtable();
	
	public ShapeProperties(Writer writer){
		super(null, writer);
	}
	
	/**
	 * A value equal to the shape's default, or none (null), is dropped, and a later value for the
	 * same id replaces the earlier one.
	 */
	public void putProperty(DrawingShape shape, Object value){
		if(value == null)
			return;
		if(shape.getValue() != null)
			if(shape.getValue().equals(value)){
				// value equals the shape's default, so it is not stored
				return;
			}
		
		entries.put(new Integer(shape.getId()), new ShapeEntry(shape, value));
	}
	
	/** A property known by name only, such as one bit of a boolean group; id orders it. */
	public void putProperty(int id, String name, Object value){
		entries.put(new Integer(id), new ShapeEntry(name, value));
	}

	public Object getProperty(DrawingShape shape){
		
		// Throws when no value is stored for this shape id.
		return ((ShapeEntry)entries.get(new Integer(shape.getId()))).value;
	}
	
	protected void onOpen() throws IOException{
		
	}
	
	protected void onClose() throws IOException{
		
	}
	
	protected void onBody() throws IOException{
		
		if(entries.size() > 0)
			writeNewline();

		// entries are written in ascending id order
		int j = 0, cursor = 0, col = 0;
		// Scans ids upward from 0 until every entry is found; cost grows with the largest id, not
		// the entry count.
		while(j < entries.size()){
			ShapeEntry entry = (ShapeEntry) entries.get(new Integer(cursor++));
			if(entry == null)
				continue;

			// Starts a new line after every five properties.
			if(col != 0 && col % 5 == 0)
				writeNewline();		
			
			col++;
			j++;
			
			brace(true);
			writeControl("sp");
			
			brace(true);
			writeControl("sn");
			writeValue(entry.name);
			brace(false);

			brace(true);
			writeControl("sv");
			if(entry.value instanceof Picture){
				Picture picture = (Picture) entry.value;
				picture.write();
			}else
				writeValue(entry.value.toString());
			brace(false);
			
			brace(false);
		}
	}

	public int size() {
		return entries.size();
	}

	public void setProperty(DrawingShape shape, Object value){
		putProperty(shape, value);
	}

	public void put(DrawingShape shape, Object value){
		putProperty(shape, value);
	}
}
