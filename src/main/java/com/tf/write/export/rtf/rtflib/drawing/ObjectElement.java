/*
 * Writes an RTF object group: object, the element's defaults, an optional objclass group, an
 * optional objdata group, then a result group. What write() emits depends on the result. For a
 * Shape2, the object is handed to the shape's text and written from there. For a ShapePicture, it
 * is written here with the picture inside its result. For any other result, null included, nothing
 * is written.
 */
package com.tf.write.export.rtf.rtflib.drawing;

import com.tf.write.export.rtf.rtflib.RtfAttributes;
import com.tf.write.export.rtf.rtflib.RtfSchemaTable;
import java.io.IOException;
import java.io.Writer;

public class ObjectElement extends DrawingElement{
	
	private String objClass = null;
	private String objData = null;

	private DrawingElement result = null;

	public ObjectElement(Writer writer){
		this(writer, null);
	}

	public ObjectElement(Writer writer, RtfAttributes attrs){
		super(null, writer, attrs);
		
		setTag(RtfSchemaTable.getEntries(RtfSchemaTable.objectTag));
	}
	
	protected void onOpen() throws IOException{
		brace(true);
		writeControl("object");
	}
	
	protected void onClose() throws IOException{
		brace(false);
	}
	
	protected void onBody() throws IOException{
		
		writeDefaults();

		if(objClass != null){
			brace(true);
			writeControlStar("objclass");
			writeValue(objClass);
			brace(false);
		}

		// objData goes out raw after a single space that ends the objdata control word, so it must
		// already be in its written form.
		if(objData != null){
			brace(true);
			writeControlStar("objdata");
			writeRaw(" " + objData);
			brace(false);
		}
	}

	/**
	 * With null, only the empty result group is written.
	 */
	private void writeResult(DrawingElement result) throws IOException{
		brace(true);
		writeControl("result");
		if(result != null){
			result.write();
		}
		brace(false);
	}

	public void write() throws IOException{
		if(result instanceof Shape2){
			Shape2 shape = (Shape2)result;
			ShapeInstance instance = shape.getInstance();
			// getOrCreateText returns the shape's existing text if there is one, so the object
			// joins it. ShapeText.onClose later calls writeBare, which gives an empty result
			// group.
			ShapeText text = instance.getOrCreateText();
			// the object itself is written inside the shape text area
			text.setObject(this);

			result.write();
		}else if (result instanceof ShapePicture){

			onOpen();
			onBody();
			writeResult(result);
			onClose();
		}
	}
	
	public void writeBare() throws IOException{
		onOpen();
		onBody();
		writeResult(null);
		onClose();
	}

	public void setObjClass(String objClass){
		this.objClass = objClass;
	}

	public String getObjClass() {
		return objClass;
	}

	public String getObjData() {
		return objData;
	}

	public void setObjData(String objData) {
		this.objData = objData;
	}

	public void setResult(DrawingElement result) {
		this.result = result;
	}

	public DrawingElement getResult() {
		return result;
	}
}
