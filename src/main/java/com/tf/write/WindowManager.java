/*
 * Keeps a static, ordered registry of open document names and the WriteHost windows showing them,
 * and routes open, close, activate, backup and save steps through it. Names live in an array that
 * is copied on each register or unregister, and name lookups ignore case. Hosts sit in a Hashtable
 * keyed by the exact name, so getFrame needs the same spelling used at registration. Opening first
 * activates an already-registered document, asks for an encoding for .txt files, then loads into
 * the given host or creates a new frame. Around a save, beginSave makes a backup, endSave drops
 * the old name and fileSaved lists the new one.
 */
package com.tf.write;

import com.tf.common.debug.DebugFlags;
import com.tf.common.i18n.LanguageProvider;
import com.tf.common.manager.DocumentFrame;
import com.tf.common.manager.PathManager;
import com.tf.io.XFUtil;
import com.tf.io.XFile;
import com.tf.write.action.Close;
import com.tf.write.text.xml.BreakModel;
import com.tf.write.text.xml.XMLEditorModel;
import com.tf.write.ui.MenuBarBuilder;
import com.tf.write.ui.dlg.TextImportDialog;
import com.tf.write.util.MessageDialogs;

import java.awt.event.ActionEvent;
import java.io.BufferedInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Hashtable;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

public class WindowManager {
    
    /**
     * Counter behind nextSequence. It starts at 0, so the first call returns 1.
     */
    public static int sequence;

    /**
     * Names in order of registration, which is their position for getName. It is null until the
     * first register, and becomes an empty array once the last name is unregistered.
     */
    private static String[] documentNames;

    /**
     * Keys are the names exactly as registered. Only non-null hosts are stored, so a registered
     * name can map to no host.
     */
    private static Hashtable documentsByName = new Hashtable(); // document name to window

    /**
     * Starts as the language provider's default encoding. Each .txt import the user goes on with
     * replaces it with the dialog's encoding, so that choice carries over to the next import.
     */
    public static String CHARSET = LanguageProvider.getInstance().getDefaultEncoding(); // Remember user choice
    /**
     * Cached class object of this class, used to get its class loader
     */
    static Class cachedClass;

    /**
     * Copy buffer size for backupFile, 10 KiB per read.
     */
    private static final int BUFFER_SIZE = 10 * 1024;

    /**
     * Returns an array containing document names.
     * 
     * @return an array containing document names
     */
    public static synchronized String[] getNames() {
        // Returns the live array itself rather than a copy, or null before any registration.
        return documentNames;
    }

    /**
     * Returns document name with specified index or null if document not registered.
     * 
     * @param index -
     *            document position in windows menu
     * @return document name with specified index or null if document not registered
     */
    public static synchronized String getName(int index) {
        // Needs index >= 0 and at least one registered name, since documentNames is read directly.
        // Any index past the end returns null.
        if (index > documentNames.length - 1)
            return null;

        return documentNames[index];
    }


    /**
     * Returns true if the specified document name is registered.
     * 
     * @param name -
     *            document name
     * @return true if the specified document name is registered
     */
    public static synchronized boolean isOpened(String name) {
        int index = indexOf(name);

        return (index != -1);
    }

    public static synchronized boolean isEmpty() {
        // A single registered document still counts as empty here, as does none.
        return (documentNames == null || documentNames.length <= 1);
    }

    /**
     * Appends the name at the end unless it is null or already open ignoring case. For example,
     * with Doc.txt open, a later doc.TXT is dropped and its host is not stored.
     */
    public static synchronized void register(String name, WriteHost wh) {
        if (name == null) {
            return;
        }

        if (isOpened(name)) {
            return;
        }

        if (documentNames == null) {
            String[] newDocumentNames = new String[1];
            newDocumentNames[0] = name;
            documentNames = newDocumentNames;
        } else {
            // Grows the array by one through a full copy, so earlier names keep their indexes.
            String[] newDocumentNames = new String[documentNames.length + 1];
            System.arraycopy(documentNames, 0, newDocumentNames, 0,
                documentNames.length);

            newDocumentNames[documentNames.length] = name;

            documentNames = newDocumentNames;
        }

        if (wh != null) {
            documentsByName.put(name, wh);
        }

        // Refreshes the window menu for this host even when wh is null.
        MenuBarBuilder.updateWindowMenu(wh);

        if (DebugFlags.enabled) {
            debugDump();
        }
    }

    public static synchronized void unregister(String name) {
        if (name == null) {
            return;
        }

        if (!isOpened(name)) {
            return;
        }

        // Builds an array one shorter and copies the names on both sides of the matched index. For
        // example, removing index 1 from [a, b, c] gives [a, c].
        String[] newDocumentNames = new String[documentNames.length - 1];
        int index = indexOf(name);
        for (int i = 0; i < index; i++) {
            newDocumentNames[i] = documentNames[i];
        }
        for (int i = index + 1; i < documentNames.length; i++) {
            newDocumentNames[i - 1] = documentNames[i];
        }

        documentNames = newDocumentNames;
        documentsByName.remove(name);

        if (DebugFlags.enabled) {
            debugDump();
        }
    }

    // debugging
    public static synchronized void debugDump() {
        if ((documentNames == null) || (documentNames.length == 0)) {
            return;
        }

        for (int i = 0; i < documentNames.length; i++) {
        }
    }

    public static synchronized int nextSequence() {
        // Pre-increment under the class lock, so concurrent callers each get a distinct number.
        return ++sequence;
    }

    // return index of name in a list or -1 if it is not presence
    private static synchronized int indexOf(String name) {
        if (documentNames == null) {
            return -1;
        }

        for (int i = 0; i < documentNames.length; i++) {
            // Returns the first case-insensitive match, so names that differ only in case count as
            // one document.
            if (documentNames[i].equalsIgnoreCase(name)) {
                return i;
            }
        }

        return -1;
    }

    //------------------------------------------------------------------------------------------------------------
    // close/open frames
    //------------------------------------------------------------------------------------------------------------
    public static void closeFrame(WriteHost wh) {
        // In view-only mode, a non-blank, modified document goes through the Close action first,
        // and a cancelled prompt stops here. After that, a blank or view-only window only clears
        // its status message, and any other window leads to a new blank frame.
        boolean isViewOnly = FeatureFlags.isViewOnly();

        // The panel's document must be a BreakModel for this cast.
        if (isViewOnly && wh.getCommandSet().isBlank() == false && ((BreakModel)wh.getCommandSet().getWritePanel().getDocumentModel().getDocument()).isModified()) {
            Close c = new Close();
            c.actionPerformed(new ActionEvent(wh, ActionEvent.ACTION_PERFORMED, "close"));
            if (c.isCancelled()) {
                return;
            }
        }

        if (wh.getCommandSet().isBlank() || isViewOnly) {
            wh.setStatusMessage((String) null);
        } else {
            openInNewFrame(null);
        }
    }

    public static void open(String docName, WriteHost host) {
        openDocumentWithOptions(docName, host, false, false);
    }

    public static void openDocument(String docName, WriteHost host, boolean replace) {
        openDocumentWithOptions(docName, host, replace, false);
    }

    public static void openDocumentWithOptions(String docName, WriteHost host, boolean replace, boolean passExistingCheck) {
        boolean isViewOnly = FeatureFlags.isViewOnly();

        // The prompt runs only in view-only mode, when not told to skip it, and when the current
        // non-blank, modified document is a different file from docName. Reopening the same name
        // skips it.
        if (isViewOnly && passExistingCheck == false && host.getCommandSet().isBlank() == false && ((BreakModel)host.getCommandSet().getWritePanel().getDocumentModel().getDocument()).isModified() && !host.getCommandSet().getWritePanel().getFileName().equals(docName)) {
            Close c = new Close();
            c.actionPerformed(new ActionEvent(host, ActionEvent.ACTION_PERFORMED, "close"));
            if (c.isCancelled()) {
                return;
            }
        }

        // A null name means a new blank document in a new frame.
        if (docName == null) {
            openInNewFrame(null);
            return;
        }
        // A name already registered in any case brings its window forward instead of loading the
        // file again.
        if (isOpened(docName)) {
            activate(docName);
            return;
        }

        XFile doc = new XFile(docName);

        // A missing file shows the not-found message with the name filled in and opens nothing.
        if (doc.exists() == false) {
            MessageDialogs.showFormattedMessage(null, "IDMS_ERROR_FILE_NOT_FOUND", new Object[]{docName}, 1);
            return;
        }

        // The .txt test ignores case. Up to 1000 bytes are read as a sample for the import dialog.
        // If the dialog reports no preview request, nothing opens; otherwise its encoding becomes
        // CHARSET.
        if(docName.toLowerCase().endsWith(".txt".toLowerCase())) {
            try {
                InputStream fis = XFUtil.getInputStream(doc);
                BufferedInputStream bis = new BufferedInputStream(fis);
                bis.mark(1000);
                byte[] data = new byte[1000];
                // A single read can return fewer than 1000 bytes, and the unread slots stay zero.
                bis.read(data);
                TextImportDialog dialog = new TextImportDialog(host, data, docName);
                dialog.setVisible(true);
                dialog.toFront();
                bis.reset();
                fis.close();
                bis.close();
                if(!dialog.isPreviewRequested()) {
                    return;
                }
                CHARSET = dialog.getEncodingName();
            } catch (IOException e) {
                // The error is printed and the open goes on with the previous CHARSET.
                e.printStackTrace();
            }
        }

        WritePanel docPanel = host.getWritePanel();
        // A host already showing a saved file or unsaved edits keeps it, and the document opens in
        // a new frame, except in view-only mode, where it replaces the host's document. An
        // untouched new document, or a host with no panel, is replaced in place.
        if (docPanel != null && (docPanel.isNewDocument() == false || docPanel.hasChanges())) {
            if (isViewOnly) {
                host.setDocument(docName);
            } else {
                openInNewFrame(docName);
            }
        } else {
            host.setDocument(docName);
        }
    }

    /**
     * Embedded runs pass the request to PathManager under the editor's app name. Otherwise
     * WriteFrame is loaded by name through this class's loader, shown, then given the document,
     * which is null for a blank one. Exceptions are printed and not rethrown.
     */
    private static void openInNewFrame(String docName) {
        String targetAppName = "WRITE_EDITOR";
        if (FeatureFlags.embedded) {
            PathManager.getInstance().openDocument(targetAppName, docName);
        } else {
            try {
                // load the WriteFrame through reflection
                String className = "com.tf.write.WriteFrame";
                // Caches this class's Class object on first use. getClassLoader returns null for
                // the bootstrap loader, and then Class.forName is used.
                Class loaderClass =
                    cachedClass == null ? (cachedClass = loadClass(WindowManager.class.getName())) : cachedClass;
                ClassLoader loader = loaderClass.getClassLoader();
                Class frameClass;
                if (loader == null) {
                    frameClass = Class.forName(className);
                } else {
                    frameClass = loader.loadClass(className);
                }
                // WriteFrame needs an accessible no-argument constructor and must be both a JFrame
                // and a DocumentFrame for these casts.
                Object frame = frameClass.newInstance();
                JFrame jframe = (JFrame)frame;
                jframe.setVisible(true);
                ((DocumentFrame)frame).setDocument(docName);
               
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // make frame is active window. frame is presence... active document (by name)
    public static void activate(String docName) {
        // getFrame matches the exact name, so a miss passes null to showFrame, which then only
        // asserts when debugging is on.
        WriteHost frame = getFrame(docName);
        showFrame(frame);
    }

    public static void showFrame(WriteHost frame) {
        if (frame != null) {
            // A frame whose chain to the document model is incomplete is left as it is.
            if (frame.getCommandSet() != null && frame.getCommandSet().getWritePanel() != null
                && frame.getCommandSet().getWritePanel().getDocumentModel() != null) {
                if (frame instanceof JFrame) {
                    JFrame jframe = ((JFrame)frame);
                    // Clears only the iconified bit, so a maximized window comes back maximized.
                    jframe.setExtendedState(jframe.getExtendedState() & (~JFrame.ICONIFIED));
                }
                // Raising the window is deferred to the event thread through ShowFrameTask.
                SwingUtilities.invokeLater(new ShowFrameTask(frame));
            }
        } else {
            if (com.tf.write.debug.DebugFlags.DEBUG_ENABLED) {
                com.tf.write.debug.DebugFlags.assertCondition(frame != null);
            }
        }
    }

    public static WriteHost getFrame(String docName) {
        return (WriteHost) documentsByName.get(docName);
    }

    // backup methods -----------------------------------
    public static void backupFile(String fileName) {
        // Runs only when the backup option is on and the source exists. It copies the file to the
        // same name plus .bak, for example a.doc to a.doc.bak. Errors are printed and not thrown,
        // so the caller carries on.
        if (!WriteOptions.alwaysBackupFile) {
            return;
        }
        try {
            XFile src = new XFile(fileName);
            if (src.exists()) {
                fileName = fileName + ".bak"; //$NON-NLS-1$
                OutputStream fos =
                    XFUtil.getOutputStream(new XFile(fileName));
                InputStream fis = XFUtil.getInputStream(src);
                byte[] data = new byte[BUFFER_SIZE];
                int size = 0;
                // read returns -1 at end of stream, and a 0-byte read writes nothing and loops
                // again.
                while ((size = fis.read(data)) >= 0) {
                    fos.write(data, 0, size);
                }
                fos.flush();
                fos.close();
                fis.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static boolean isBackupFile(String fileName) {
        if (fileName == null) {
            return false;
        }
        // The test ignores case, so a.BAK counts as a backup.
        if (fileName.toLowerCase().endsWith(".bak".toLowerCase())) { //$NON-NLS-1$
            return true;
        }
        return false;
    }

    public static String stripBackupSuffix(String backupFileName) {
        // Cuts at the last .bak in any case, even if text follows: a.doc.bak gives a.doc, and
        // x.bak.old gives x. A name that starts with .bak (index 0) is returned unchanged.
        int index = backupFileName.toLowerCase().lastIndexOf(".bak".toLowerCase()); //$NON-NLS-1$
        if (index > 0) {
            backupFileName = backupFileName.substring(0, index);
        }
        return backupFileName;
    }

    public static void applyZoomToAll(int value) {
        String[] docs = getNames();
        // Calls setCurrentPage with the value on each registered host. getNames must not be null
        // here, so at least one name must have been registered.
        for (int i = 0; i < docs.length; i++) {
            WriteHost aFrame = getFrame(docs[i]);
            if (aFrame != null) {
                aFrame.setCurrentPage(value);
            }
        }
    }

    public static void repaintAll() {
        String[] docNames = getNames();
        if (docNames == null || docNames.length <= 0) {
            return;
        }

        for (int i = 0; i < docNames.length; i++) {
            WriteHost wh = getFrame(docNames[i]);
            // Repaints the document model of every host whose chain from host to model is
            // complete, and skips the others.
            if (wh != null && wh.getCommandSet() != null
                && wh.getCommandSet().getWritePanel() != null
                && wh.getCommandSet().getWritePanel() != null
                && wh.getCommandSet().getWritePanel().getDocumentModel() != null) {
                wh.getCommandSet().getWritePanel().getDocumentModel().repaint();
            }
        }
    }

    public static String findDocumentName(XMLEditorModel dm) {
        String[] docNames = getNames();
        if (docNames == null || docNames.length <= 0) {
            return null;
        }

        // Compares each panel's document with dm by equals and returns the file name of the first
        // match in registration order, or null if none matches.
        for (int i = 0; i < docNames.length; i++) {
            WriteHost wh = getFrame(docNames[i]);
            if (wh != null
                && wh.getCommandSet() != null
                && wh.getCommandSet().getWritePanel() != null
                && wh.getCommandSet().getWritePanel() != null
                && wh.getCommandSet().getWritePanel().getDocumentModel() != null
                && wh.getCommandSet().getWritePanel().getDocumentModel().getDocument().equals(dm)) {
                return wh.getCommandSet().getWritePanel().getFileName();
            }
        }
        return null;
    }
    
    // names the actions use -----------------------------
    public static String[] getWindowNames() {
        // Same as getNames, including the live array or null.
        return getNames();
    }

    public static String getWindowName(int index) {
        return getName(index);
    }

    public static WriteHost getWindow(String docName) {
        return getFrame(docName);
    }

    public static WriteHost getHost(String docName) {
        return getFrame(docName);
    }

    public static boolean isOpen(String docName) {
        return isOpened(docName);
    }

    public static void activateWindow(String docName) {
        activate(docName);
    }

    public static void refreshAll() {
        repaintAll();
    }

    /** A new window with a blank document (after the view-only close prompt). */
    public static void createWindow(WriteHost host) {
        open(null, host);
    }

    public static void openFileInWindow(String docName, WriteHost host) {
        open(docName, host);
    }

    public static void openDocument(String docName, WriteHost host, boolean replace, boolean passExistingCheck) {
        openDocumentWithOptions(docName, host, replace, passExistingCheck);
    }

    /** Opens a recovered (auto-saved) document in a window of its own. */
    public static void save(String docName, WriteHost host, boolean replace) {
        openInNewFrame(docName);
    }

    /** Before a document is written its old file is copied to a backup when the option asks. */
    public static void beginSave(String docName) {
        backupFile(docName);
    }

    /** The document leaves the list under the name it had before the save. */
    public static void endSave(String oldName) {
        // unregister ignores null and names not listed.
        unregister(oldName);
    }

    /** The saved document is listed under its new name. */
    public static void fileSaved(String docName, WriteHost host) {
        register(docName, host);
    }

    public static void addRecentFile(String docName) {
        // Menus refresh only when WriteOptions reports a change. Each registered name's host gets
        // its recent-file menu rebuilt, and a name with no host passes null.
        if (WriteOptions.addRecentFile(docName)) {
            String[] docs = getNames();
            for (int i = 0; docs != null && i < docs.length; i++) {
                MenuBarBuilder.updateRecentFileMenu(getFrame(docs[i]));
            }
        }
    }

    /** True for a document opened from a URL ("file:", "http://" ...) rather than a path. */
    public static boolean isUrl(String docName) {
        return docName.startsWith("file:") || docName.indexOf("://") > 0;
    }

    /** The local file a document opened from a URL is saved to. */
    public static String toFilePath(String url) {
        if (url.startsWith("file:")) {
            return PathUtil.getDisplayPath(url);
        }
        // For other URLs the text after the last slash becomes the file name in the document
        // directory, so a URL ending in /a/b.doc gives b.doc there. A URL ending in / gives an
        // empty name.
        String name = url.substring(url.lastIndexOf('/') + 1);
        return PathManager.getInstance().getDocumentDirectory() + java.io.File.separator + name;
    }

    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // Rethrows as NoClassDefFoundError, an Error, so the catch of Exception in
            // openInNewFrame lets it through.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }    

}
