/*
 * Writes a starred shpinst group: the defaults, the ShapeProperties list, an optional shptxt text
 * area, then finish(). Its owner decides what can be added: only a ShapeGroup's instance takes
 * children, and only shapes or objects.
 */
package com.tf.write.export.rtf.rtflib.drawing;

import com.tf.write.export.rtf.rtflib.RtfAttributes;
import com.tf.write.export.rtf.rtflib.RtfGroup;
import com.tf.write.export.rtf.rtflib.RtfSchemaTable;
import com.tf.writefilter.Assertions;
import java.io.IOException;
import java.io.Writer;

public class ShapeInstance extends RtfGroup{
	
	private ShapeBase owner;
	private ShapeProperties shapeProperties;
	private ShapeText text = null;
	
	public ShapeInstance(ShapeBase owner, Writer writer){
		this(owner, writer, null);
	}

	public ShapeInstance(ShapeBase owner, Writer writer, RtfAttributes attrs){
		super(null, writer, attrs);
		
		// The owner is kept separately because the group itself is built with no parent.
		this.owner = owner;
		shapeProperties = new ShapeProperties(writer);
		setTag(RtfSchemaTable.getEntries(RtfSchemaTable.shapeTag));
	}

	protected void onOpen() throws IOException{
		brace(true);
		
		writeControlStar("shpinst");
	}
	
	protected void onClose() throws IOException{
		brace(false);
	}

	protected void onBody() throws IOException{
		
		// write default attributes
		writeDefaults();
		
		shapeProperties.write();

		if(text != null)
			text.write();

		finish();
	}

	/**
	 * Elements that fail either test are not added; the case is reported through Assertions.check
	 * instead.
	 */
	public void addChild(DrawingElement e){
		if(owner instanceof ShapeGroup){
			if(e instanceof ShapeBase || e instanceof ObjectElement)
				super.addChild(e);
			else
				Assertions.check(!Assertions.enabled, "DrawingElement 또는 RtfObject가 아닌 경우에는 group에 추가할 수 없습니다.", true);
		}else
			Assertions.check(!Assertions.enabled, "shape group이 아닌 경우에는 shape을 추가할 수 없습니다.", true);
	}
	
	public ShapeProperties getProperties(){
		return shapeProperties;
	}

	/**
	 * At most one text is made per instance. A second call returns the same ShapeText, checking an
	 * assertion first when assertions are enabled.
	 */
	public ShapeText getOrCreateText(){
		if(text != null){
			if(Assertions.enabled)
				Assertions.check(false, "이미 shptxt가 생성되어 있습니다.", true);
			return text;
		}

		return text = new ShapeText(writer);
	}
}
