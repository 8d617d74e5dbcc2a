/*
 * Saves the document as PDF through a file dialog limited to a single PDF filter. After the mode
 * check, it proposes a file name, shows the dialog, and on confirmation passes the dialog to a
 * PDFSaveWorker. On cancel, it queues a refocus of the editor on the Swing event thread. A new
 * document gets a name built from its leading text by Save.buildSaveFileName with ".pdf". An
 * opened document gets its current file name without the extension.
 */
package com.tf.write.action;

import com.tf.common.control.FileChooserDialog;
import com.tf.common.control.FileDialogFactory;
import com.tf.write.FeatureFlags;
import com.tf.write.WriteAction;
import com.tf.write.WriteActionTable;
import com.tf.write.WriteHost;
import com.tf.write.WriteOptions;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.ui.WriteResources2;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.SwingUtilities;

/**
 * Saves the document as PDF.
 * 
 */
public class SaveAsPDF extends WriteAction {

    private static final String[][] pdfFormats = { { WriteResources2.getString("IDMS_DP_TYPE_PDF"), "pdf" } };

    /**
     * {@inheritDoc}
     */
    public void actionPerformed(ActionEvent e) {
        if (!isEnabledInMode(computeMode(findContainer(e)))) {
            return;
        }

        WriteHost controller = findContainer(e);
        WriteEditorPane editPane = controller.getCommandSet().getEditor();

        if (editPane != null) {
            // show the "save as" dialog
            String pdfStr[] = (String[]) WriteActionTable.getActionNames().get("SaveAsPDF");
            FileChooserDialog saveAsDlg = FileDialogFactory.createDialog((Component) controller, pdfStr[1], 1);
            saveAsDlg.setFileFilters(pdfFormats, 0);

            if (controller.getCommandSet().getPanel().isNewDocument()) {
                saveAsDlg.setDirectory(WriteOptions.getDefaultDirectory());

                String filename = "";
                // buildSaveFileName throws when the document structure or a leading field cannot
                // be read, so the fallback is the panel's file name with its extension removed.
                try {
                    filename = Save.buildSaveFileName(controller, ".pdf");
                } catch (Exception e1) {
                    filename = defaultPdfFileName(controller);
                }
                saveAsDlg.setFile(filename);
            } else {
                saveAsDlg.setFile(defaultPdfFileName(controller));
            }

            saveAsDlg.setVisible(true);

            if (saveAsDlg.getResult() == 0) {
            	// run() is called directly, so the PDF save happens on the calling thread before
            	// actionPerformed returns.
            	new PDFSaveWorker(controller, saveAsDlg).run();
                
            }else{
                SwingUtilities.invokeLater(new RefocusAfterPDFCancel(this, editPane));
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    public int computeMode(WriteHost controller) {
        if (FeatureFlags.isDisabled(controller)) {
            return 0;
        }
        return super.computeMode(controller);
    }

    /**
     * Cuts at the last dot, so "report.v2.doc" gives "report.v2". Because iPos must be greater
     * than 0, a name that starts with its only dot, such as ".notes", is kept whole.
     */
    private static String defaultPdfFileName(WriteHost controller) {
        String filename = controller.getCommandSet().getPanel().getFileName();
        int iPos = filename.lastIndexOf(".");
        if (iPos > 0) {
            filename = filename.substring(0, iPos);
        }
        return filename;
    }
}
