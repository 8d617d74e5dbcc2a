package com.tf.write.text.xml;

import java.awt.event.ActionEvent;

import com.tf.write.WriteAction;

/**
 * An action that runs the read-only cell selector at the
 * current position of the editor pane.
 */
public class DocumentInfoAction extends WriteAction {

    /** Public constructor. */
    public DocumentInfoAction() {
        super();
    }

    /** Implements ActionListener. */
    public void actionPerformed( ActionEvent ev ) {
        /* find editor pane. */
        WriteEditorPane ed = findTextBody( ev );
        XMLDocument doc = (XMLDocument) ed.getDocument();

        CellSelector table
           = CellSelector.getReadOnlyInstance( ed, false );
        // Without a read-only selector there is nothing to show, so the action does nothing.
        if( table == null )
           return;

        // Shows information for the cell at the caret position.
        table.showInfo( ed.getCaretPosition() );
    }
}
