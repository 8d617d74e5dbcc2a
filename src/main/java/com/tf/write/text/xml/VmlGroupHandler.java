/*
 * Reads a VML group through VmlShapeHandler, with the created shape always being a GroupShape.
 * startTag runs the parent start handling and then pushes a group level on the reader. endTag pops
 * that level before running the parent end handling, so the push and pop bracket everything read
 * inside the group.
 */
package com.tf.write.text.xml;

import java.util.ArrayList;

import com.tf.drawing.DrawingContainer;
import com.tf.drawing.DrawingObject;
import com.tf.drawing.GroupShape;

/**
 * A VML group (v:group): a group shape in the text as one object; the shapes read inside it are
 * its children, placed in its coordinate space (coordorigin, coordsize). onStart/onEnd collect the
 * drawings of a drawing list tag; the shape handler's startTag/endTag don't run them.
 */
public class VmlGroupHandler extends VmlShapeHandler
{
	private final XMLReader reader;

	public VmlGroupHandler(XMLReader reader)
	{
		super(reader);
		this.reader = reader;
	}

	/**
	 * The attributes are not consulted; every group gets a new GroupShape.
	 */
	DrawingObject newShape(PropertyTable atts)
	{
		return new GroupShape();
	}

	public void startTag(XML.Tag t, AttributeSet2 a)
	{
		super.startTag(t, a);
		// Pushed after super.startTag and popped before super.endTag, so the group level is active
		// only between them.
		reader.pushGroupShape();
	}

	public void endTag(XML.Tag t)
	{
		reader.popGroupShape();
		super.endTag(t);
	}

	public void onStart(XML.Tag e, AttributeSet2 as)
	{
		reader.listDrawing = new ArrayList();
	}

	public void onEnd(XML.Tag e)
	{
		// Requires onStart to have run first; otherwise listDrawing is null here.
		DrawingObject[] drawings = (DrawingObject[])reader.listDrawing
				.toArray(new DrawingObject[reader.listDrawing.size()]);
		// The collected drawings go to the current drawing only if it is a container; otherwise
		// they are dropped. The list is cleared either way.
		if (reader._currentShapeObject instanceof DrawingContainer)
		{
			((DrawingContainer)reader._currentShapeObject).setDrawings(drawings);
		}
		reader.listDrawing = null;
	}
}
