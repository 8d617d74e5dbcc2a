/*
 * Common base for Shape2 and ShapeGroup. Each shape owns a ShapeInstance and a spacer
 * PlainElement, both made in the constructor, plus flags that the subclasses read while writing.
 * writeFieldStart and writePseudoInline emit fixed RTF around the shape.
 */
package com.tf.write.export.rtf.rtflib.drawing;

import com.tf.write.export.rtf.rtflib.RtfAttributes;
import com.tf.write.export.rtf.rtflib.RtfKeywords;
import java.io.IOException;
import java.io.Writer;

public abstract class ShapeBase extends DrawingElement{
	
	protected ShapeInstance instance;
	protected PlainElement spacer;
	
	protected boolean pseudoInline = false;
	
	protected boolean fieldWrapped = false;

	protected boolean drawingAnchor = false;

	protected boolean legacyAnchor = false;
	
	public ShapeBase(Writer writer){
		super(null, writer);
		
		instance = new ShapeInstance(this, writer);
		spacer = new PlainElement(writer);
	}
	
	public ShapeInstance getInstance(){
		return instance;
	}
	
	public PlainElement getSpacer(){
		return spacer;
	}
	
	protected void writePseudoInline() throws IOException{
		// The raw text leaves the pict group open after its picprop group. The goal size controls
		// and wmetafile8 go into that group, and the final brace closes it.
		writeNewline();
		
		// write pseudo-inline
		writeRaw("{\\pict{\\*\\picprop{\\sp{\\sn fPseudoInline}{\\sv 1}}}");
		
		RtfAttributes attrs = instance.getAttributes();
		
		// Needs Integer values for SHAPE_LEFT, SHAPE_RIGHT, SHAPE_TOP and SHAPE_BOTTOM in the
		// instance attributes. For example, left 100 and right 1540 give picwgoal1440.
		int width = ((Integer)attrs.get(RtfKeywords.SHAPE_RIGHT)).intValue() - ((Integer)attrs.get(RtfKeywords.SHAPE_LEFT)).intValue();
		int height = ((Integer)attrs.get(RtfKeywords.SHAPE_BOTTOM)).intValue() - ((Integer)attrs.get(RtfKeywords.SHAPE_TOP)).intValue();
		
		writeControl("picwgoal" + width);
		writeControl("pichgoal" + height);
		writeControl("wmetafile8");
		
		writeRaw("}");
	}
	
	protected void writeFieldStart() throws IOException{
		writeNewline();
		// Leaves two groups open, the field and its fldrslt. Subclasses balance them by writing
		// "}}" at the end of their body when fieldWrapped is set.
		writeRaw("{\\field{\\*\\fldinst{\\cs10  SHAPE \\\\* MERGEFORMAT }}{\\fldrslt");		
	}
	
	public void setPseudoInline(boolean pseudoInline){
		this.pseudoInline = pseudoInline;
	}
	
	public void setFieldWrapped(boolean fieldWrapped){
		this.fieldWrapped = fieldWrapped;
	}
	
	public boolean isPseudoInline(){
		return pseudoInline;
	}
	
	public boolean isFieldWrapped(){
		return fieldWrapped;
	}

	/** Whether the shape is anchored to the text (false for a shape inside a group). */
	public void setDrawingAnchor(boolean drawingAnchor){
		this.drawingAnchor = drawingAnchor;
	}

	/** Whether the anchor is also given the Word 6/7 way. */
	public void setLegacyAnchor(boolean legacyAnchor){
		this.legacyAnchor = legacyAnchor;
	}
}
