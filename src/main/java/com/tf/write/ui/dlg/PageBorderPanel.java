/*
 * Draws a scaled page sample with grey text lines and the page border sides that are switched on
 * and have a style, and maps a click near an edge to that side's dialog control. Side indexes 0 to
 * 3 mean top, left, bottom and right in SIDE_IDS, in enabled, in the border set's side array and
 * in the line table alike, so all four must keep that order.
 */
package com.tf.write.ui.dlg;

import com.tf.write.text.xml.BorderFormat;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;

/**
 * The page border sample of the borders dialog: a page with its text lines and the sides of the
 * page border set that are switched on. A click near a side switches that side's check box.
 */
class PageBorderPanel extends JPanel {
  private static final String[] SIDE_IDS = { "IDC_PAGE_TOP", "IDC_PAGE_LEFT", "IDC_PAGE_BOTTOM", "IDC_PAGE_RIGHT" };
  private static final int MARGIN = 12;

  private final OutlineAndShadeDialog model;
  /**
   * Set only through setSideEnabled; a side is drawn only while its flag here is on.
   */
  private final boolean[] enabled = new boolean[4];

  PageBorderPanel(final OutlineAndShadeDialog model, final OutlineAndShadeDialog settings) {
    this.model = model;
    setPreferredSize(new Dimension(150, 150));
    setBackground(Color.white);
    addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        int side = sideAt(e.getX(), e.getY());
        if (side >= 0) settings.setControlEnabled(SIDE_IDS[side], !settings.isChecked(SIDE_IDS[side]));
      }
    });
  }

  /** Shows or hides a side (0 top, 1 left, 2 bottom, 3 right). */
  void setSideEnabled(int side, boolean on) {
    enabled[side] = on;
    repaint();
  }

  private int sideAt(int x, int y) {
    int w = getWidth() - 2 * MARGIN, h = getHeight() - 2 * MARGIN;
    // Distances from the click to the top, left, bottom and right edges of the inset page; in a
    // 150 by 150 panel a click at (75, 14) gives 2, 63, 124 and 63, so the top is picked.
    int[] d = { Math.abs(y - MARGIN), Math.abs(x - MARGIN), Math.abs(y - MARGIN - h), Math.abs(x - MARGIN - w) };
    int best = -1;
    // Only a distance of 8 pixels or less counts; on a tie the lower index wins, and -1 means no
    // side, which the click handler ignores.
    for (int i = 0; i < 4; i++) if (d[i] <= 8 && (best < 0 || d[i] < d[best])) best = i;
    return best;
  }

  protected void paintComponent(Graphics g0) {
    super.paintComponent(g0);
    // Drawing on a copy keeps the stroke set below out of later painting; the copy is disposed at
    // the end.
    Graphics2D g = (Graphics2D) g0.create();
    int w = getWidth() - 2 * MARGIN, h = getHeight() - 2 * MARGIN;
    g.setColor(Color.lightGray);
    for (int y = MARGIN + 12; y < MARGIN + h - 10; y += 6) g.fillRect(MARGIN + 12, y, w - 24, 2);
    BorderFormat[] sides = OutlineAndShadeDialog.getPageBorderSet(model) == null ? null
        : OutlineAndShadeDialog.getPageBorderSet(model).sideBorders;
    int[][] lines = { { 0, 0, w, 0 }, { 0, 0, 0, h }, { 0, h, w, h }, { w, 0, w, h } };
    for (int i = 0; i < 4; i++) {
      BorderFormat b = sides == null || i >= sides.length ? null : sides[i];
      if (!enabled[i] || b == null || b.style == 0) continue;
      // A quarter of the border width in pixels, never thinner than one.
      int width = Math.max(1, b.width / 4);
      g.setColor(b.color == null ? Color.black : b.color);
      g.setStroke(model.createStroke(b.style, width, 2));
      g.drawLine(MARGIN + lines[i][0], MARGIN + lines[i][1], MARGIN + lines[i][2], MARGIN + lines[i][3]);
    }
    g.dispose();
  }
}
