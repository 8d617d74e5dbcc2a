/*
 * Handlers are stored as Object, and each event goes only to those that implement the matching
 * listener interface. This lets a handler be a mouse listener only or a motion listener only. The
 * list of handlers is rebuilt for every event from the three setters and the added listeners.
 * mousePressed updates onTableHandle first, and that flag then steers every later non-move event
 * until the next press.
 */
package com.tf.write.text.xml;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;

/**
 * The mouse listener of an editor component: each event goes to the object handler (drawn shapes),
 * the table resize handler (moves, and alone the events from a press on a table's handle), the
 * text handler and then the listeners added, the last added first (the row-height handler, then the
 * caret). A handler that consumes an event leaves it to the others as consumed.
 */
public class MouseDispatcher implements MouseListener, MouseMotionListener {
	/**
	 * The order of insertion here decides dispatch order, reversed: listeners added A then B are
	 * called B then A.
	 */
	private final LinkedHashSet<Object> targets = new LinkedHashSet<Object>(); // once each, as mouse and motion listener
	private Object textHandler;
	private Object objectHandler;
	private Object tableResizeHandler;
	/** The last press was on a table's handle (the views' hit codes 11 and 12, as the resize handler reads them). */
	private boolean onTableHandle;

	public void setTextHandler(TextMouseHandler h) {
		textHandler = h;
	}

	public void setObjectHandler(ObjectMouseHandler h) {
		objectHandler = h;
	}

	public void setTableResizeHandler(TableResizeHandler h) {
		tableResizeHandler = h;
	}

	public void addListener(MouseListener l) {
		targets.add(l);
	}

	public void addListener(MouseMotionListener l) {
		targets.add(l);
	}

	private Object[] handlers() {
		return handlers(false);
	}

	/**
	 * The table resize handler follows every move, and takes the rest from a press on a table's
	 * handle (shown while the mouse is over the table and a moment after it leaves, to reach the
	 * corner handle below it) alone, so that a drag of the handle selects no text.
	 */
	private Object[] handlers(boolean moving) {
		// Moves skip this branch, so the other handlers keep seeing moves even after a press on a
		// handle.
		if (onTableHandle && !moving) {
			return new Object[] { tableResizeHandler };
		}
		ArrayList<Object> all = new ArrayList<Object>();
		// Away from a handle and outside moves, the resize handler is left out. For example, a
		// press on text goes to the object handler, the text handler, then the added listeners.
		Object table = moving ? tableResizeHandler : null;
		for (Object h : new Object[] { objectHandler, table, textHandler }) {
			if (h != null) {
				all.add(h);
			}
		}
		// The set is copied so that the reversal leaves its own order unchanged.
		ArrayList<Object> added = new ArrayList<Object>(targets);
		Collections.reverse(added); // the last added first: the caret, added with the component, hears what the others leave
		all.addAll(added);
		return all.toArray();
	}

	public void mousePressed(MouseEvent e) {
		if (tableResizeHandler != null) {
			// The setter only accepts a TableResizeHandler, so this cast holds; the hit code comes
			// from the view's layout at the press point.
			WriteEditorPane pane = ((TableResizeHandler) tableResizeHandler).textView;
			int hit = pane.getLayoutUI().getOffsetAt(pane, e.getPoint());
			// With no resize handler set, the flag is never updated and stays false.
			onTableHandle = hit == 11 || hit == 12;
		}
		// The list is built after the flag is set, so a press on a handle already goes to the
		// resize handler alone. The flag then holds for releases, clicks and drags until the next
		// press.
		for (Object h : handlers()) {
			if (h instanceof MouseListener) {
				((MouseListener) h).mousePressed(e);
			}
		}
	}

	public void mouseReleased(MouseEvent e) {
		for (Object h : handlers()) {
			if (h instanceof MouseListener) {
				((MouseListener) h).mouseReleased(e);
			}
		}
	}

	public void mouseClicked(MouseEvent e) {
		for (Object h : handlers()) {
			if (h instanceof MouseListener) {
				((MouseListener) h).mouseClicked(e);
			}
		}
	}

	public void mouseEntered(MouseEvent e) {
		for (Object h : handlers()) {
			if (h instanceof MouseListener) {
				((MouseListener) h).mouseEntered(e);
			}
		}
	}

	public void mouseExited(MouseEvent e) {
		for (Object h : handlers()) {
			if (h instanceof MouseListener) {
				((MouseListener) h).mouseExited(e);
			}
		}
	}

	public void mouseDragged(MouseEvent e) {
		for (Object h : handlers()) {
			if (h instanceof MouseMotionListener) {
				((MouseMotionListener) h).mouseDragged(e);
			}
		}
	}

	public void mouseMoved(MouseEvent e) {
		// Only moves pass true, which puts the resize handler between the object and text
		// handlers.
		for (Object h : handlers(true)) {
			if (h instanceof MouseMotionListener) {
				((MouseMotionListener) h).mouseMoved(e);
			}
		}
	}
}
