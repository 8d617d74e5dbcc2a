package com.tf.write.action;

import com.tf.common.control.FileChooserDialog;

/**
 * A worker that saves the document to the file chosen in a dialog.
 * 
 */
public interface SaveAsWorkerInterface {

    /**
     * The dialog the worker takes the target path and options from.
     */
    public FileChooserDialog getDialog();

    /**
     * Runs the save.
     */
    public void execute();

}
