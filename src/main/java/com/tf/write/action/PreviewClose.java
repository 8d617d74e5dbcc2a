/*
 * Leaves print preview. It reads the layout's scale factor, then restores the panel zoom and
 * caret. It re-enables every command in the host's action table and every editor action reachable
 * from the kit and the key-binding chain. Scrolling is restored on a later event-thread turn. This
 * undoes what PrintPreview disables, and no computeMode guard runs before the work.
 */
package com.tf.write.action;

import com.tf.write.WriteAction;
import com.tf.write.WriteHost;
import com.tf.write.WritePanel;
import com.tf.write.text.xml.XMLEditorKit;
import com.tf.write.text.xml.KeyBindings;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.text.xml.XmlException;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.SwingUtilities;

/**
 * Returns the program back to its normal view from print preview view.
 */
public class PreviewClose extends WriteAction {

	public PreviewClose() {
		super();
	}

	/**
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent evt) {

		final WriteEditorPane view = findTextBody(evt);
		// A negative scale factor makes the whole action a no-op; otherwise the ratio becomes a
		// percentage, e.g. 0.75 gives zoom 75.
		float zoom = view.getLayoutUI().getScaleFactor(false);

		if (zoom >= 0) {
			WriteHost host = findContainer(evt);
			host.updateMenus();
			host.setBarVisible(4, false);

			WritePanel panel = findWritePanel(evt);
			panel.setZoom((int) (zoom * 100));
			view.setPreviewMode(true);
			view.getCaret().setCaretVisible(true);
			view.setDirty(false);

			// Enable all commands' UI
			enableAllCommands(host);
			// Enable all actions
			enableAllActions(view);

			// Deferred with invokeLater so it runs on the event thread after this handler returns;
			// an XmlException while measuring the caret is only printed.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					try {
						// Restore the scroll
						Rectangle r = view.getLayoutUI().getCharBounds(
								view, view.getCaretPosition());
						view.scrollRectToVisible(r);
						XMLEditorKit ed = (XMLEditorKit) view.getKit();
						ed.getScrollUpdater().update(view);
						ed.getCaretUpdater().update(view);
					} catch (XmlException ex) {
						ex.printStackTrace();
					}
				}
			});

			view.repaint();
		}
	}

	private static void enableAllCommands(WriteHost host) {
		Object[] keys = host.getActionTable().allKeys();
		for (int i = 0; i < keys.length; i++) {
			String key = (String) keys[i];
			WriteAction action = (WriteAction) host.getActionTable().get(key);
			action.setEnabled(true);
		}
	}

	private static void enableAllActions(WriteEditorPane view) {
		Action[] actions = view.getKit().getActions();
		if (actions != null) {
			for (int i = 0; i < actions.length; i++) {
				actions[i].setEnabled(true);
			}
		}

		// Walks the key-binding chain from the view's bindings up through each parent; the
		// do-while assumes the view has bindings, since the first pass calls getActions
		// unconditionally.
		KeyBindings bindings = view.getKeyBindings();

		do {
			actions = bindings.getActions();
			if (actions != null) {
				for (int i = 0; i < actions.length; i++) {
					actions[i].setEnabled(true);
				}
			}

			bindings = bindings.getParent();
		} while (bindings != null);
	}

}
