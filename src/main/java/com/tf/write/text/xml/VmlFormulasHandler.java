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

		reader.setCurrentDrawingList(new ArrayList<Drawing>());
	}

	/**
	 * Forms a drawing list and sets it to the current object when that is an
	 * OutlinedShape.
	 */
	public void onEnd(XML.Tag tag) {

		// onStart must have run first, or the list is null. The drawings are dropped when the
		// current object is not an OutlinedShape.
		Drawing[] drawings = (Drawing[]) reader.getCurrentDrawingList().toArray(
			new Drawing[reader.getCurrentDrawingList().size()]);

		if (reader.getObject() instanceof OutlinedShape) {
			OutlinedShape shape = (OutlinedShape) reader.getObject();
			shape.setDrawings(drawings);
		}

		// The list is cleared after every drawing list.
		reader.setCurrentDrawingList(null);
	}

}
