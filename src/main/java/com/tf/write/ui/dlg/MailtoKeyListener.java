/*
 * Keeps a HyperlinkDialog2 email address field prefixed with "mailto:" after each key release.
 * When the display text field is editable and the owner is not already updating text, the display
 * text is rebuilt from the address and, when present, the subject. The owner's OK button state is
 * refreshed last.
 */
package com.tf.write.ui.dlg;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

class MailtoKeyListener implements KeyListener {
    private final HyperlinkDialog2 owner;

    MailtoKeyListener(final HyperlinkDialog2 owner) {
        this.owner = owner;
    }

    public void keyTyped(KeyEvent e) {
        // empty
    }

    public void keyPressed(KeyEvent e) {
        // empty
    }

    public void keyReleased(KeyEvent e) {
        syncMailto();
    }

    private void syncMailto() {
        // ensure mailto: always prefixes the address
        if (!HyperlinkDialog2.getEmailAddressField(owner).getText().startsWith("mailto:")) {
            // The prefix check is case-sensitive; after prefixing, the caret is moved to the end
            // so typing carries on after the old text.
            HyperlinkDialog2.getEmailAddressField(owner).setText("mailto:" + HyperlinkDialog2.getEmailAddressField(owner).getText());
            HyperlinkDialog2.getEmailAddressField(owner).setCaretPosition(HyperlinkDialog2.getEmailAddressField(owner)
                                                                .getDocument()
                                                                .getLength());
        }

        if (HyperlinkDialog2.getDisplayTextField(owner).isEditable()
                && !HyperlinkDialog2.isUpdatingText(owner)) {
            HyperlinkDialog2.getDisplayTextField(owner).setText(HyperlinkDialog2.getEmailAddressField(owner).getText()
                                                      + (HyperlinkDialog2.getSubjectField(owner).getText().length() > 0
                                                              ? "?subject=" + HyperlinkDialog2.getSubjectField(owner)
                                                                       .getText()
                                                              : ""));
        }
        HyperlinkDialog2.refreshOkButton(owner);
    }
}
