/*
 * Static helpers that turn document paths into file names, display paths, folders and temporary
 * export files, find a path in the recent-file list, and pull file paths out of a drag or
 * clipboard transfer. Most build on getFileName and java.io.File, and none keeps state of its own.
 */
package com.tf.write;

import com.tf.common.manager.PathManager;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

/** Names of document paths for titles, messages, menus, dialogs and exported copies. */
public class PathUtil {
    public static boolean isBlankPath(String path) {
        // Whitespace-only paths such as "  " count as blank, as does null.
        return path == null || path.trim().length() == 0;
    }

    /** The file part of a path: "/home/a/report.doc" gives "report.doc". */
    public static String getFileName(String path) {
        return path == null ? null : new File(path).getName();
    }

    public static String getShortName(String path) {
        return getFileName(path);
    }

    public static String getBaseName(String path) {
        return getFileName(path);
    }

    /** The local path of a path or file: URL, as shown to the user. */
    public static String getDisplayPath(String path) {
        if (path != null && path.startsWith("file:")) {
            try {
                // "file:/tmp/a.doc" becomes "/tmp/a.doc"; a URI that is malformed, not absolute or
                // not hierarchical throws, and the string is then returned unchanged.
                return new File(new URI(path)).getPath();
            } catch (Exception e) {
                // not a well-formed file URL: shown as given
            }
        }
        return path;
    }

    public static String getParentDirectory(String path) {
        // A relative path is first made absolute against the current working folder, so "a.doc"
        // yields that folder.
        return new File(path).getAbsoluteFile().getParent();
    }

    /** The folder of a path ending in a separator, so a file name can be appended. */
    public static String getDirectory(String path) {
        String dir = getParentDirectory(path);
        // "/home/a/report.doc" gives "/home/a/"; a parent already ending in the separator is not
        // given a second one.
        return dir.endsWith(File.separator) ? dir : dir + File.separator;
    }

    /**
     * The file a copy of the document is written to (for a mail attachment): the document's name
     * in the temporary folder, with the extension given or its own when null.
     */
    public static File getExportFile(String path, String extension) {
        String name = getFileName(path);
        if (extension != null) {
            int dot = name.lastIndexOf('.');
            // "report.doc" with "pdf" or ".pdf" gives "report.pdf"; dot > 0 keeps a leading dot as
            // part of the name, so ".profile" with "pdf" gives ".profile.pdf".
            name = (dot > 0 ? name.substring(0, dot) : name) + (extension.startsWith(".") ? "" : ".") + extension;
        }
        return new File(PathManager.getInstance().getTempDirectory(), name);
    }

    /** The index of the path in the recent-file list, or -1. */
    public static int getPathIndex(String path) {
        // Linear scan over the recent list; path must not be null, since path.equals is called on
        // it.
        for (int i = 0; i < WriteOptions.getRecentFileCount(); i++) {
            if (path.equals(WriteOptions.getRecentFile(i))) return i;
        }
        return -1;
    }

    /** The paths of the files dropped or pasted, or null when no file list is carried. */
    public static List extractFiles(Transferable t) throws UnsupportedFlavorException, IOException {
        // Returns null rather than an empty list, so callers can tell a transfer without files
        // from an empty file list.
        if (!t.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) return null;
        List paths = new ArrayList();
        for (Object f : (List) t.getTransferData(DataFlavor.javaFileListFlavor)) {
            // The list holds path strings, not File objects.
            paths.add(((File) f).getPath());
        }
        return paths;
    }
}
