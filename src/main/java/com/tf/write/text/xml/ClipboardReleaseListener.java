package com.tf.write.text.xml;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.Transferable;

/**
 * Clipboard owner that hides the selection once ownership is lost
 * and the component has no focus.
 */
class ClipboardReleaseListener implements ClipboardOwner {
    /** Private constructor to suppress usage from outside. */
    ClipboardReleaseListener( EditorView owner ) {
        super();
        this.owner = owner;
    }

    /** Implements ClipboardOwner.lostOwnership(): */
    public void lostOwnership( Clipboard clp, Transferable contents ) {
        // Acts only while the view still records itself as the owner, so a repeated notification
        // changes nothing.
        if( EditorView.isCopiedToClipboard( owner ) ) {
            EditorView.setCopiedToClipboard( owner, false );
            // The selection stays visible while the component still has focus.
            if(owner.textComponent != null && !owner.textComponent.hasFocus())
                owner.setEditable( false );
        }
    }

    private final EditorView owner;
}
