/*
 * Saves the current document as SVG on whatever thread runs it: an optional waiting dialog for URL
 * targets, a print-style Book built from the editor while the status bar's progress bar is driven,
 * then SvgFileWriter writing that book. The finally block hides progress, closes the dialog and
 * queues RefocusAfterSVGSave on the event thread, so focus returns whatever the outcome. The
 * writer's boolean result is only printed to standard output; a false result is neither shown to
 * the user nor thrown.
 */
package com.tf.write.action;

import com.tf.common.control.AppletFileDialogFactory;
import com.tf.common.filter.SvgFileWriter;
import com.tf.common.util.UrlUtil;
import com.tf.write.WriteHost;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.text.xml.view5.PrintHelper;
import com.tf.write.ui.control.StatusBar;

import java.awt.Component;
import java.awt.Window;
import java.awt.print.Book;

import javax.swing.SwingUtilities;

/**
 * The class is for the saver that saves the document as .svg file. It saves the document by simulate the printing
 * operation. So it has a little different process.
 * 
 */
class SVGSaveWorker implements Runnable {
    private WriteHost view;

    private String filePath;

    /**
     * Constructor of the class
     * 
     * @param view
     *        the view of the document
     * @param filePath
     *        the file path of the saving file
     */
    SVGSaveWorker(WriteHost view, String filePath) {
        this.view = view;
        this.filePath = filePath;

    }

    /**
     * {@inheritDoc}
     */
    public void run() {
        // Waiting dialog only for URL targets; the finally block always closes it and gives focus
        // back.
        Window waitingDialogFor6 = null;

        // show a waiting dialog while saving to a URL
        if (UrlUtil.isUrl(filePath)) {
        	waitingDialogFor6 = AppletFileDialogFactory.showWaitingDialog((Component) view);
        }
        // The same StatusBar supplies the progress bar used while the book is built and the
        // progress shown during the write.
        StatusBar statusBar = view.getSizeControl();
        // The book is laid out from the editor as for printing, then written as SVG.
        Book book = PrintHelper.buildBookWithProgress(view.getCommandSet().getEditor(), statusBar.getProgressBar());
        statusBar.showProgress(1, false);
        try {
        	SvgFileWriter fileWriter = new SvgFileWriter(filePath, book);
        	// The host is passed as the parent component only when it is one; otherwise the writer
        	// gets null.
        	boolean result = fileWriter.write(statusBar, view instanceof Component?(Component)view:null);
        	// The finally block hides the progress again, so the bar is hidden even when writing
        	// throws.
        	statusBar.hideProgress();
        	System.out.println("[SVG Save] " + filePath + " , result = " + result);
        }finally{
        	statusBar.hideProgress();

			if (waitingDialogFor6 != null) {
                AppletFileDialogFactory.closeWaitingDialog(waitingDialogFor6);
        	}

            WriteEditorPane editPane = view.getCommandSet().getPanel().getDocumentModel();
            SwingUtilities.invokeLater(new RefocusAfterSVGSave(this, editPane));
        }
    }
}
