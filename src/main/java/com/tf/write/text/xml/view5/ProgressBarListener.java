package com.tf.write.text.xml.view5;

import javax.swing.JProgressBar;

import com.tf.common.filter.ProgressCallback;
import com.tf.write.WriteHost;

/**
 * BackgroundFormater의 progress bar를 갱신하는 리스너.
 *
 */
class ProgressBarListener implements ProgressCallback {
    private final JProgressBar progressBar;
    private final WriteHost document;
    
    /**
     * Callback that pushes progress values into the bar and refreshes the host's size control.
     */
    ProgressBarListener(JProgressBar progressBar, WriteHost document) {
        this.progressBar = progressBar;
        this.document = document;
    }
    
    /**
     * Notify updating progress bar to GUI.
     *
     * @param progress The progress value.
     */    
    public void updateProgress(final int progress) {
        // Refreshes the size control on every update, so the document extent follows the layout as
        // it grows.
        progressBar.setValue(progress);
        document.getSizeControl().refresh();
    }
}
