package com.tf.write.ui.dlg;

import com.tf.common.dlgs.event.MarkEvent;
import com.tf.common.dlgs.event.MarkListener;

/**
 * Listener that writes the chosen custom mark into the footnote dialog.
 */
class CustomMarkListener implements MarkListener {
    private final InsertFootnoteDialog footnoteDialog;

    /**
     * <p>
     * Constructs a new <code>CustomMarkListener</code>.
     * </p>
     * 
     * @param footnoteDialog  the <code>InsertFootnoteDialog</code>
     */
    CustomMarkListener(InsertFootnoteDialog footnoteDialog) {
        this.footnoteDialog = footnoteDialog;
    }

    /**
     * {@inheritDoc}
     */
    public void onMarkChanged(MarkEvent mce) {
        // The mark is written as text into the custom mark field; clearing a mark leaves that
        // field unchanged.
        footnoteDialog.setControlText( "IDC_CUSTOM_MARK", String.valueOf( mce.getMark() ) );
    }

    /**
     * {@inheritDoc}
     */
    public void onMarkCleared(MarkEvent mce) {
    }
}
