package com.tf.write.text.xml;

import java.awt.Graphics;
import java.awt.Shape;

/**
 * Paints the highlight.
 */
public interface HighlightPainter {
	
	/**
	 * Paints the highlight.
	 * 
	 * @param g  	the graphics
	 * @param p0	the start offset
	 * @param p1	the end offset
	 * @param b		the allocated region
	 * @param c		the EditorComponent
	 */
	void paintHighlight(Graphics g, int p0, int p1, Shape b, EditorComponent c);
}
