package com.tf.write.text.xml;

import java.util.ArrayList;

import com.tf.drawing.DrawingContainer;
import com.tf.drawing.DrawingObject;

/**
 * Collects the drawings of a drawing list tag.
 * 
 * 
 */
public class VmlGroupHandler extends TagHandler
{
	private final XMLReader reader;

	public VmlGroupHandler(XMLReader reader)
	{
		super(reader);
		this.reader = reader;
	}

	public void onStart(XML.Tag e, AttributeSet2 as)
	{
		reader.listDrawing = new ArrayList();
	}

	public void onEnd(XML.Tag e)
	{
		DrawingObject[] drawings = (DrawingObject[])reader.listDrawing
				.toArray(new DrawingObject[reader.listDrawing.size()]);
		// The collected drawings go to the current drawing only if it is a container; otherwise
		// they are dropped. The list is cleared either way.
		if (reader.getObject() instanceof DrawingContainer)
		{
			((DrawingContainer)reader.getObject()).setDrawings(drawings);
		}
		reader.listDrawing = null;
	}
}
