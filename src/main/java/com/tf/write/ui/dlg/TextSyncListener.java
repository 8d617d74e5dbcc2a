/*
 * Mirrors a HyperlinkDialog2 address field into its display text field on every insert, removal or
 * attribute change. The copy happens only while the display field is editable and the owner is not
 * already updating text; the OK button state is refreshed in every case.
 */
package com.tf.write.ui.dlg;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class TextSyncListener implements DocumentListener {
    private final HyperlinkDialog2 owner;

    TextSyncListener(final HyperlinkDialog2 owner) {
        this.owner = owner;
    }

    public void insertUpdate(DocumentEvent event) {
        syncText();
    }

    public void removeUpdate(DocumentEvent event) {
        syncText();
    }

    public void changedUpdate(DocumentEvent event) {
        syncText();
    }

    private void syncText() {
        if (HyperlinkDialog2.getDisplayTextField(owner).isEditable()
                && !HyperlinkDialog2.isUpdatingText(owner)) {
            HyperlinkDialog2.getDisplayTextField(owner).setText(HyperlinkDialog2.getAddressField(owner).getText());
        }
        HyperlinkDialog2.refreshOkButton(owner);
    }
}
