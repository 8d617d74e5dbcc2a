/*
 * A read-only view of one list level for drawing a preview: the label text, its font, where it
 * starts, and how wide it measures with a given Graphics.
 */
package com.tf.write.text.xml;

import java.awt.Font;
import java.awt.Graphics;

/**
 * A level of a list definition as a preview draws it: its label, its font and where it starts.
 */
public interface ListLevel {

    Font getFont();

    /** Where the label starts, in twips. */
    int getNumberPosition();

    /** The width of the label in twips. */
    int getTextWidth(Graphics g);

    String getText();
}
