/*
 * Listens to the display text field of a link dialog and, on each typed key, flags the owner and
 * re-evaluates its OK button.
 */
package com.tf.write.ui.dlg;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/** Once the user types a display text of a link, it no longer follows the address. */
class DisplayTextKeyListener extends KeyAdapter {
  private final HyperlinkDialog2 owner;

  DisplayTextKeyListener(HyperlinkDialog2 owner) {
    this.owner = owner;
  }

  public void keyTyped(KeyEvent e) {
    HyperlinkDialog2.setUpdatingText(owner, true);
    HyperlinkDialog2.refreshOkButton(owner);
  }
}
