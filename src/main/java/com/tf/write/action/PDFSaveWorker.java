/*
 * Exports the current document as PDF once the user has closed a save dialog. run reads the chosen
 * path and builds a printable Book, showing progress on the status bar. It passes the Book to
 * PdfFilter, then hides progress, closes any wait window and queues a refocus of the editor on the
 * event thread.
 */
package com.tf.write.action;

import com.tf.common.control.AppletFileDialogFactory;
import com.tf.common.control.TFFileDialog;
import com.tf.common.filter.PdfFilter;
import com.tf.common.font.FontUtil;
import com.tf.common.util.FileUtil;
import com.tf.io.XFile;
import com.tf.write.WriteHost;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.text.xml.view5.PrintHelper;
import com.tf.write.ui.control.StatusBar;

import java.awt.Component;
import java.awt.Window;
import java.awt.print.Book;

import javax.swing.SwingUtilities;

/**
 * PDF를 저장하는 클래스
 */
public class PDFSaveWorker implements Runnable {
	private WriteHost frame;
	private TFFileDialog dialog;

	PDFSaveWorker(WriteHost frame, TFFileDialog dialog) {
		this.frame = frame;
		this.dialog = dialog;
	}

	public void run() {
		// Result 0 is the only one that proceeds; with any other result, or a missing directory or
		// name, nothing is written.
		if (dialog.getResult() != 0) {
			return;
		}
		String dir = dialog.getDirectory();
		String name = dialog.getFile();

		if (dir == null || name == null) {
			return;
		}

		// The suffix test ignores case: "Report.PDF" is kept as is, and "report" becomes
		// "report.pdf".
		if (!name.toLowerCase().endsWith(".pdf".toLowerCase())) {
			name += ".pdf";
		}
		XFile f = new XFile(dir + name);

		Window parent = null;

		// The wait window is shown only for network paths and is disposed in the finally block.
		if (FileUtil.isNetworkPath(f.getLocation())) {
			parent = AppletFileDialogFactory.createWaitWindow((Component) frame);
		}

		StatusBar s = frame.getSizeControl();
		Book book = PrintHelper.buildBookWithProgress(frame.getCommandSet().getEditor(), s.getProgressBar());

		s.showProgress(1, false);
		boolean r = false;
		try {
			PdfFilter pdf = new PdfFilter(f.getFilePath(), book);
			r = pdf.export(FontUtil.getDefaultFont(), s,
					(frame instanceof Component) ? (Component) frame : null);
			s.hideProgress();
			System.out.println("[PDF Save] " + f.getFilePath() + " , result = " + r);

		} finally {
			s.hideProgress();
			if (parent != null) {
				AppletFileDialogFactory.disposeWaitWindow(parent);
			}
			WriteEditorPane tp = frame.getCommandSet().getEditor();
			SwingUtilities.invokeLater(new RefocusAfterPDFSave(this, tp));

		}
	}
}
