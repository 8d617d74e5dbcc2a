package com.tf.write.text.xml.view5.view;

import com.tf.write.text.xml.Bias;
import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.XmlException;

import java.awt.Rectangle;
import java.awt.Shape;

public class TextRunView extends LayoutItem {

	/**
	 * Creates a new TextRunView.
	 */
	public TextRunView(ViewContext view, Element elem) {
		super(view, elem);
	}

	/**
	 * Returns the width of the run.
	 */
	public float getWidth() {

		// This run reports zero width and an empty shape, and paints nothing, so it takes no space
		// in the line layout.
		return 0.0f;
	}

	/**
	 * Returns the shape of the given position, which is always an empty
	 * rectangle for this view.
	 * 
	 * @param i
	 *            the position in the model &gt;= 0
	 * @param rectangle
	 *            the allocated region where this View is to be rendered.
	 * @param bias
	 *            the bias towards the previous character (Bias.backward) or the
	 *            next character (Bias.forward)
	 * @return an empty rectangle
	 * @throws XmlException
	 *             if <code>i</code> is not a valid offset in the model which
	 *             this view represents
	 */
	public Shape getShape(int i, Rectangle rectangle, Bias bias, boolean b) throws XmlException {
		return new Rectangle(0, 0, 0, 0);
	}

	/**
	 * Renders the view via a painter at co-ordinates as specified by the bounds
	 */
	public void paint(Painter painter, Rectangle bounds) {
		return;
	}

	/**
	 * Returns the position offset when the point at the specified coordinates
	 * is hit; always the start offset of this run.
	 * 
	 * @param x
	 *            the x coordinate in the viewport
	 * @param y
	 *            the y coordinate in the viewport
	 * @param alloc
	 *            the bounds of the line holding this run
	 * @param biasRet
	 *            the bias array provided from the caller
	 * 
	 * @return the offset within the document to associate with the given point
	 */
	public int getPositionAt(float x, float y, Rectangle alloc, Bias[] biasRet) {
		// A hit always maps to the start offset of the run.
		return getStartOffset();
	}

	public void paintSelection(Painter painter, Rectangle r1) {
		return;
	}

	public String getText() {
		try {
			// A failure while reading the text is printed and yields an empty string.
			return element.getDocument().getText(getStartOffset(), (getEndOffset() - getStartOffset()));
		} catch (XmlException e) {
			e.printStackTrace();
			return "";
		}
	}

}
