/*
 * Restricts a text field to one character. Inserts are ignored when the text is null or the
 * document already holds one character; otherwise only the first character of the text is
 * inserted, using the char array from ChangeToTableDialog.getScratch(). The field is then fully
 * selected, so the next keystroke replaces the character rather than being rejected.
 */
package com.tf.write.ui.dlg;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

class SingleCharDocument extends PlainDocument {
    private JTextField textField;
    private final ChangeToTableDialog owner;

    public SingleCharDocument(final ChangeToTableDialog owner, JTextField textField) {
        this.owner = owner;
        this.textField = textField;
    }

    public void insertString(int offs, String str, AttributeSet a)
            throws BadLocationException {

        if (str == null) {
            return;
        } else if (getLength() == 1) {
            return;
        }

        // keep only the first character of str
        ChangeToTableDialog.getScratch()[0] = str.charAt(0);

        // insert new value
        super.insertString(offs, new String(ChangeToTableDialog.getScratch()), a);

        // select it for visual effect
        textField.select(0, getLength());
    }
}
