/*
 * Builds one bounding rectangle around highlight shapes. paint clamps the requested offsets to
 * this object's own start and end offsets, asks the painter (cast to ShapeRenderer2) for that
 * range's shape, and passes it to accumulate, which grows x, y, width and height to enclose it.
 */
package com.tf.write.text.xml;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Shape;

class BoundsAccumulator2 extends DropCapModel
{
	private final RangeHighlighter highlighter;

	int x, y, width, height;


	BoundsAccumulator2(RangeHighlighter rangeHighlighter1)
	{
		super(rangeHighlighter1);
		highlighter = rangeHighlighter1;
	}


	void accumulate(Shape shape)
	{
		// A null shape leaves the bounds as they are.
		if(shape == null)
		{
			return;
		}
		Rectangle bounds;
		if(shape instanceof Rectangle)
		{
			bounds = (Rectangle) shape;
		} else
		{
			bounds = shape.getBounds();
		}
		// A zero width or height counts as nothing collected yet, so the new bounds replace the
		// old ones.
		if(width == 0 || height == 0)
		{
			x = bounds.x;
			y = bounds.y;
			width = bounds.width;
			height = bounds.height;
		} else
		{
			// Far edges are taken before x and y move. For example, (0,0,10,10) plus (5,5,10,10)
			// gives far edges 15 and 15, x and y 0, and size 15x15.
			width = Math.max(x + width, bounds.x + bounds.width);
			height = Math.max(y + height, bounds.y + bounds.height);
			x = Math.min(x, bounds.x);
			width -= x;
			y = Math.min(y, bounds.y);
			height -= y;
		}
	}


	void paint(Graphics g, int rowHight, int rowAdding, Shape shape,
			EditorComponent view, ShapeLayouter layouter)
	{
		int modifiedheight = getStartOffset();
		int modifiedadding = getEndOffset();

		// Clamp the painted range to this highlight's own range.
		rowHight = Math.max(modifiedheight, rowHight);
		rowAdding = Math.min(modifiedadding, rowAdding);

		Shape shape2 = ((ShapeRenderer2) painter).getHighlightShape(g, rowHight, rowAdding, shape,
				view, layouter);

		accumulate(shape2);
	}
}
