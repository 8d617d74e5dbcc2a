package com.tf.write.text.xml;

import com.tf.common.control.DialogUtil;
import com.tf.common.debug.DebugLog;
import com.tf.common.manager.ResourceManager;
import com.tf.common.util.Environment;
import com.tf.common.util.TFSystemUtil;
import com.tf.write.WriteConstants;
import com.tf.write.WriteHost;
import com.tf.write.action.OpenWorker;
import com.tf.write.field.HyperlinkField;
import com.tf.write.ui.WriteResources2;
import com.tf.write.ui.dlg.BookmarkManager;
import com.tf.write.ui.dlg.ListEntry;

import java.awt.Component;
import java.io.IOException;

/**
 * 하이퍼링크 처리 가능한 기능이라면 여기서 처리한다.
 *  
 */
public class HyperlinkHandler {
    public static void handleHyperlink(WriteHost host, HyperlinkField field) {
        field.evaluate(false);

        String fullUrl = (String) field.getProperty("FULL_URL");
        String file = (String) field.getProperty("FILE");
        String location = (String) field.getProperty("LOCATION");

        if (fullUrl != null) {
            if (file != null && file.regionMatches(true, 0, "file:///", 0, "file:///".length())) {

                file = file.substring("file:///".length(), file.length());
                file = file.replaceAll("/", WriteConstants.FILE_SEPARATOR.equals("\\") ? "\\\\" : WriteConstants.FILE_SEPARATOR);

                // Documents the editor can write are opened on a worker thread; any other file
                // only gets an error dialog.
                if (WriteConstants.isWritableExtension(file)) {
                    OpenWorker worker = new OpenWorker(file, host);
                    worker.startInNewThread();
                } else {
                    String title = ResourceManager.getString("@@WRITE@@");
                    String message = ResourceManager.getString(WriteResources2.getString("IDMS_ERROR_CAN_NOT_EDIT_FILE"));
                    DialogUtil.showMessageDialog((Component) host, message, title, 0);
                }
            } else if (file != null && file.regionMatches(true, 0, "telnet://", 0, "telnet://".length())) {
                openExternal("telnet " + file.substring("telnet://".length(), file.length()));
            } else if (file != null && file.regionMatches(true, 0, "ftp://", 0, "ftp://".length())) {
                openExternal("ftp " + file.substring("ftp://".length(), file.length()));
            }
            // 내부 북마크
            else if (file == null && location != null) { // just bookmark
                WriteEditorPane editor = host.getCommandSet().getDocument();
                BookmarkManager manager = new BookmarkManager(editor);
                if (manager != null && manager.hasBookmark(location)) {
                    ListEntry entry = manager.getBookmark(location);
                    if (entry != null) {
                        // The caret goes to getLevel() only when it is exactly getType() + 2,
                        // otherwise to getType() + 1; for example, type 40 with level 42 gives 42,
                        // while type 40 with level 50 gives 41.
                        if (entry.getType() + 2 == entry.getLevel()) {
                            editor.setCaretPosition(entry.getLevel());
                        } else {
                            editor.setCaretPosition(entry.getType() + 1);
                        }
                    }
                }
            }
            else {
                try {
                    // Spaces are the only characters encoded here, so "a b.html" becomes
                    // "a%20b.html"; a launch failure is only printed.
                    TFSystemUtil.openURL(fullUrl.replaceAll(" ", "%20"));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 백그라운드로 프로세스를 처리해야 하는 하이퍼링크를 처리한다.
     * 
     * @param link
     */
    public static void openExternal(String link) {
        try {
            // Only OS types 1, 2 and 3 run a command; any other value does nothing and logs
            // nothing.
            switch (Environment.getOSType()) {
                case 1: // Windows
                    if (Environment.isWindows9x()) {
                        // The start command passes the rest of the line through the Windows shell,
                        // so shell metacharacters in the link are caret-escaped first.
                        Runtime.getRuntime().exec("command.com /c start " + escapeForCmd(link)); //$NON-NLS-1$
                    } else if (Environment.isWindowsNT()) {
                        Runtime.getRuntime().exec("cmd /c start " + escapeForCmd(link)); //$NON-NLS-1$
                    } else if (DebugLog.enabled) {
                        DebugLog.log("Unknown Windows OS"); //$NON-NLS-1$
                    }
                    break;
                case 2: // Mac OS
                    if (Environment.isMacOSX()) {
                        Runtime.getRuntime().exec("open " + link); //$NON-NLS-1$

                    } else if (DebugLog.enabled) {
                        DebugLog.log("Unsupported Mac OS"); //$NON-NLS-1$
                    }
                    break;
                case 3:
                    Runtime.getRuntime().exec("open " + link); //$NON-NLS-1$
                    break;
            }

        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Puts a caret before each of ^ & | < > ( ) " % !, so a&b(1) becomes a^&b^(1^); the buffer is
     * sized for the case where every character is escaped.
     */
    private static String escapeForCmd(String text) {
        StringBuilder sb = new StringBuilder(text.length() * 2);
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if ("^&|<>()\"%!".indexOf(c) >= 0) {
                sb.append('^');
            }
            sb.append(c);
        }
        return sb.toString();
    }
}
