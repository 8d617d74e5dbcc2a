/*
 * Base panel for preview tiles: paint draws a bevelled frame, then the subclass content, then
 * either a blue double selection rectangle or a gray focus rectangle. Selection outranks focus,
 * and neither mark is drawn while paintEnabled is false.
 */
package com.tf.write.ui.dlg;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JPanel;

/**
 * 여러 미리보기 영역을 만드는 기본이 되는 클래스.
 * 
 */
public abstract class PreviewBase extends JPanel {
	private String title;
	private boolean selected;
	private boolean focused;
	private boolean paintEnabled;

	public PreviewBase(String title) {
		paintEnabled = true;
		this.title = title;
		setBackground(Color.white);
		return;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
		updateUI();
		return;
	}

	public void setFocused(boolean focused) {
		this.focused = focused;
		// Gaining focus while selected changes nothing on screen, because the selection mark hides
		// focus, so it skips the refresh.
		if (!this.focused || !selected) {
			updateUI();
		}
		return;
	}

	public void setPaintEnabled(boolean paintEnabled) {
		this.paintEnabled = paintEnabled;
		return;
	}

	public String getTitle() {
		return title;
	}

	public void paint(Graphics g) {
		super.paint(g);
		paintFrame(g);
		paintContent(g);
		if (paintEnabled) {
			if (selected)
				paintSelection(g);
			else if (focused)
				paintFocus(g);
		}
		return;
	}

	public abstract void paintContent(Graphics graphics);

	/**
	 * Gray and black lines on the top and left edges and light gray on the bottom and right give a
	 * sunken border two pixels wide.
	 */
	private void paintFrame(Graphics g) {
		int width = getWidth();
		int height = getHeight();
		g.setColor(new Color(128, 128, 128));
		g.drawLine(0, 0, width - 2, 0);
		g.drawLine(0, 0, 0, height - 2);
		g.setColor(Color.black);
		g.drawLine(1, 1, width - 3, 1);
		g.drawLine(1, 1, 1, height - 3);
		g.setColor(new Color(192, 192, 192));
		g.drawLine(width - 2, 1, width - 2, height - 2);
		g.drawLine(1, height - 2, width - 2, height - 2);
	}

	/**
	 * Two nested rectangles, inset 3 and 4 pixels, make a two-pixel blue border inside the frame.
	 */
	private void paintSelection(Graphics g) {
		g.setColor(Color.blue);
		g.drawRect(3, 3, getWidth() - 7, getHeight() - 7);
		g.drawRect(4, 4, getWidth() - 9, getHeight() - 9);
	}

	private void paintFocus(Graphics g) {
		g.setColor(Color.gray);
		g.drawRect(4, 4, getWidth() - 9, getHeight() - 9);
	}
}
