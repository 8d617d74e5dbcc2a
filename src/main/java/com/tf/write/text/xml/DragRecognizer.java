/*
 * Remembers the press event when a drag may start and forgets it on release. When a drag moves
 * more than 5 pixels from the press along either axis, it exports the drag once through the
 * transfer handler as COPY_OR_MOVE.
 */
package com.tf.write.text.xml;

import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.TransferHandler;
import javax.swing.event.MouseInputAdapter;

/**
 * Starts a drag (through the component's transfer handler) when the mouse moves far enough with
 * a button down and the press was where a drag may start.
 */
abstract class DragRecognizer extends MouseInputAdapter {

	/**
	 * Null when no drag is pending.
	 */
	private MouseEvent press;

	protected boolean isDragPossible(MouseEvent e) {
		JComponent c = getComponent(e);
		return c != null && c.isEnabled() && c.getTransferHandler() != null;
	}

	protected JComponent getComponent(MouseEvent e) {
		Object src = e.getSource();
		return src instanceof JComponent ? (JComponent) src : null;
	}

	public void mousePressed(MouseEvent e) {
		press = isDragPossible(e) ? e : null;
	}

	public void mouseReleased(MouseEvent e) {
		press = null;
	}

	public void mouseDragged(MouseEvent e) {
		// Example: pressed at (10,10) and dragged to (14,16), max(4,6)=6 is greater than 5, so the
		// drag starts; at (13,14) it would keep waiting.
		if (press != null && Math.max(Math.abs(e.getX() - press.getX()), Math.abs(e.getY() - press.getY())) > 5) {
			JComponent c = getComponent(e);
			c.getTransferHandler().exportAsDrag(c, press, TransferHandler.COPY_OR_MOVE);
			// Cleared so that one press starts at most one drag.
			press = null;
		}
	}
}
