/*
 * Computes the caret position one step from pos in an arrow-key direction. West and east move one
 * offset, kept within zero and the document length. North and south keep the caret's x coordinate
 * and ask CaretUtilities for the position on the line above or below.
 */
package com.tf.write.text.xml;

import java.awt.Shape;

import javax.swing.SwingConstants;

import com.tf.write.text.xml.jsview.BorderedView;

/**
 * The default caret moves of a view: one character left or right, one line up or down.
 */
public final class NavigationUtil {

	private NavigationUtil() {
	}

	/**
	 * A negative pos means there is no position yet: west then lands at the document end and east
	 * at 0. With length 10, pos 4 east gives 5, pos 0 west gives 0 and pos 10 east stays 10.
	 * biasRet[0] is always set to FORWARD.
	 */
	public static int getNextVisualPosition(BorderedView v, int pos, Bias b, Shape alloc, int direction, Bias[] biasRet)
			throws XmlException {
		biasRet[0] = Bias.FORWARD;
		int length = v.getDocument().getLength();
		switch (direction) {
		case SwingConstants.WEST:
			return pos < 0 ? length : Math.max(0, pos - 1);
		case SwingConstants.EAST:
			return pos < 0 ? 0 : Math.min(length, pos + 1);
		case SwingConstants.NORTH:
		case SwingConstants.SOUTH:
			EditorComponent c = (EditorComponent) v.getContainer();
			// pos is clamped to 0 for modelToView, and a null rectangle falls back to x 0.
			java.awt.Rectangle r = c.modelToView(Math.max(0, pos));
			int x = r == null ? 0 : r.x;
			return direction == SwingConstants.NORTH ? CaretUtilities.getPositionAbove(c, pos, x)
					: CaretUtilities.getPositionBelow(c, pos, x);
		default:
			throw new IllegalArgumentException("Bad direction: " + direction);
		}
	}

	public static int getNextWord(EditorComponent c, int offset) throws XmlException {
		return TextUtilities.getNextWord(c, offset);
	}
}
