/*
 * Writes the active document to a path and brings the window and options in line with it. execute
 * wraps doSave in a waiting dialog for URL targets; doSave chooses plain-text export for a .txt
 * name and RTF for any other, then renames the panel, marks the document unmodified, records the
 * recent file and default directory, and refreshes views by afterAction. Open and I/O failures
 * show a read-only or file-in-use message and hand over to Save.trySave with the same afterAction.
 * The finally block always hides progress and, while the editor exists, re-enables it and queues
 * RefocusAfterSave.
 */
package com.tf.write.action;

import com.tf.common.control.AppletFileDialogFactory;
import com.tf.common.control.DialogUtil;
import com.tf.common.i18n.EncodingUtil;
import com.tf.common.manager.ResourceManager;
import com.tf.common.util.UrlUtil;
import com.tf.io.XFUtil;
import com.tf.io.XFile;
import com.tf.write.PathUtil;
import com.tf.write.WindowManager;
import com.tf.write.WriteHost;
import com.tf.write.WriteOptions;
import com.tf.write.WritePanel;
import com.tf.write.export.PlainTextExporter;
import com.tf.write.export.rtf.RtfExporter;
import com.tf.write.text.xml.BreakModel;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.text.xml.XMLDocument;
import com.tf.write.ui.WriteResources2;
import com.tf.write.ui.MenuBarBuilder;
import com.tf.write.util.WordStats;

import java.awt.Component;
import java.awt.Window;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;

import javax.swing.SwingUtilities;

/**
 * Writes the document synchronously on the calling thread; the thread field is never set.
 */
public class SaveWorker {
    /**
     * Target path or URL; compared with the panel's current file name and tested by UrlUtil for
     * the waiting dialog.
     */
    String filePath;

    WriteHost view;

    /**
     * Forwarded as the second argument of WordStats.prepareStats.
     */
    boolean saveAsDialog;

    /**
     * Chooses the view refresh after a successful save and is passed on to Save.trySave after a
     * failure.
     */
    int afterAction;

    Thread thread;

    public SaveWorker(String filePath, WriteHost view, boolean saveAsDialog, int afterAction) {
        this.filePath = filePath;
        this.view = view;
        this.saveAsDialog = saveAsDialog;
        this.afterAction = afterAction;
    }

    /**
     * The waiting dialog is opened and closed on the same thread, around the whole of doSave.
     */
    public void execute() {
        Window waitingDialogFor6 = null;
        // show a waiting dialog while saving to a URL
        if (UrlUtil.isUrl(filePath)) {
        	waitingDialogFor6 = AppletFileDialogFactory.showWaitingDialog((Component) view);
        }
        // An exception from doSave that is not caught there leaves the waiting dialog open.
        this.doSave();
        if (waitingDialogFor6 != null) {
            AppletFileDialogFactory.closeWaitingDialog(waitingDialogFor6);
        }
    }

    public void doSave() {
        // Built before the try so both catch blocks can ask whether the file exists.
        XFile xfile = new XFile(filePath);
        try {
        	WritePanel panel = view.getCommandSet().getPanel();
        	// The pane that is disabled during the write and whose XMLDocument is exported.
        	WriteEditorPane scrollView = view.getCommandSet().getPanel().getDocumentModel();
            XMLDocument document = (XMLDocument) scrollView.getDocument();

            // Saving a read-only document over its own file is sent to the FileNotFoundException
            // handling, which re-offers Save As.
            if (panel.isReadOnly() && panel.getFileName().equals(filePath)) {
                throw new FileNotFoundException();
            }

            // Editing is blocked while writing; the finally block turns it back on.
            scrollView.setEnabled(false);
            OutputStream bos = XFUtil.getOutputStream(xfile);

            if (saveAsDialog) {
            	// True for Save As, false for a save to the current file.
            	WordStats.prepareStats(scrollView, true);
            } else {
            	WordStats.prepareStats(scrollView, false);
            }

            view.getSizeControl().showProgress(1, true);

            // The extension test is case-insensitive, so a name ending in .TXT is also plain text;
            // every other name, including one with no extension, is written as RTF.
            if (xfile.getFileName().toLowerCase().endsWith(".txt")) {
                //Plain text로 저장하는 경우.
                String encoding = EncodingUtil.getDefaultEncoding();
                // Text uses the platform default encoding; the RTF writer also uses the default
                // charset.
                new PlainTextExporter(new OutputStreamWriter(bos, encoding), document).exportText();
            } else {
                //Rich text로 저장하는 경우.
                new RtfExporter(new OutputStreamWriter(bos), document).exportDocument();
            }

            view.saveLayout();
            view.restoreLayout();
            // endSave receives the old name, before the panel is renamed below.
            WindowManager.endSave(panel.getFileName());

            // update open file information
            panel.setFileName(xfile.getFilePath());
            // After the rename the panel is no longer a new document and its title is rebuilt from
            // the saved path.
            panel.setNewDocument(false);
            panel.updateWindowTitle(false, false);

            // WindowManager is given XFile's path, while the format selection and default
            // directory below are derived from the raw filePath.
            WindowManager.fileSaved(xfile.getFilePath(), view);
            
            //저장되면 포맷을 설정한다. 
            Save.selectFormatForFile(filePath);
            // update file information
            if (WriteOptions.addRecentFile(xfile.getFilePath())) {
                // The recent-file menu is rebuilt only when addRecentFile reports a change.
                MenuBarBuilder.updateRecentFileMenu(view);
            }

            WriteOptions.setDefaultDirectory(PathUtil.getParentDirectory(filePath));

            // The document is reached through getWritePanel and cast to BreakModel; a document of
            // another type throws ClassCastException, which no handler here catches, though the
            // finally block still runs.
            BreakModel document1 = (BreakModel) (view.getWritePanel().getDocumentModel()).getDocument();
            // Cleared only after a successful write.
            document1.setModified(false);

            // Pending Ucs work is resolved only after a successful write, and only when the pane
            // has a Ucs object with something pending.
            if (scrollView.getUcs() != null && scrollView.getUcs().hasPendingUcs()) {
                scrollView.getUcs().resolveUcs();
            }

            // afterAction 1, 2 and 3 refresh the views; any other value does nothing more.
            if (afterAction == 1) {
                // With afterAction 1, an empty WindowManager resets and refocuses the view,
                // otherwise all views are updated; wrap mode is switched off in both cases.
                if (WindowManager.isEmpty()) {
                    view.resetView();
                    view.requestFocus();
                } else {
                    view.updateAllViews();
                }

                view.setWrapMode(false);

                return;
            } else if (afterAction == 3) {
                view.updateAllViews();
                return;
            } else if (afterAction == 2) {
                view.updateAllViews();
                return;
            }
        } catch (UnsupportedEncodingException uee) {
        } catch (FileNotFoundException fe) {
            // access is denied

            if (!(xfile.fileExists())) {
                // A missing file gets the read-only message with the display path appended; an
                // existing one gets the in-use message, whose @@FILE@@ placeholder takes the short
                // name.
                String title = ResourceManager.getString("@@TFWRITE@@");

                String message = WriteResources2.getString("IDMS_SO_READ_ONLY_FILE");
                message += "\n(" + PathUtil.getDisplayPath(filePath) + ")";
                DialogUtil.showMessageDialog((Component) view, message, title, 2);
            } else {
                String title = ResourceManager.getString("@@TFWRITE@@");
                String message = WriteResources2.getString("IDMS_SO_USING_FILE");
                message = message.replace("@@FILE@@", PathUtil.getShortName(filePath));
                DialogUtil.showMessageDialog((Component) view, message, title, 2);
            }
            // Save.trySave runs here, inside the catch block, before this method's finally block
            // hides progress and re-enables the editor.
            Save saveCT = new Save();
            if (!saveCT.trySave(view, afterAction)) {
                return;
            }

            return;
        } catch (IOException ie) {
            if (!(xfile.fileExists())) {
                String title = ResourceManager.getString("@@TFWRITE@@");

                String message = WriteResources2.getString("IDMS_SO_READ_ONLY_FILE");
                message += "\n(" + PathUtil.getDisplayPath(filePath) + ")";
                DialogUtil.showMessageDialog((Component) view, message, title, 2);
            } else {
                String title = ResourceManager.getString("@@TFWRITE@@");
                String message = WriteResources2.getString("IDMS_SO_USING_FILE");
                message = message.replace("@@FILE@@", PathUtil.getShortName(filePath));
                DialogUtil.showMessageDialog((Component) view, message, title, 2);
            }
            // Same messages and hand-over as the FileNotFoundException branch, for any other I/O
            // failure.
            Save saveCT = new Save();
            if (!saveCT.trySave(view, afterAction)) {
                return;
            }
        } finally {
            // Runs on success, on failure and on the early returns above.
            view.getSizeControl().hideProgress();

            // the editor may already be gone
			if (view.getCommandSet() != null && view.getCommandSet().getPanel() != null && view.getCommandSet().getPanel().getDocumentModel() != null) {
                // Editing is re-enabled through the command set's editor, and the refocus is
                // queued on the event thread so it runs after this save has returned.
                view.getCommandSet().getEditor().setEnabled(true);
                WriteEditorPane editPane = view.getCommandSet().getPanel().getDocumentModel();
                SwingUtilities.invokeLater(new RefocusAfterSave(this, editPane));
            }
        }
    }
}
