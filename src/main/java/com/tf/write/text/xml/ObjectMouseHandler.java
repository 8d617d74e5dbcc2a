/*
 * Forwards presses, drags, releases, moves and clicks to the drawing handler the pane returns at
 * the moment of each event, so a handler swapped on the pane is used from the next event on.
 * Enter, exit and wheel events keep the empty MouseInputAdapter behaviour.
 */
package com.tf.write.text.xml;

import java.awt.event.MouseEvent;

import javax.swing.event.MouseInputAdapter;

/**
 * The editor's mouse handling for drawn objects: presses, drags and releases go to the pane's
 * drawing handlers (selecting, moving and resizing shapes).
 */
class ObjectMouseHandler extends MouseInputAdapter {

	private final WriteEditorPane pane;

	ObjectMouseHandler(WriteEditorPane pane) {
		this.pane = pane;
	}

	public void mousePressed(MouseEvent e) {
		pane.getDrawingHandler().mousePressed(e);
	}

	public void mouseDragged(MouseEvent e) {
		pane.getDrawingHandler().mouseDragged(e);
	}

	public void mouseReleased(MouseEvent e) {
		pane.getDrawingHandler().mouseReleased(e);
	}

	public void mouseMoved(MouseEvent e) {
		pane.getDrawingHandler().mouseMoved(e);
	}

	public void mouseClicked(MouseEvent e) {
		pane.getDrawingHandler().mouseClicked(e);
	}
}
