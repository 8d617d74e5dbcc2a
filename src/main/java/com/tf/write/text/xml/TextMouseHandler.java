package com.tf.write.text.xml;

import java.awt.Cursor;
import java.awt.event.MouseEvent;

import javax.swing.event.MouseInputAdapter;

/**
 * The editor's mouse handling over text: the pointer is the text cursor there, unless a drawing
 * interaction has the mouse.
 */
class TextMouseHandler extends MouseInputAdapter {
	private static final Cursor TEXT = Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR);

	private final WriteEditorPane pane;

	TextMouseHandler(WriteEditorPane pane) {
		this.pane = pane;
	}

	public void mouseEntered(MouseEvent e) {
		mouseMoved(e);
	}

	public void mouseMoved(MouseEvent e) {
		if (!pane.isInteractionActive() && pane.getCursor() != TEXT) {
			pane.setCursor(TEXT);
		}
	}
}
