/*
 * Paints a small sample page from the paragraph dialog's current control values, which it reads
 * again on every repaint from the ControlDialog given at construction. paintComponent converts the
 * indent and spacing spins from twips to pixels and takes the first-line mode, line spacing and
 * alignment from combos. It then draws three grey lines, up to five black lines for the paragraph
 * being edited, and up to three grey lines after it.
 */
package com.tf.write.ui.dlg;

import com.tf.common.control.TFSpinControl;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JPanel;

/**
 * The sample page of the paragraph dialogs: grey lines for the paragraphs around, black lines for
 * the paragraph with the indents, spacing, line spacing and alignment being edited.
 */
class ParagraphPreview extends JPanel {
  private static final double SCALE = 1 / 60.0; // twips to pixels of the sample
  private static final int[] LINE_WIDTHS = { 100, 100, 100, 100, 62 }; // percent of the measure

  private final ControlDialog dialog;

  ParagraphPreview(ControlDialog dialog) {
    this.dialog = dialog;
    setBackground(Color.white);
  }

  private int twips(String id) {
    TFSpinControl spin = (TFSpinControl) dialog.findComponent(id);
    // A missing spin counts as 0, and so does one whose field is blank while m() is true, so an
    // emptied field draws as no indent instead of being passed to getSpinInt.
    if (spin == null || spin.m() && spin.textField.getText().trim().length() == 0) return 0;
    return dialog.getSpinInt(id);
  }

  protected void paintComponent(Graphics g) {
    super.paintComponent(g);
    // The measure is the width inside two 10-pixel margins: a 300-pixel panel gives 280.
    int w = getWidth(), margin = 10, measure = w - 2 * margin;
    int left = (int) (twips("IDC_LEFT_MARGIN_SPIN") * SCALE);
    int right = (int) (twips("IDC_RIGHT_MARGIN_SPIN") * SCALE);
    int indent = (int) (twips("IDC_INDENT_SPIN") * SCALE);
    int mode = dialog.getComboIndex("IDC_INDENT_COMBO");
    // Mode 1 moves the first line right by the indent, mode 2 moves it left by the same amount,
    // and any other mode keeps it flush.
    int first = mode == 1 ? indent : mode == 2 ? -indent : 0;
    // Spacing is drawn at a quarter of the indent scale: 240 twips before gives 240 / 60 / 4 = 1
    // pixel.
    int before = (int) (twips("IDC_SPACING_BEFORE_SPIN") * SCALE / 4);
    int after = (int) (twips("IDC_SPACING_AFTER_SPIN") * SCALE / 4);
    double lines = 1;
    int rule = dialog.getComboIndex("IDC_QUICK_LINE_SPACING");
    if (rule == 1) lines = 1.5;
    else if (rule == 2) lines = 2;
    String spacing = dialog.findComponent("IDC_QUICK_LINE_SPACING_SPIN") != null ? "IDC_QUICK_LINE_SPACING_SPIN" : "IDC_LINE_SPACING_SPIN";
    // Index 5 takes the typed multiple, held between 0.5 and 3. The quick spin is read when the
    // dialog has one; otherwise the plain line spacing spin is read.
    if (rule == 5) lines = Math.max(0.5, Math.min(3, dialog.getSpinDouble(spacing)));
    int align = dialog instanceof ParagraphDialog2 ? ParagraphDialog2.getAlignComboIndex((ParagraphDialog2) dialog)
        : dialog.getComboIndex("IDC_ALIGN_COMBO") - 1;
    int y = margin;
    g.setColor(Color.lightGray);
    for (int i = 0; i < 3; i++, y += 4) g.fillRect(margin, y, i == 2 ? measure * 2 / 3 : measure, 2);
    y += before;
    g.setColor(Color.black);
    for (int i = 0; i < LINE_WIDTHS.length && y < getHeight() - 12; i++) {
      int x0 = margin + left + (i == 0 ? first : 0);
      int avail = Math.max(10, measure - left - right - (i == 0 ? first : 0));
      // With alignment 3 or 5, every line but the last fills avail. With any other alignment, the
      // next statement sets those lines to 90, 83 or 76 percent by i % 3. The last line always
      // gets 62 percent.
      int len = i == LINE_WIDTHS.length - 1 || align != 3 && align != 5 ? avail * LINE_WIDTHS[i] / 100 : avail;
      if (align != 3 && align != 5 && i < LINE_WIDTHS.length - 1) len = avail * (90 - 7 * (i % 3)) / 100;
      int x = align == 1 ? x0 + (avail - len) / 2 : align == 2 ? x0 + avail - len : x0;
      g.fillRect(x, y, len, 2);
      // The pitch is 4 pixels times the multiple: 1.5 lines steps 6 pixels, double spacing steps
      // 8.
      y += (int) Math.round(4 * lines);
    }
    y += after;
    g.setColor(Color.lightGray);
    for (int i = 0; i < 3 && y < getHeight() - 2; i++, y += 4) g.fillRect(margin, y, measure, 2);
  }
}
