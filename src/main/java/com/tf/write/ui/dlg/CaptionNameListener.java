/*
 * Keeps the IDC_FOLLOW combo in step with the name typed into IDC_NAME. On every document change
 * it removes the previously recorded name from the combo, adds the current text, and records that
 * text in the dialog as the pending name. If the old name was the combo's selection, the new name
 * becomes the selection.
 */
package com.tf.write.ui.dlg;

import com.tf.write.text.xml.ElementProperties;

import javax.swing.JComboBox;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class CaptionNameListener implements DocumentListener {

    private final StyleDialog dialog;

    CaptionNameListener(StyleDialog dialog) {
        this.dialog = dialog;
    }

    public void insertUpdate(DocumentEvent event) {
        syncFollowName(event);
    }

    public void removeUpdate(DocumentEvent event) {
        syncFollowName(event);
    }

    public void changedUpdate(DocumentEvent event) {
        syncFollowName(event);
    }

    private void syncFollowName(DocumentEvent event) {
        // The pending name starts out null, so the first edit seeds it with the edited style's own
        // name. That first edit therefore replaces the style's original entry in the combo.
        if (StyleDialog.getPendingName(dialog) == null) {
            StyleDialog.setPendingName(dialog, ElementProperties.getStyleName(StyleDialog.getEditedStyle(dialog)));
        }

        String newName = dialog.getFieldText("IDC_NAME");
        JComboBox combo = (JComboBox)dialog.findComponent("IDC_FOLLOW");
        // The selection is read before removeItem, because removing the selected entry changes
        // which item is selected.
        boolean wasInherit = StyleDialog.getPendingName(dialog).equals(combo.getSelectedItem());
        combo.removeItem(StyleDialog.getPendingName(dialog));
        combo.addItem(newName);
        StyleDialog.setPendingName(dialog, newName);

        // The text is reselected only when the renamed entry was the selection. For example, while
        // a style follows itself, renaming it keeps it following itself.
        if (wasInherit) {
            dialog.setComboText("IDC_FOLLOW", newName);
        }
    }
}
