/*
 * A box with fixed text and a mutable rectangle and height, as a Boundable. setBounds keeps the
 * rectangle it is given without copying, and getBounds returns that same object, so a caller that
 * changes it changes the box.
 */
package com.tf.write;

import java.awt.Rectangle;

/** A box of a BoxGroup holding a piece of text. */
public class TextBox implements Boundable {
    private final String text;
    private Rectangle bounds = new Rectangle();
    private int height;

    public TextBox(String text) {
        // With no height given, the height starts at 0.
        this(text, 0);
    }

    public TextBox(String text, int height) {
        this.text = text;
        this.height = height;
    }

    public String getText() {
        return text;
    }

    public void setBounds(Rectangle newBound) {
        // The height field is separate from the rectangle's height and is not updated by this
        // call.
        bounds = newBound;
    }

    public Rectangle getBounds() {
        return bounds;
    }

    public void setHeight(int newHeight) {
        height = newHeight;
    }

    public int getHeight() {
        return height;
    }
}
