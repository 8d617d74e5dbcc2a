package com.tf.write.ui.dlg;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.tf.write.PathUtil;

class HyperlinkOkListener implements ActionListener {
    private final FileOpenDialog owner;

    HyperlinkOkListener(final FileOpenDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        FileOpenDialog.setConfirmed(owner, true);
        String text = FileOpenDialog.getNameField(owner).getText();
        if (PathUtil.isBlankPath(text) || (!PathUtil.isBlankPath(text) && text.equalsIgnoreCase("http://"))) {
        } else {
            FileOpenDialog.getFileDialog(owner).setVisible(false);
        }
    }
}
