// Stand-in for com.tf.common.control.TFPrintCollateImagePane of the outside library com.tf.common, which cannot be had; written from this project's calls.
package com.tf.common.control;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JPanel;

/** Pictures the page order of two copies: collated (1 2 3, 1 2 3) or not (1 1, 2 2, 3 3). */
public class TFPrintCollateImagePane extends JPanel {
  private boolean collated = true;

  public TFPrintCollateImagePane() {
    setPreferredSize(new Dimension(120, 50));
    setOpaque(false);
  }

  public void setCollated(boolean b) {
    collated = b;
    repaint();
  }

  protected void paintComponent(Graphics g) {
    super.paintComponent(g);
    int x = 4;
    for (int stack = 0; stack < (collated ? 2 : 3); stack++) {
      int n = collated ? 3 : 2;
      for (int p = 0; p < n; p++) {
        int px = x + p * 6, py = 4 + p * 5;
        g.setColor(isEnabled() ? Color.white : getBackground());
        g.fillRect(px, py, 18, 24);
        g.setColor(isEnabled() ? Color.darkGray : Color.gray);
        g.drawRect(px, py, 18, 24);
        g.drawString(String.valueOf(collated ? p + 1 : stack + 1), px + 5, py + 17);
      }
      x += collated ? 50 : 36;
    }
  }
}
