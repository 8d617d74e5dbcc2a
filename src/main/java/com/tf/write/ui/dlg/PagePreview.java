/*
 * Draws the section's page scaled into a small square, with its margins and the columns that the
 * dialog's spins describe, read again on every paint.
 */
package com.tf.write.ui.dlg;

import com.tf.write.text.xml.PageSetup;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JPanel;

/** The sample page of the columns dialog: the page of the section with the columns being set. */
class PagePreview extends JPanel {
  private static final int SIZE = 110;
  private final ColumnDialog dialog;
  private final PageSetup page;

  PagePreview(ColumnDialog dialog, PageSetup page) {
    this.dialog = dialog;
    this.page = page != null ? page : new PageSetup();
    setPreferredSize(new Dimension(SIZE, SIZE));
    setOpaque(false);
  }

  /**
   * A spin value in twips; a negative value, or a spin whose read throws, counts as 0.
   */
  private int twips(String id) {
    try {
      return Math.max(0, dialog.getSpinInt(id));
    } catch (RuntimeException e) {
      return 0;
    }
  }

  protected void paintComponent(Graphics g) {
    int pw = Math.max(1, page.getWidth()), ph = Math.max(1, page.getHeight());
    // Fits the longer side into 100 pixels: a 12240 by 15840 twip page gets a scale near 0.0063
    // and is drawn 77 by 100.
    double scale = (SIZE - 10) / (double) Math.max(pw, ph);
    int w = (int) (pw * scale), h = (int) (ph * scale), x0 = (getWidth() - w) / 2, y0 = (getHeight() - h) / 2;
    g.setColor(Color.white);
    g.fillRect(x0, y0, w, h);
    g.setColor(Color.gray);
    g.drawRect(x0, y0, w, h);
    Insets m = page.getMargins() != null ? page.getMargins() : new Insets(1440, 1440, 1440, 1440);
    int left = x0 + (int) (m.left * scale), top = y0 + (int) (m.top * scale);
    int right = x0 + w - (int) (m.right * scale), bottom = y0 + h - (int) (m.bottom * scale);
    // At least one column and at most twenty.
    int count = Math.max(1, Math.min(20, twips("IDC_COL_COUNT")));
    int x = left;
    for (int i = 0; i < count && x < right; i++) {
      // A column without its own width takes an equal share of the text area; each column is at
      // least 2 pixels wide and ends at the right margin at the latest.
      int cw = twips("IDC_COL_WIDTH" + i) > 0 ? (int) (twips("IDC_COL_WIDTH" + i) * scale) : (right - left) / count;
      int end = Math.min(right, x + Math.max(2, cw));
      g.setColor(Color.darkGray);
      for (int y = top; y < bottom; y += 3) g.drawLine(x, y, end, y);
      x = end + (int) (twips("IDC_COL_GAP" + i) * scale);
      // The separator sits halfway across the gap and is left out after the last column.
      if (i < count - 1 && dialog.isChecked("IDC_INSERT_LINE")) {
        g.setColor(Color.black);
        g.drawLine((end + x) / 2, top, (end + x) / 2, bottom);
      }
    }
  }
}
