/*
 * Swing mouse listener for the editor pane. Entering or moving over the pane switches to the text
 * cursor unless an interaction is active. A release that is the platform popup trigger shows the
 * table menu or the text menu at the pointer, chosen by whether the selection start lies in a
 * table.
 */
package com.tf.write.text.xml;

import java.awt.Cursor;
import java.awt.event.MouseEvent;

import javax.swing.event.MouseInputAdapter;

import com.tf.write.ModifierKeys;
import com.tf.write.ui.MenuManager;

/**
 * The editor's mouse handling over text: the pointer is the text cursor there, unless a drawing
 * interaction has the mouse; a popup click (after the caret has moved) shows the context menu.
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
		// Comparing against the shared TEXT instance means setCursor is not called on every move
		// once the text cursor is set.
		if (!pane.isInteractionActive() && pane.getCursor() != TEXT) {
			pane.setCursor(TEXT);
		}
	}

	public void mouseReleased(MouseEvent e) {
		// Consumed events are skipped, so a listener that handled the release first suppresses the
		// menu.
		if (e.isConsumed() || pane.isInteractionActive() || !ModifierKeys.isPopupTrigger(e)) {
			return;
		}
		boolean inTable = ((XMLDocument) pane.getModel()).getTableAt(pane.getSelStart()) != null;
		pane.showMenu(inTable ? MenuManager.TABLE_MENU : MenuManager.TEXT_MENU, e.getX(), e.getY());
	}
}
