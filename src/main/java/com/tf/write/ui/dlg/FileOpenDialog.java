/*
 * Wraps a file dialog made by FileDialogFactory in load mode and runs it from the constructor, so
 * the result getters are ready once the object exists. Filter names are looked up through
 * ResourceManager, and the initial filter comes from WriteOptions.openFileType. Listeners in the
 * package reach the name field, the file dialog and the confirmed flag through the static
 * accessors.
 */
package com.tf.write.ui.dlg;

import com.tf.write.WriteConstants;
import com.tf.write.WriteOptions;
import com.tf.common.manager.ResourceManager;

import java.awt.FileDialog;

import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * A helper class that shows the file open dialog.
 */
public class FileOpenDialog {
    private com.tf.common.control.TFFileDialog fileDialog;
    private JTextField nameField;
    
    private JLabel label;
    private JCheckBox readOnlyCheckBox;
    
    private boolean confirmed;
    private boolean readOnly;
    private int filterIndex;
    private String fileName;
    
    private byte[] fileData;
    
    public FileOpenDialog(JFrame frame) {
        openDialog(frame);
    }
    
    public boolean isConfirmed() {
        return confirmed;
    }
    
    public byte[] getFileData() {
        return fileData;
    }
    
    public boolean isReadOnly() {
        return readOnly;
    }
    
    public String getFileName() {
        return fileName;
    }

    /**
     * Opens the file open dialog.
     */
    private void openDialog(JFrame frame) {
        fileDialog = com.tf.common.control.FileDialogFactory.createFileDialog(frame, null, FileDialog.LOAD);
        fileDialog.setFilters(localizeFilters(WriteConstants.FILE_FILTERS), WriteOptions.openFileType);
        if (WriteOptions.getDefaultDirectory() != null) {}
        // confirmed is reset before showing. If a listener sets it through setConfirmed, the name
        // is taken, trimmed, from the name field; otherwise it comes from the file dialog, and a
        // non-empty choice also saves its directory as the default.
        confirmed = false;
        filterIndex = 0;
        fileDialog.show();
        if(!confirmed) {
            fileName = fileDialog.getFile();
            if(fileName != null && fileName.length() > 0)
                WriteOptions.setDefaultDirectory(fileDialog.getDirectory());
        } else {
            fileName = nameField.getText();
            fileName = fileName.trim();
        }
    }

    /**
     * Localizes the filter strings.
     * @param filters the filters
     */
    private String[][] localizeFilters(String[][] filters) {
        // Replaces the first entry of each filter row with its localized string, in place, and
        // returns the same array.
        for(int i=0; i<filters.length; i++) {
            filters[i][0] = ResourceManager.getString(filters[i][0]);
        }
        return filters;
    }

    /** Access for the listeners of this package (the OK of a typed address). */
    static void setConfirmed(FileOpenDialog dialog, boolean confirmed) {
        dialog.confirmed = confirmed;
    }

    static JTextField getNameField(FileOpenDialog dialog) {
        return dialog.nameField;
    }

    static com.tf.common.control.TFFileDialog getFileDialog(FileOpenDialog dialog) {
        return dialog.fileDialog;
    }
}
