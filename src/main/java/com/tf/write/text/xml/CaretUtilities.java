/*
 * Static helpers that find the position one line up or down. Each maps the offset to its caret
 * rectangle, steps just outside that rectangle vertically at the given x, and maps the point back
 * to a model position.
 */
package com.tf.write.text.xml;

import java.awt.Point;
import java.awt.Rectangle;

/**
 * The position on the line above or below a position, nearest to a given x.
 */
public final class CaretUtilities {

	private CaretUtilities() {
	}

	private static int onLine(EditorComponent c, int offset, int x, int dy) throws XmlException {
		Rectangle r = c.modelToView(offset);
		if (r == null) {
			return -1;
		}
		// Above uses one pixel over the rectangle's top. Below uses the top plus the height, with
		// the height at least 1 so a zero-height caret still moves; for example r.y = 40 and
		// height 0 gives y = 41.
		int y = dy < 0 ? r.y - 1 : r.y + Math.max(r.height, 1);
		int pos = c.viewToModel(new Point(x, y));
		// -1 means there is no such position: either the offset has no view, or the point maps
		// back to the same offset, as on the first or last line.
		return pos == offset ? -1 : pos;
	}

	public static int getPositionAbove(EditorComponent c, int offset, int x) throws XmlException {
		return onLine(c, offset, x, -1);
	}

	public static int getPositionBelow(EditorComponent c, int offset, int x) throws XmlException {
		return onLine(c, offset, x, 1);
	}
}
