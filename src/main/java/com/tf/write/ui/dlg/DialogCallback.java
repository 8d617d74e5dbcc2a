/*
 * Passes a tag name and a character in, and reads a string and a character back.
 */
package com.tf.write.ui.dlg;

public interface DialogCallback {

    public abstract void setValue(String tagName, char ch);
    public abstract String getValue();
    public abstract char getChar();
}
