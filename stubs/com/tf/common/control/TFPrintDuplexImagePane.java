// Stand-in for com.tf.common.control.TFPrintDuplexImagePane of the outside library com.tf.common, which cannot be had; written from this project's calls.
package com.tf.common.control;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JPanel;

/**
 * Pictures one side of a manual duplex job: the left pane the front sheets (pages 1 3 5), the right
 * pane the back sheets (pages 2 4 6), drawn strong while that side is chosen.
 */
public class TFPrintDuplexImagePane extends JPanel {
  private boolean leftSide, front, back;

  public TFPrintDuplexImagePane() {
    setPreferredSize(new Dimension(70, 50));
    setOpaque(false);
  }

  public void setLeftSide(boolean b) {
    leftSide = b;
    repaint();
  }

  public void setFrontSheet(boolean b) {
    front = b;
    repaint();
  }

  public void setBackSheet(boolean b) {
    back = b;
    repaint();
  }

  protected void paintComponent(Graphics g) {
    super.paintComponent(g);
    boolean on = isEnabled() && (leftSide ? front : back);
    for (int p = 2; p >= 0; p--) {
      int px = 4 + p * 6, py = 4 + p * 5;
      g.setColor(Color.white);
      g.fillRect(px, py, 18, 24);
      g.setColor(on ? Color.black : Color.lightGray);
      g.drawRect(px, py, 18, 24);
      g.drawString(String.valueOf(2 * p + (leftSide ? 1 : 2)), px + 5, py + 17);
    }
  }
}
