package com.tf.write.text.xml;

import java.awt.event.ActionEvent;

import javax.swing.UIManager;

/**
 * An action that inserts a tab character with a fixed tab setting.
 */
public class BackTabAction extends StyledEditorAction {

    /** Default constructor. */
    public BackTabAction() {
        super("BackwardTabAction");
    }

    /** Implements ActionListener. */
    public void actionPerformed( ActionEvent ev ) {
        /* inspect event. */
        EditorComponent tgt = getTextComponent( ev );
        if( tgt != null ) {
            if( !tgt.isEditable() || !tgt.isEnabled() ) {
                // Read-only or disabled targets give look-and-feel feedback instead of inserting
                // anything.
                UIManager.getLookAndFeel().provideErrorFeedback(tgt);
                return;
            }
            /* find target editor pane. */
            WriteEditorPane editor = getEditorPane( ev );
            AttributeSet2 aset = getStyledEditorKit( editor ).getInputAttributes();

            /* prepare TAB. */
            if (!TextEditActions.handleTab(ev, editor)) {
                return;
            }
            // The attributes are set before the insertion so that the inserted tab picks them up.
            ElementUtil.setTabAlignment( aset, 3 );
            ElementUtil.setBorderSpec( aset, new BorderSpec(180, "none", 2) );
            tgt.insertText( "\t" );
        }
    }
}
