/*
 * Moves a Swing progress bar to each page number reported during printing, then asks the host's
 * size control to refresh its progress display; print uses it on the PrinterJob path.
 */
package com.tf.write.text.xml.view5;

import com.tf.common.filter.PageProgressListener;
import com.tf.write.WriteHost;

import javax.swing.JProgressBar;

/**
 * This is a listener class for control JProgressBar (setValue) to print.
 */
class PrintProgressListener implements PageProgressListener {

    private final JProgressBar progressBar;

    private final WriteHost document;

    PrintProgressListener(JProgressBar progressBar, WriteHost document) {
        this.progressBar = progressBar;
        this.document = document;
    }

    public void onProgress(int currPage) {
        progressBar.setValue(currPage);
        document.getSizeControl().refreshProgress();
    }
}
