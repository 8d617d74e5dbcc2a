/*
 * Keeps a drawing document's shapes, its shape table, a running shape-id counter and a color
 * palette built on the first color lookup. createShape numbers new shapes from the counter, can
 * seed their formatting from the document defaults and links them back to this context. findShape
 * searches the list by id, and createView wraps a shape in a DrawingElementHolder.
 */
package com.tf.write.text.xml;

import com.tf.drawing.IShapeList;
import com.tf.drawing.DrawingDocument;
import com.tf.drawing.DrawingObject;
import com.tf.drawing.OutlinedShape;
import com.tf.drawing.ShapeContainer;
import com.tf.drawing.ShapeContent;
import com.tf.drawing.ShapeDefaults;
import com.tf.drawing.ShapeList;
import com.tf.drawing.ShapeTable;
import com.tf.drawing.ShapeView;
import com.tf.write.debug.DebugFlags;
import com.tf.writefilter.drawing.ColorPalette;

import java.awt.Color;
import java.awt.Rectangle;
import java.util.HashMap;

public class ShapeContext implements ShapeContainer {
    private DrawingDocument document;
    private ShapeList shapes;
    private ShapeTable shapeTable;
    private ColorPalette palette;
    private int currentId;
    
    public ShapeContext(DrawingDocument document) {
    	this.document = document;
    	this.shapes = new ShapeList();
    	this.shapeTable = new ShapeTable();
    	// Ids are incremented before use in createShape, so with this default the first assigned
    	// id is 1025.
    	this.currentId = 1024;
    }
    
    /**
     * Continues numbering from a given counter; the next id handed out is currentId plus one.
     */
    public ShapeContext(DrawingDocument document, int currentId) {
    	this(document);
    	this.currentId = currentId;
    }
    
    public DrawingDocument getDocument() {
    	return document;
    }
    
    public IShapeList getShapes() {
    	return shapes;
    }
    
    public ShapeTable getShapeTable() {
        return shapeTable;
    }
    
    public void setShapeTable(ShapeTable shapeTable) {
        this.shapeTable = shapeTable;
    }
    
    public void incrementId() {
    	currentId++;
    }
    
    public int getCurrentId() {
    	return currentId;
    }
    
    public Color colorAt(int index) {
        return getPalette().getColor(index);
    }

    // the palette is created and initialized on first use
    private ColorPalette getPalette() {
        if (palette == null) {
            palette = new ColorPalette();
            palette.initialize();
        }
        
        return palette;
    }
    
    public DrawingObject findParent() {
    	return null;
    }
    
    /**
     * Scans the list in order and returns the first shape with a matching id, or null.
     */
    public DrawingObject findShape(long shapeId) {
        for (int i = 0; i < shapes.getShapeCount(); ++i) {
            DrawingObject shape = shapes.getShape(i);
            if (shape.getShapeId() == shapeId) {
                return shape;
            }
        }
        return null;
    }
    
    public void onShapeRemoved(DrawingObject shape) {
    	;
    }
    
    public DrawingObject createShape(int autoShapeType, boolean isAssignNewShapeId, boolean needFormatting) {
    	OutlinedShape shape = new OutlinedShape();
    	// Without a new id the counter is untouched; with one and a counter of 1024, the shape
    	// gets 1025 and the counter stays at 1025.
    	if (isAssignNewShapeId) {
    		incrementId();
    		shape.setShapeId((long) getCurrentId());
    	}
    	
    	if (needFormatting) {
    		// A fresh map per shape is filled from the document's default properties.
    		HashMap formatting = new HashMap();
    		ShapeDefaults.copyTo(getDocument().getDefaultProperties(), formatting);
    		shape.setProperties(formatting);
    	}
    	
    	shape.setShapeType(autoShapeType);
    	shape.setContainer(this);
    	
    	return shape;
    }
    
    public ShapeContent createFrame(Rectangle bounds) {
    	DebugFlags.assertCondition(false);
    	return null;
    }
    
    public ShapeView createView(DrawingObject shape) {
        return new DrawingElementHolder(shape);
    }
}
