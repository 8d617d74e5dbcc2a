/*
 * Paints a white, gray-framed sample whose look comes from the shared FontFormat fields. The paint
 * method re-reads them on every repaint, so changing the format and calling repaint is enough to
 * update the sample.
 */
package com.tf.write.ui.dlg;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import com.tf.write.text.xml.view5.utils.UnitConverter;
import com.tf.write.text.xml.view5.view.Painter;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/** The sample of the font dialog: the font name drawn with the formatting being edited. */
class FontPreviewPane extends JPanel {
  private final FontDialog dialog;
  private final FontFormat format;

  FontPreviewPane(FontDialog dialog, FontFormat format) {
    this.dialog = dialog;
    this.format = format;
    setBackground(Color.white);
    setBorder(BorderFactory.createLineBorder(Color.gray));
  }

  protected void paintComponent(Graphics g0) {
    super.paintComponent(g0);
    // Works on a copy of the Graphics so the antialiasing hint and colours don't leak into later
    // painting; the copy is disposed at the end.
    Graphics2D g = (Graphics2D) g0.create();
    g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
    String text = format.fontName == null || format.fontName.length() == 0 ? "AaBbCc" : format.fontName;
    if (format.allCaps || format.smallCaps) text = text.toUpperCase();
    int style = (format.bold ? Font.BOLD : 0) | (format.italic ? Font.ITALIC : 0);
    // A size of zero or less falls back to 12 points. Superscript, subscript or small caps alone
    // shrink it to 70%, so 20 becomes 14, and the result is capped at 48.
    float size = format.fontSize > 0 ? format.fontSize : 12;
    if (format.superscript || format.subscript || (format.smallCaps && !format.allCaps)) size *= 0.7f;
    Font font = new Font(format.fontName, style, 12).deriveFont(Math.min(size, 48f));
    g.setFont(font);
    FontMetrics fm = g.getFontMetrics();
    int w = fm.stringWidth(text);
    // The text is centred but never starts left of 4 pixels: a width of 200 and text of 100 give x
    // 50.
    int x = Math.max(4, (getWidth() - w) / 2);
    // Places the baseline so the glyphs sit at mid-height: a height of 60, ascent of 14 and
    // descent of 4 give y 35.
    int y = (getHeight() + fm.getAscent() - fm.getDescent()) / 2;
    if (format.superscript) y -= fm.getAscent() / 2;
    else if (format.subscript) y += fm.getAscent() / 3;
    Color color = format.foregroundColor == null ? Color.black : format.foregroundColor;
    if (format.hidden) color = Color.gray;
    if (format.shadow) {
      g.setColor(Color.lightGray);
      g.drawString(text, x + 2, y + 2);
    }
    // Emboss and engrave draw a shifted gray copy first, then the main text in white over it.
    if (format.emboss || format.engrave) {
      g.setColor(format.emboss ? Color.lightGray : Color.darkGray);
      g.drawString(text, x - 1, y - 1);
      color = Color.white;
    }
    // Four diagonal copies in the text colour, with white drawn on top, leave hollow outlined
    // letters.
    if (format.outline) {
      g.setColor(color);
      for (int dx = -1; dx <= 1; dx += 2) for (int dy = -1; dy <= 1; dy += 2) g.drawString(text, x + dx, y + dy);
      color = Color.white;
    }
    g.setColor(color);
    g.drawString(text, x, y);
    // Strike lines use the real text colour even for hidden, embossed or outlined text.
    g.setColor(format.foregroundColor == null ? Color.black : format.foregroundColor);
    if (format.strikethrough) g.drawLine(x, y - fm.getAscent() / 3, x + w, y - fm.getAscent() / 3);
    if (format.doubleStrikethrough) {
      g.drawLine(x, y - fm.getAscent() / 3 - 1, x + w, y - fm.getAscent() / 3 - 1);
      g.drawLine(x, y - fm.getAscent() / 3 + 1, x + w, y - fm.getAscent() / 3 + 1);
    }
    if (format.underlineStyle > 0) {
      if (format.underlineColor != null) g.setColor(format.underlineColor);
      // drawn as TextRunView2.paintUnderline draws it: in twips, the thickness a 22nd of the font size, words only (2) leaves out the spaces
      Painter painter = new Painter();
      painter.setGraphics(g);
      for (String word : format.underlineStyle == 2 ? text.split(" ") : new String[] {text}) {
        // A font of 33 points or more gets a thickness of at least 2, and anything smaller gets 1.
        // x then moves past the word and one space, so each word's line starts under that word.
        painter.drawLineStyled(format.underlineStyle, UnitConverter.toTwips(x), UnitConverter.toTwips(y + 2), UnitConverter.toTwips(fm.stringWidth(word)), Math.max(1, Math.round(font.getSize2D() / 22)));
        x += fm.stringWidth(word + " ");
      }
    }
    g.dispose();
  }
}
