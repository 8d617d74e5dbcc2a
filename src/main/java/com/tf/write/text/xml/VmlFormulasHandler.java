/*
 * Collects the drawings of a drawing-list tag. onStart opens an empty list on the reader. Whatever
 * is added to reader.listDrawing before the end tag is copied into an array by onEnd, and that
 * array is handed to the current shape when it is an OutlinedShape.
 */
package com.tf.write.text.xml;

import java.util.ArrayList;

import com.tf.drawing.Drawing;
import com.tf.drawing.OutlinedShape;

/**
 * Handles drawings list.
 * 
 */
public class VmlFormulasHandler extends TagHandler {

	private final XMLReader reader;

	public VmlFormulasHandler(final XMLReader reader) {
		super(reader);
		this.reader = reader;
	}

	/**
	 * Initialize the ArrayList
	 */
	public void onStart(XML.Tag tag, AttributeSet2 a) {

		// Replaces any list already open, so drawings added before this start tag are discarded.
		reader.listDrawing = new ArrayList<Drawing>();
	}

	/**
	 * Forms a drawing list and sets it to the current object when that is an
	 * OutlinedShape.
	 */
	public void onEnd(XML.Tag tag) {

		// onStart must have run first, or the list is null. The drawings are dropped when the
		// current object is not an OutlinedShape.
		Drawing[] drawings = (Drawing[]) reader.listDrawing.toArray(
			new Drawing[reader.listDrawing.size()]);

		// e.g. three collected drawings become a three-element array; none gives an empty array,
		// not null.
		if (reader._currentShapeObject instanceof OutlinedShape) {
			OutlinedShape shape = (OutlinedShape) reader._currentShapeObject;
			shape.setDrawings(drawings);
		}

		// The list is cleared after every drawing list.
		reader.listDrawing = null;
	}

}
