/*
 * Asks each open window in turn whether its document may be closed, saving or prompting as needed.
 * The active host goes first, then every other window WindowManager names. confirmSaveAndClose
 * returns false to stop the sequence at the first window that refuses. computeMode disables the
 * command while PathManager is locked.
 */
package com.tf.write.action;

import com.tf.common.control.DialogUtil;
import com.tf.common.manager.PathManager;
import com.tf.common.manager.ResourceManager;
import com.tf.io.XFile;
import com.tf.write.WindowManager;
import com.tf.write.WriteAction;
import com.tf.write.WriteHost;
import com.tf.write.WritePanel;
import com.tf.write.debug.DebugFlags;
import com.tf.write.text.xml.BreakModel;
import com.tf.write.ui.WriteResources2;
import com.tf.write.ui.dlg.SaveDialog;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

public class Exit extends WriteAction {
	public static final boolean CLOSED = true;
	public static final boolean NOT_CLOSED = false;

	public void actionPerformed(ActionEvent e) {
		if (!isEnabledInMode(computeMode(findContainer(e)))) {
			return;
		}

		// If the active window refuses, the other windows are never prompted.
		if (!confirmSaveAndClose(findContainer(e))) {
			return;
		}

		String[] names = WindowManager.getWindowNames();
		if (names != null) {
			for (int i = 0; i < names.length; i++) {
				com.tf.write.WriteHost o = WindowManager.getWindow(names[i]);
				// The active host was handled above, so it is skipped here and not prompted twice.
				if (o != null && !o.equals(findContainer(e))) {
					if (!confirmSaveAndClose(o)) {
						return;
					}
				}
			}
		}
	}

	public int computeMode(WriteHost host) {
		return (PathManager.isLocked()) ? 0 : 1;
	}

	/**
	 * Returns true when the window may close. A missing panel or document passes at once. A dirty
	 * model hands off to "PreviewClose" and returns false. Otherwise the user may be asked to
	 * save.
	 */
	public static boolean confirmSaveAndClose(WriteHost host) {
		WritePanel panel = host.getWritePanel();
		if (panel == null) {
			host.updateAllViews();
			return true;
		} else {
			BreakModel doc = (BreakModel) panel.getDocument();
			if (doc == null) {
				host.updateAllViews();
				return true;
			}

			boolean dirty = panel.getDocumentModel().isDirty();
			if (dirty) {
				host.getActionMap().get("PreviewClose").actionPerformed(
					new ActionEvent(panel.getDocumentModel(), ActionEvent.ACTION_PERFORMED, "PreviewClose"));
				return false;
			} else {
				// Files that WriteAutoSaver reports as wbf always get the save prompt, and every
				// answer, including results other than 0 and 1, returns true.
				if (WriteAutoSaver.isWbfFile(panel.getFileName())) {
					WindowManager.showFrame(host);
					int result = SaveDialog.confirmSave(host, panel.getFileName());
					if (result == 0) { // save
						new Save().trySave(host, 3);
						return true;
					} else if (result == 1) { // close
						host.updateAllViews();
						return true;
					} else {
						return true;
					}
				}
				
				// No prompt appears when the document has no changes or the doNotAskToSave debug
				// flag is set; both fall through to updating views and returning true.
				if (!doc.hasChanges()) {
				} else if (DebugFlags.doNotAskToSave) {
				} else {
					final String TITLE = ResourceManager.getString("@@TFWRITE@@");
					String name = "";
					if (panel.isNewDocument()) {
						name = panel.getFileName();
					} else {
						XFile file = new XFile(panel.getFileName());
						name = file.getDisplayName();
					}

					WindowManager.showFrame(host);
					String message = WriteResources2.getString("IDMS_SO_NEED_SAVE").replace("@@FILE@@", name);
					
					switch (DialogUtil.showConfirmDialog((Component) host, message, TITLE, 1, 2)) {
					case JOptionPane.YES_OPTION:
						new Save().saveDocument(host, 3);
						return true;
					case JOptionPane.NO_OPTION:
						break;
					case JOptionPane.CANCEL_OPTION:
					// Cancel and -1 both keep the window open by returning false.
					case -1:
						return false;
					default:
						break;
					}
				}
				host.updateAllViews();
				return true;
			}
		}
	}
}
