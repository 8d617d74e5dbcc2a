/*
 * Paints the shared counter kept by CountViewer as one line of text in the count window, read
 * again on every repaint.
 */
package com.tf.write.text.xml.view5.debug;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.JPanel;

class CountPanel extends JPanel 
{
	private Font font;

	private final CountViewer viewer;

	CountPanel(CountViewer viewer) 
	{
		this.viewer = viewer;
		
		font = new Font("Tahoma", Font.PLAIN, 11);
	}

	public void paint(Graphics g) 
	{
		super.paint(g);

		g.setColor(Color.black);
		g.setFont(font);

		g.drawString("Count : " +CountViewer.getCount(), 20, 40);
	}
}
