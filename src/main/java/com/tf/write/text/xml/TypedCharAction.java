/*
 * Inserts the action command text of a typed-key event into the target editor, but only when the
 * editor is editable and enabled.
 */
package com.tf.write.text.xml;

import java.awt.event.ActionEvent;

/**
 * Inserts typed characters into the editor.
 */
public class TypedCharAction extends EditorAction {

    public TypedCharAction() {
        super( "default-typed" );
    }

    public void actionPerformed( ActionEvent ev ) {
        EditorComponent target = getTextComponent( ev );
        if( target != null ) {
            if( ev != null ) {
                if (!target.isEditable() || !target.isEnabled()) {
                    return;
                }
                String content = ev.getActionCommand();
                int mod = ev.getModifiers();
                // Text passes only when Alt and Ctrl are both down or both up, so Ctrl alone is
                // skipped.
                if( content != null && content.length() > 0 &&
                    ((mod & ActionEvent.ALT_MASK) != 0) ==
                    ((mod & ActionEvent.CTRL_MASK) != 0) ) {
                    char c = content.charAt(0);
                    // Only the first character is checked: control characters below 0x20 (e.g. a
                    // tab) and DEL are dropped.
                    if ((c >= 0x20) && (c != 0x7F)) {
                        target.insertText(content);
                    }
                }
            }
        }
    }
}
