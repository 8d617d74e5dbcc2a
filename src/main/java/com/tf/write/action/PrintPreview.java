/*
 * Enters print preview. It takes the scale factor for the preview layout, updates the host UI and
 * panel zoom, and hides the caret. It then disables commands and editor actions, leaving only
 * navigation and a fixed set of file, menu, window and preview commands usable. PreviewClose
 * reverses these steps by enabling everything again.
 */
package com.tf.write.action;

import com.tf.write.WriteAction;
import com.tf.write.WriteCommands;
import com.tf.write.WriteHost;
import com.tf.write.WritePanel;
import com.tf.write.text.xml.CaretMoveAction;
import com.tf.write.text.xml.KeyBindings;
import com.tf.write.text.xml.ScrollAction;
import com.tf.write.text.xml.WriteEditorPane;

import java.awt.event.ActionEvent;

import javax.swing.Action;

/**
 * Shows the document in print preview view mode.
 * 
 * @see com.tf.write.action.PreviewClose
 * @see com.tf.write.action.PreviewZoom
 */
public class PrintPreview extends WriteAction implements WriteCommands {

	public PrintPreview() {
		super();
	}

	/**
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent evt) {
		if (!isEnabledInMode(computeMode(findContainer(evt)))) {
			return;
		}
		WriteEditorPane view = findTextBody(evt);
		// The preview scale is requested with true; a negative result leaves the document and UI
		// untouched, otherwise the ratio becomes the panel zoom percentage, e.g. 0.5 gives 50.
		float zoom = view.getLayoutUI().getScaleFactor(true);

		if (zoom >= 0) {
			WriteHost host = findContainer(evt);
			host.refreshUi();
			host.setWrapMode(false);
			host.setBarVisible(4, true);

			WritePanel panel = findWritePanel(evt);
			panel.setZoom((int) (zoom * 100));
			view.setPreviewMode(false);
			view.getCaret().setCaretVisible(false);
			view.setDirty(true);
			view.repaint();

			// Commands and editor actions are held in different places, the host's action table
			// versus the kit and key bindings, so each is disabled by its own helper.
			disableCommands(host);
			disableActions(view);
		}
	}

	public int computeMode(WriteHost panel) {
		return super.computeMode(panel);
	}

	/**
	 * Every entry of the host's action table is disabled unless isPreviewCommand accepts its key;
	 * each value is assumed to be a WriteAction.
	 */
	private static void disableCommands(WriteHost host) {
		Object[] keys = host.getActionTable().allKeys();
		for (int i = 0; i < keys.length; i++) {
			String key = (String) keys[i];
			if (isPreviewCommand(key))
				continue;
			WriteAction action = (WriteAction) host.getActionTable().get(key);
			action.setEnabled(false);
		}
	}

	/**
	 * Returns whether the command stays enabled in print preview.
	 */
	private static boolean isPreviewCommand(String key) {
		// The listed keys cover the menus, file and window commands, help, and the preview's own
		// PreviewClose, PrintDirect and PreviewZoom, so the preview can still be zoomed, printed
		// and closed.
		return key == "MenuFile" || key == "NewWrite"
				|| key == "Open" || key == "Close" || key == "Save"
				|| key == "SaveAs" || key == "SaveAsPDF"
				|| key == "DoPrint" || key == "SendAttachedMail"
				|| key == "DocumentInfo" || key == "MenuFileRecent"
				|| key == "Exit" || key == "MenuEdit"
				|| key == "MenuView" || key == "MenuTool"
				|| key == "ZoomSelect" || key == "MenuInsert"
				|| key == "Reference" || key == "MenuTextbox"
				|| key == "MenuFormat" || key == "MenuTools"
				|| key == "MenuTable" || key == "MenuTableInsert"
				|| key == "MenuTableDelete" || key == "MenuTableSelect"
				|| key == "MenuAutoSet" || key == "MenuChange"
				|| key == "MenuWindow" || key == "ArrangeAllWindow"
				|| key == "SplitWindow" || key == "MenuHelp"
				|| key == "Help" || key == "About"
				|| key == "PreviewClose" || key == "PrintDirect"
				|| key == "PreviewZoom" || key == "RecentFile"
				|| key == "SelectWindow" || key == "DrawingCancel";

	}

	/**
	 * CaretMoveAction and ScrollAction instances stay enabled in the kit and at every level of the
	 * key-binding chain, so the caret can still move and the preview can be scrolled by keyboard.
	 */
	private static void disableActions(WriteEditorPane view) {
		Action[] actions = view.getKit().getActions();
		if (actions != null) {
			for (int i = 0; i < actions.length; i++) {
				if (actions[i] instanceof CaretMoveAction
						|| actions[i] instanceof ScrollAction)
					continue;
				actions[i].setEnabled(false);
			}
		}

		KeyBindings bindings = view.getKeyBindings();

		do {
			actions = bindings.getActions();
			if (actions != null) {
				for (int i = 0; i < actions.length; i++) {
					if (actions[i] instanceof CaretMoveAction
							|| actions[i] instanceof ScrollAction)
						continue;
					actions[i].setEnabled(false);
				}
			}

			bindings = bindings.getParent();
		} while (bindings != null);
	}

}
