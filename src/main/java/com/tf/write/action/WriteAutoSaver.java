/*
 * Exports the open document with RtfExporter into the temp directory in two forms. saveDocument
 * writes a copy named by getDocumentSavePath, ending in .doc. actionPerformed writes an auto-save
 * file ending in .wbf, and deleteAutoSaveFile removes it. Both path builders start from
 * PathManager's temp directory and the active panel's file name. actionPerformed and
 * deleteAutoSaveFile return early when the command set, panel or document model is missing. I/O
 * errors are swallowed and printed only when DebugFlags.DEBUG_ENABLED is set.
 */
package com.tf.write.action;

import com.tf.common.manager.PathManager;
import com.tf.common.util.StringUtil;
import com.tf.io.XFUtil;
import com.tf.io.XFile;
import com.tf.write.WindowManager;
import com.tf.write.WriteConstants;
import com.tf.write.WriteHost;
import com.tf.write.PathUtil;
import com.tf.write.WritePanel;
import com.tf.write.debug.DebugFlags;
import com.tf.write.export.rtf.RtfExporter;
import com.tf.write.text.xml.XMLDocument;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * Writes an auto save file of the current document into the temp directory.
 */
public class WriteAutoSaver implements ActionListener {
	
	/**
	 * The host whose command set supplies the active panel. Every path and every export reads
	 * through it.
	 */
	private WriteHost editor = null;
	
	public WriteAutoSaver(WriteHost editor) {
		this.editor = editor;
	}

	/**
	 * Exports the current document as a .doc file into the temp directory.
	 *
	 * @return the path of the written file
	 */
	public String saveDocument() {
		
		String path = getDocumentSavePath(editor);
		
		// A path that still looks URL-encoded is decoded as UTF-8. If decoding throws, the encoded
		// path is kept.
		if (StringUtil.isEncoded(path)) {
			try {
				path = URLDecoder.decode(path, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
    
    XFile xFile = new XFile(path);
    WritePanel panel = editor.getCommandSet().getDividerBox();
    // The cast assumes the panel's document model holds an XMLDocument.
    XMLDocument document = (XMLDocument)panel.getDocumentModel().getDocument(); 

    RtfExporter exporter = null;
    
    try {
      // The writer uses the platform default charset. An exception while opening or exporting
      // skips the recent-file update below.
      OutputStream outputStream = XFUtil.getOutputStream(xFile);
      exporter = new RtfExporter(new OutputStreamWriter(outputStream), document);
      exporter.exportDocument();
      // This is reached only after a successful export. It records the panel's own file name, not
      // the temp path.
      WindowManager.addRecentFile(panel.getFileName());
    } catch (FileNotFoundException e) {
      if (DebugFlags.DEBUG_ENABLED) {
        e.printStackTrace();
      }
    } catch (IOException e) {
      if (DebugFlags.DEBUG_ENABLED) {
        e.printStackTrace();
      }
    }
    
    // The path is returned even when the export failed.
    return path;
	}


	/**
	 * Runs on each action event and overwrites the .wbf file with the current document. The layout
	 * is saved only after a successful export.
	 */
	public void actionPerformed(ActionEvent e) {

		// Do nothing if no document is open.
    if (editor.getCommandSet() == null || editor.getCommandSet().getDividerBox() == null || editor.getCommandSet().getDividerBox().getDocumentModel() == null) {
      return;
    }
    String path = buildAutoSavePath();
    XFile xFile = new XFile(path);
    WritePanel panel = editor.getCommandSet().getDividerBox();
    XMLDocument document = (XMLDocument)panel.getDocumentModel().getDocument(); 
    RtfExporter exporter = null;
    
    try {
      OutputStream outputStream = XFUtil.getOutputStream(xFile);
      exporter = new RtfExporter(new OutputStreamWriter(outputStream), document);
      exporter.exportDocument();
      editor.saveLayout();
    } catch (FileNotFoundException e2) {
      if (DebugFlags.DEBUG_ENABLED) {
        e2.printStackTrace();
      }
    } catch (IOException e2) {
      if (DebugFlags.DEBUG_ENABLED) {
        e2.printStackTrace();
      }
    }
	}
	
	
	/**
	 * delete auto save file.
	 */
	public void deleteAutoSaveFile() {
    if (editor.getCommandSet() == null || editor.getCommandSet().getDividerBox() == null || editor.getCommandSet().getDividerBox().getDocumentModel() == null) {
      return;
    }
        
    // Uses the same path builder as actionPerformed, so it targets exactly the file that method
    // writes.
    File autoFile = new File(buildAutoSavePath());

    if (autoFile.exists()) {
    	autoFile.delete();
    }
	}

	/**
	 * make auto save path
	 * @return the auto save path in the temp directory, ending in .wbf
	 */
	private String buildAutoSavePath() {
		// Choose the appropriate temp directory.
		String tempDir = PathManager.getInstance().getTempDirectory();
		// Adds a trailing separator so the file name can be appended directly.
		if (!tempDir.endsWith(WriteConstants.FILE_SEPARATOR)) {
			tempDir = tempDir + WriteConstants.FILE_SEPARATOR;
		}

    String fileName = new XFile(editor.getCommandSet().getDividerBox().getFileName()).getName();
    
    if(fileName.toLowerCase().endsWith(".wbf".toLowerCase()))
    	return tempDir + fileName;
    else
    	return tempDir + fileName + ".wbf";
	    
	}

	/**
	 * Builds <temp>/<name>.doc from the panel's file name. It does no null checks, so it needs an
	 * open panel.
	 */
	public static String getDocumentSavePath(WriteHost host) {
		// Choose the appropriate temp directory.
		String tempDir = PathManager.getInstance().getTempDirectory();
		if (!tempDir.endsWith(WriteConstants.FILE_SEPARATOR)) {
			tempDir = tempDir + WriteConstants.FILE_SEPARATOR;
		}
	    
	    String path = new XFile(host.getCommandSet().getDividerBox().getFileName()).getPath();
	    
	    if (StringUtil.isEncoded(path)) {
				try {
					path = URLDecoder.decode(path, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
	    
	    // The name is cut at its first dot, so a.b.txt becomes a.doc. Because the test is > 0, a
	    // name starting with a dot, such as .notes, is kept whole.
	    String fileName = new XFile(path).getName();
	    	    
	    // cut the name at its first dot
	    if(fileName.indexOf(".") > 0)
	    	fileName = fileName.substring(0, fileName.indexOf("."));
	    
	    return tempDir + fileName + ".doc";
	}
	


	/**
	 * Returns false for null and ignores case, so X.WBF counts as a .wbf file.
	 */
	public static boolean isWbfFile(String path) {
		if (path != null && path.toLowerCase().endsWith(".wbf".toLowerCase()))
			return true;
		
		return false;
	}

	public static String stripWbfExtension(String fileName) {
		String fileTitle = PathUtil.getBaseName(fileName);

		// Uses lastIndexOf of .wbf anywhere in the title, not only at the end. So notes.WBF gives
		// notes, and a.wbf.bak gives a. A title that is exactly .wbf stays unchanged because index
		// must be > 0.
		int index = fileTitle.toLowerCase().lastIndexOf(".wbf".toLowerCase());
		if (index > 0) {
			fileTitle = fileTitle.substring(0, index);
		}
		return fileTitle;
	}
	
}
