/*
 * Runs as a task that either brings a file that is already open to the front or loads it into the
 * applet, then clears the applet's first-instance flag. A new file is loaded between a wait dialog
 * (remote names only) and the size control's progress indicator, and the layout is saved
 * afterwards. A null name goes to setStatusMessage with the glass pane shown around the call.
 */
package com.tf.write;

import com.tf.common.control.AppletFileDialogFactory;
import com.tf.common.util.FileUtil;

import java.awt.Window;

class FileOpenTask implements Runnable {
	private final String fileName;
	private final WriteApplet applet;
	
	FileOpenTask(WriteApplet applet, String fileName) {
		this.applet = applet;
		this.fileName = fileName;
	}
	
	public void run() {
		if (fileName != null) {
			// For an already open file this branch returns early, so setFirstInstance at the end
			// is not called and the flag keeps its current value.
			if (WindowManager.isOpened(fileName)) {
				// This file is already being viewed. Just bring
		        // the corresponding frame to focus.
		        WindowManager.activate(fileName);
		        if (!WindowManager.isEmpty()) {
		            applet.updateAllViews();
		        }
		        return;
			} else {
				// Stays null for local names, so the close step below runs only when a wait dialog
				// was actually shown.
				Window dialog = null;
				if (FileUtil.isRemote(fileName)) {
					dialog = AppletFileDialogFactory.showWaitDialog(applet);
				}

			    // BUSY I/O LOADING RESOURCES
			    if (applet.getSizeControl() != null) {
			        applet.getSizeControl().showProgress(0, true);
			    }

			    applet.setStatusMessage(fileName);

			    WriteApplet.showAfterStart(applet);

			    // DONE I/O LOADING RESOURCES
			    if (applet.getSizeControl() != null) {
			        applet.getSizeControl().hideProgress();
			    }
			    
			    if (dialog != null) {
			    	AppletFileDialogFactory.closeWaitDialog(dialog);
			    }

			    applet.saveLayout();
			}
		} else {
			// BUSY I/O LOADING RESOURCES
			applet.getSizeControl().setGlassPaneVisible(true);
			applet.setStatusMessage((String) null);
			applet.getSizeControl().setGlassPaneVisible(false);
			// DONE I/O LOADING RESOURCES
		}
		
		WriteApplet.setFirstInstance(applet, false);
	}
}
