// Stand-in for com.tf.common.awt.SystemClipboard of the outside library com.tf.common, which cannot be had; written from this project's calls.
package com.tf.common.awt;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;

/** The clipboard, with a set of flavours a paste accepts. */
public class SystemClipboard {
  private final Clipboard clipboard;
  private DataFlavor[] accepted = {};

  SystemClipboard(Clipboard clipboard) {
    this.clipboard = clipboard;
  }

  public void setContents(Transferable contents, ClipboardOwner owner) {
    clipboard.setContents(contents, owner);
  }

  public Transferable getContents(Object requestor) {
    try {
      return clipboard.getContents(requestor);
    } catch (IllegalStateException e) {
      return null;
    }
  }

  public void setAcceptedFlavors(DataFlavor[] flavors) {
    accepted = flavors == null ? new DataFlavor[0] : flavors;
  }

  /** True when the clipboard holds data in one of the accepted flavours. */
  public boolean hasAcceptedContents() {
    try {
      for (DataFlavor f : accepted) if (clipboard.isDataFlavorAvailable(f)) return true;
    } catch (IllegalStateException e) {
      // the clipboard is busy
    }
    return false;
  }
}
