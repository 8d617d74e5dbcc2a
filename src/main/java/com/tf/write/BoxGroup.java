/*
 * Builds nestable layout groups: a BoxGroup is itself Boundable and keeps a direction, a height, a
 * bounds rectangle and an ordered vector of Boundable children. The static fromString wraps one
 * TextBox in a new group, taking createSingle for null text.
 */
package com.tf.write;

import java.awt.Rectangle;
import java.util.Vector;

public class BoxGroup implements Boundable {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private int height;
    private Rectangle bounds;
    private int direction;
    private Vector children;

    /**
     * Direction 0 is HORIZONTAL; the height defaults to 100.
     */
    public BoxGroup() {
        this(0, 100);
    }

    public BoxGroup(int direction, int height) {
        this.direction = direction;
        this.height = height;
        this.bounds = new Rectangle();
        this.children = new Vector();
    }

    public int getDirection() {
        return this.direction;
    }

    /**
     * Returns the live vector, so changes made through it alter this group's children.
     */
    public Vector getChildren() {
        return this.children;
    }

    public void addChild(Boundable aChild) {
        this.children.add(aChild);
    }

    /**
     * Keeps the caller's rectangle object itself, so later edits to it show through getBounds.
     */
    public void setBounds(Rectangle newBound) {
        this.bounds = newBound;
    }

    public Rectangle getBounds() {
        return this.bounds;
    }

    public void setHeight(int newHeight) {
        this.height = newHeight;
    }

    public int getHeight() {
        return this.height;
    }

    private static BoxGroup createSingle(String text) {
        BoxGroup line = new BoxGroup(HORIZONTAL, 100);

        TextBox boxElement = new TextBox(text);

        line.addChild(boxElement);
        return line;
    }

    /**
     * Wraps the given text in a box group holding a single text box.
     *
     * @param text The text to wrap, may be null.
     * @return A BoxGroup containing the text.
     */
    public static BoxGroup fromString(String text) {
        // Both paths give direction 0 and height 100; null text goes through TextBox(String),
        // other text through TextBox(String, int) with 100.
        if(text == null) {
            return BoxGroup.createSingle(null);
        }

        BoxGroup wrapped = new BoxGroup();

        final TextBox box = new TextBox(text, 100);
        wrapped.addChild(box);
        return wrapped;
    }

}
