/*
 * Closes a document window, first offering to save. ".wbf" files, as judged by WriteAutoSaver, go
 * through SaveDialog's options. Other files prompt only when the document has unsaved changes.
 * Saving or cancelling returns before the closing steps. The outcome is kept in cancelled for
 * isCancelled. When saveSuppressed is set, only the prompt and save run. Otherwise the window is
 * reset if WindowManager has no windows left, or all views are updated, and wrap mode is turned
 * off.
 */
package com.tf.write.action;

import com.tf.common.control.DialogUtil;
import com.tf.common.manager.ResourceManager;
import com.tf.io.XFile;
import com.tf.write.FeatureFlags;
import com.tf.write.WindowManager;
import com.tf.write.WriteAction;
import com.tf.write.WriteHost;
import com.tf.write.WritePanel;
import com.tf.write.debug.DebugFlags;
import com.tf.write.text.xml.BreakModel;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.ui.WriteResources2;
import com.tf.write.ui.dlg.SaveDialog;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

/**
 * @exclude
 * @file  Close.java
 * @description The action for closing window.
 */
public class Close extends WriteAction {
	
	//the cancelled property from save dlg. 
	private boolean cancelled = false;
	
	//true means only the save prompt runs and the window is not closed.
	private boolean saveSuppressed = false;
	
    /**
     * Close document. If document has been modified then user need to
     * choose whether save document.
     */    
	public void actionPerformed(ActionEvent actionevent) {	    
	    // Reset first so isCancelled reflects only this call; early returns below leave it false.
	    cancelled = false;     // reset cancel flag
	    
		WriteHost writehost = findContainer(actionevent);
        // A missing host, panel or document ends the close silently, with nothing saved or closed.
        if (writehost == null) {
            return;
        }

        WritePanel writepanel = writehost.getWritePanel();
        if (writepanel == null) {
            return;
        }

        BreakModel breakmodel = (BreakModel) writepanel.getDocument();
        if (breakmodel == null) {
            return;
        }
                
        // Option 0 saves, 1 discards and goes on closing, and any other value (such as a dismissed
        // dialog) cancels.
        if (WriteAutoSaver.isWbfFile(writepanel.getFileName())) {
            int closeOption;
            closeOption = SaveDialog.showSaveOptions(writehost, writepanel.getFileName());
            switch (closeOption) {
            case 0:
                Save action = new Save();
                // The save flag passed is 0 when saveSuppressed is set, else 1. A failed trySave
                // counts as cancelled. Even a successful save returns here, so the closing steps
                // below are skipped.
                cancelled = !action.trySave(writehost, (this.saveSuppressed ? 0 : 1));
                return;
            case 1:
                //Do nothing.
                break;
            default:
                cancelled = true;
                return;
            }
        }
        else  {
            // The prompt appears only for unsaved changes and when the debug flag does not
            // suppress it.
            if (breakmodel.hasUnsavedChanges() && !DebugFlags.doNotAskToSave) {
                String appName = ResourceManager.getString("@@TFWRITE@@");
                int result;
                String fileName = "";
                // A new document shows its stored name as is; a saved one shows only the file-name
                // part taken through XFile.
                if(writepanel.isNewDocument()) {
                    fileName = writepanel.getFileName();
                } else {
                    fileName = new XFile(writepanel.getFileName()).getName();
                }
                    
                // The resource text holds the @@FILE@@ placeholder, which is replaced with that
                // name.
                String message = WriteResources2.getString("IDMS_SO_NEED_SAVE").replace("@@FILE@@", fileName);
                result = DialogUtil.showConfirmDialog((Component)writehost, message, appName,
                        JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE);
                // Yes saves and returns, with cancelled true if saving fails. Cancel or closing
                // the dialog cancels. No falls through to close without saving.
                switch (result) {
                case JOptionPane.YES_OPTION : {
                    Save action = new Save();
                    cancelled = !action.saveDocument(writehost, (this.saveSuppressed ? 0 : 1));
                    return;
                }
                case JOptionPane.CLOSED_OPTION:
                case JOptionPane.CANCEL_OPTION: {
                    cancelled = true;
                    return;
                }
                default:
                    //Do nothing.
                    break;
                }
            }
        }

        // With saving suppressed the window is left open after the prompt.
        if(this.saveSuppressed == true) {
            return;
        }

        WriteEditorPane editorpane = writepanel.getEditor();
        // A dirty editor has its preview closed first through the host's "PreviewClose" action,
        // using the same event.
        if(editorpane != null && editorpane.isDirty()) {
            writehost.getActionMap().get("PreviewClose").actionPerformed(actionevent);
        }
        
        writehost.setStatusIndicator(6, false);
        
        // The last document's window stays, emptied and focused; any other window closes.
        if (WindowManager.isEmpty()) {
            writehost.resetView();
            writehost.requestFocus();
        } else {
            writehost.updateAllViews();
        }

        writehost.setWrapMode(false);
	}
	
    /**
     * Returns enable on Close.
     */    
	public int computeMode(WriteHost writehost)
	{
		// Restricted mode disables Close outright, before the inherited check.
		if (FeatureFlags.isRestricted()) {
			return 0;
		} 
		return super.computeMode(writehost);
	}
    
    /**
     * Whether the last close was cancelled or the save failed.
     */
    public boolean isCancelled(){
        return cancelled;
    }
    
    /**
     * The setting stays until changed again; it drops the save flag to 0 and stops each close
     * before the window is touched.
     */
    public void setSaveSuppressed(boolean saveSuppressed){
        this.saveSuppressed = saveSuppressed;
    }
}
