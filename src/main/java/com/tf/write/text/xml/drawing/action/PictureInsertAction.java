/*
 * Picture-insert action that remembers a folder between uses, starting from the DOCS path and
 * keeping whatever PictureInserter.insertPicture returns.
 */
package com.tf.write.text.xml.drawing.action;

import com.tf.common.filesystem.FileSystemSettings;
import com.tf.drawing.action.InsertPictureActionBase;
import com.tf.drawing.PictureInserter;

import java.awt.event.ActionEvent;

class PictureInsertAction extends InsertPictureActionBase {
    
    String lastDirectory;

    public void actionPerformed(ActionEvent e) {
        
        if (lastDirectory == null){
            lastDirectory = FileSystemSettings.getInstance().getPath("DOCS");
        }
        
        // The returned path replaces the stored one, and a null return makes the next call start
        // from DOCS again.
        lastDirectory = PictureInserter.insertPicture(getView(), lastDirectory, true, true);
    }
}
