/*
 * Every insert, remove or attribute change in a field it is attached to rebuilds the display text
 * as the address plus, when a subject exists, ?subject= and the subject, then refreshes the OK
 * button.
 */
package com.tf.write.ui.dlg;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/** Follows the subject of an e-mail link: the display text shows the address with the subject. */
class MailtoFieldListener implements DocumentListener {
  private final HyperlinkDialog2 owner;

  MailtoFieldListener(HyperlinkDialog2 owner) {
    this.owner = owner;
  }

  public void insertUpdate(DocumentEvent e) {
    sync();
  }

  public void removeUpdate(DocumentEvent e) {
    sync();
  }

  public void changedUpdate(DocumentEvent e) {
    sync();
  }

  private void sync() {
    // Skipped while the display field is read-only or the owner is writing text itself; e.g.
    // address X with subject Hi gives X?subject=Hi.
    if (HyperlinkDialog2.getDisplayTextField(owner).isEditable() && !HyperlinkDialog2.isUpdatingText(owner)) {
      String subject = HyperlinkDialog2.getSubjectField(owner).getText();
      HyperlinkDialog2.getDisplayTextField(owner).setText(HyperlinkDialog2.getEmailAddressField(owner).getText()
          + (subject.length() > 0 ? "?subject=" + subject : ""));
    }
    HyperlinkDialog2.refreshOkButton(owner);
  }
}
