/*
 * Sets the progress bar to each reported page and refreshes the host's progress display; print
 * uses it for printing through a print service or a print file.
 */
package com.tf.write.text.xml.view5;

import com.tf.common.filter.PageProgressListener;
import com.tf.write.WriteHost;

import javax.swing.JProgressBar;

class ProgressBarPrintListener implements PageProgressListener {

    private final JProgressBar progressBar;

    private final WriteHost document;

    ProgressBarPrintListener(JProgressBar progressBar, WriteHost document) {
        this.progressBar = progressBar;
        this.document = document;
    }

    @Override
    public void onProgress(int currPage) {

        progressBar.setValue(currPage);
        document.getSizeControl().refreshProgress();
    }
}
