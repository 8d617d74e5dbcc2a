/*
 * Wraps a Graphics2D and draws a document view with it: text, rectangles, shapes, lines, images,
 * tab leaders, styled lines and on-screen formatting marks, plus the strokes for underline and
 * border styles. Each public drawing call converts its model coordinates to device pixels through
 * UnitConverter with the current scale before reaching AWT, and clip rectangles are converted back
 * the other way. setGraphics resets the scale to 1, so setScale must follow it for each new
 * Graphics2D. setClipRect and the clip helpers push the previous clip on a stack that restoreClip
 * pops. The mark drawers skip their work while printing.
 */
package com.tf.write.text.xml.view5.view;

import com.tf.common.imageutil.DrawableImage;
import com.tf.write.WriteOptions;
import com.tf.write.text.xml.BorderFormat;
import com.tf.write.text.xml.ElementProperties;
import com.tf.write.text.xml.PropertyTable;
import com.tf.write.text.xml.view5.utils.GraphicsUtil;
import com.tf.write.text.xml.view5.utils.UnitConverter;
import com.tf.write.text.xml.view5.utils.stroke.PatternStroke;
import com.tf.write.ui.control.ruler.TabStop;
import com.tf.write.util.MeasurementValue;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Composite;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;
import java.awt.image.ImageObserver;

public class Painter {
    public static final Font DEFAULT_FONT = new Font("Dialog", Font.PLAIN, 11);

    public static final int LEADER_NONE = 0;

    public static final int LEADER_HYPHEN = 2;

    /**
     * Chooses the drawGlyphs path: true draws through drawString or drawChars, false lays the
     * characters out as a left-to-right GlyphVector.
     */
    private static boolean useDrawString = true;

    /**
     * Created on the first line drawn with a PatternStroke and reset with new endpoints for each
     * later one, so one Painter keeps a single Line2D for all of them.
     */
    private java.awt.geom.Line2D.Float reusableLine;

    /**
     * Each row is x1, y1, x2, y2 in device pixels relative to the mark origin, drawn by
     * drawSegments; the mark spans x 0 to 6 and y 0 to 6.
     */
    private static final int[][] tabMarkLines = { { 0, 4, 5, 4 }, { 1, 3, 1, 5 },
            { 2, 2, 2, 6 }, { 6, 0, 6, 3 }, };

    /**
     * Same row layout as tabMarkLines: a vertical line at x 2 from y 0 to 8, with short horizontal
     * lines at y 5 and 6.
     */
    private static final int[][] indentMarkLines = { { 2, 0, 2, 8 },
            { 0, 5, 4, 5 }, { 1, 6, 3, 6 }, };

    /**
     * drawRulerLine compares its item argument with this value to pick the fixed ruler width.
     */
    public static int LEADER_DOT = 1;

    public static int LEADER_DASH = 2;

    private static int maxValue = 255;

    /**
     * The ruler values are model units, since drawRulerLine passes them through drawLine and
     * fillRect, which scale them.
     */
    private static int rulerOffsetY = 150;

    private static int rulerHeight = 15;

    private static int rulerWidth = 2580;

    /**
     * Rows are x1, y1, x2, y2 around a centre row at y 0; the mark spans x 0 to 9, which is the 10
     * pixels drawLeader centres it by.
     */
    private static final int[][] symbolMarkLines = { { 6, -2, 7, -2 },
            { 6, -1, 8, -1 }, { 0, 0, 9, 0 }, { 6, 1, 8, 1 }, { 6, 2, 7, 2 } };

    private Graphics2D graphics;

    /**
     * Holds the clip that was active before each successful setClipRect, clipHorizontal or
     * clipVertical call, so restoreClip can put it back.
     */
    private ClipStack clipStack = new ClipStack(null);

    /**
     * The scratch arrays receive scaled dash patterns in scaleDashArray; each call with a pattern
     * of the same length overwrites the array returned before.
     */
    static float[] scratch2 = new float[2];

    static float[] scratch4 = new float[4];

    static float[] scratch6 = new float[6];

    /**
     * Multiplier used by every coordinate conversion and by setFont; setGraphics sets it back to
     * 1.
     */
    private float scale;

    private boolean printMode = false;

    /**
     * True when print mode was forced with setPrintMode or when GraphicsUtil reports the
     * Graphics2D itself as print graphics; the tab, indent, leader-symbol and middle-dot marks are
     * not drawn then.
     */
    public boolean isPrinting() {
        return printMode || GraphicsUtil.isPrintGraphics(graphics);
    }

    /**
     * True only when printing is detected from the Graphics2D while print mode was not forced.
     */
    public boolean isDirectPrinting() {
        return printMode == false && isPrinting();
    }

    public void setPrintMode(boolean print) {
        printMode = print;
    }

    /**
     * Resets the scale with the new Graphics2D, so a zoom set earlier is lost until setScale is
     * called again.
     */
    public void setGraphics(Graphics2D g2) {
        graphics = g2;
        scale = 1.0f;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public float getScale() {
        return scale;
    }

    Graphics2D getGraphics() {
        return graphics;
    }

    public void setColor(Color color) {
        graphics.setColor(color);
    }

    public Color getColor() {
        return graphics.getColor();
    }

    /**
     * The font is resized by the scale so text matches the scaled coordinates; for example a 10
     * point font at scale 1.5 is set as 15. The passed font itself is not changed.
     */
    public void setFont(Font font) {
        if (scale != 1) {
            graphics.setFont(font.deriveFont(font.getSize2D() * scale));
        } else {
            graphics.setFont(font);
        }
    }

    public void setStroke(Stroke pen) {
        graphics.setStroke(pen);
    }

    public Stroke getStroke() {
        return graphics.getStroke();
    }

    public Composite getComposite() {
        return graphics.getComposite();
    }

    public void setComposite(Composite comp) {
        graphics.setComposite(comp);
    }

    /**
     * Draws the specified string at the given location.
     */
    public void drawStringAt(String str, int x, int y) {
        graphics.drawString(str, deviceValue(x), deviceValue(y));
    }

    /**
     * Unlike drawStringAt, x is a float scaled with scaleFloat, so fractional positions from text
     * layout are kept instead of being rounded to whole units.
     */
    public void drawText(String str, float x, int y) {
        graphics.drawString(str, scaleFloat(x), deviceValue(y));
    }

    public void drawChar(char ch, float x, int y) {
        char[] array = { ch };

        drawGlyphs(graphics, array, 0, 1, scaleFloat(x), deviceValue(y));
    }

    public void drawChars(char[] data, int offset, int length, int x, int y) {
        drawGlyphs(graphics, data, offset, length, deviceValue(x),
                deviceValue(y));
    }

    /**
     * Coordinates arrive already in device pixels. On print graphics the characters are drawn as a
     * String. On screen, a font whose size is 4 or less (after the scaling in setFont, so 8 point
     * at scale 0.5 qualifies) is replaced by hatch lines over the string bounds; larger fonts go
     * through drawChars with x rounded, for example 12.6 becomes 13.
     */
    private static void drawGlyphs(Graphics2D graphics, char[] data,
            int offset, int length, float x, float y) {
        if (useDrawString) {
            if (GraphicsUtil.isPrintGraphics(graphics)) {
                graphics.drawString(String.valueOf(data, offset, length), x, y);
            } else {
                if (graphics.getFont().getSize() <= 4) {
                    java.awt.geom.Rectangle2D bounds = graphics
                            .getFontMetrics()
                            .getStringBounds(data, offset, length, graphics);
                    int asc = graphics.getFontMetrics().getAscent();

                    drawHatchLines(graphics, (int) x, (int) y,
                            (int) bounds.getWidth(), (int) bounds.getHeight(),
                            asc);
                } else {
                    graphics.drawChars(data, offset, length, (int) (x + .5f),
                            (int) y);
                }
            }
        } else {
            int flags;
            boolean rightToLeft = false;

            if (rightToLeft) {
                flags = Font.LAYOUT_RIGHT_TO_LEFT;
            } else {
                flags = Font.LAYOUT_LEFT_TO_RIGHT;
            }

            Font font = graphics.getFont();
            GlyphVector gv = font.layoutGlyphVector(
                    graphics.getFontRenderContext(), data, offset, offset
                            + length, flags);
            graphics.drawGlyphVector(gv, x, y);
        }
    }

    /**
     * Fills the box covering the text, top at y minus ascent, with 45 degree lines starting on
     * every second pixel of its top and left edges. Antialiasing is turned off so the one-pixel
     * lines stay crisp, and set on again at the end.
     */
    private static void drawHatchLines(Graphics2D g, int x, int y, int width,
            int height, int ascent) {
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_OFF);

        int parity = 0;
        int diff = 0;
        int min = Math.min(width, height);

        // Parity anchors the every-second-pixel pattern to the pixel grid: x 10 and y 8 give 10 ^
        // 8 = 2, an even value, so the lines start one pixel further in; x 10 and y 7 give an odd
        // value and start at the edge.
        if (((x ^ y) & 0x01) == 0)
            parity = 1;

        y -= ascent;

        // Lines from the top edge run down-right by min pixels; one that would pass the right edge
        // is cut to end at the last column. With x 0, width 10, height 4, min 4, the line at i 8
        // becomes (8, y) to (9, y + 1).
        for (int i = x + parity; i < x + width; i += 2) {
            if (i + min >= x + width)
                g.drawLine(i, y, x + width - 1, y + ((x + width) - i) - 1);
            else
                g.drawLine(i, y, Math.min(i + min, x + width), Math.min(y
                        + height, y + min));
        }

        // Lines from the left edge, stepping two rows; the row at the top is skipped because the
        // first loop already drew from that corner. A line that would pass the bottom is shortened
        // at both ends: with y 0, height 4, min 4, the row at j 2 ends at (1, 3).
        for (int i = x, j = y + parity; i >= x && j < y + height; j += 2) {
            if (j != y) {
                diff = Math.min(x + width - 1, i + min - 1);
                int tmpY = j + min - 1;
                if (tmpY > y + height - 1) {
                    diff = (i + min - 1) - (tmpY - (y + height - 1));
                    tmpY = y + height - 1;
                }
                g.drawLine(i, j, diff, tmpY);
            }
        }

        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);
    }

    /**
     * Each of the four values is converted on its own, so width and height are rounded
     * independently of x and y.
     */
    public void drawRect(int x, int y, int width, int height) {
        graphics.drawRect(deviceValue(x), deviceValue(y), deviceValue(width),
                deviceValue(height));
    }

    public void drawRectangle(Rectangle rect) {
        drawRect(rect.x, rect.y, rect.width, rect.height);
    }

    public void fillRect(int x, int y, int width, int height) {
        graphics.fillRect(deviceValue(x), deviceValue(y), deviceValue(width),
                deviceValue(height));
    }

    /**
     * The whole shape is converted through UnitConverter.toPixelsScaled before stroking, so curves
     * keep their form at any scale.
     */
    public void drawShape(Shape shape) {
        graphics.draw(unscaleShape(shape));
    }

    public void fillShape(Shape shape) {
        graphics.fill(unscaleShape(shape));
    }

    /**
     * Lines drawn with a PatternStroke go through draw(Shape) with float endpoints in
     * reusableLine; all other strokes use the int drawLine.
     */
    public void drawLine(int x1, int y1, int x2, int y2) {
        if (graphics.getStroke() instanceof PatternStroke) {
            if (reusableLine == null) {
                reusableLine = new java.awt.geom.Line2D.Float();
            }

            reusableLine.setLine(deviceValue(x1), deviceValue(y1),
                    deviceValue(x2), deviceValue(y2));
            graphics.draw(reusableLine);
        } else {
            graphics.drawLine(deviceValue(x1), deviceValue(y1),
                    deviceValue(x2), deviceValue(y2));
        }
    }

    /**
     * The last two values reach Graphics.drawImage as width and height after conversion, so the
     * image is scaled into a box starting at the first two.
     */
    public void drawImage(Image img, int dx1, int dy1, int dx2, int dy2,
            ImageObserver o) {
        graphics.drawImage(img, deviceValue(dx1), deviceValue(dy1),
                deviceValue(dx2), deviceValue(dy2), o);
    }

    /**
     * Converts the box and hands drawing to DrawableImage.draw on the wrapped Graphics2D; whatever
     * that throws reaches the caller.
     */
    public void drawBitmap(DrawableImage bitmap, int x,
            int y, int width, int height, Component component) throws Throwable {
        bitmap.draw(getGraphics(), deviceValue(x), deviceValue(y), deviceValue(width), deviceValue(height), component);
    }

    /**
     * Screen-only mark; it leaves the color set to gray, so callers set their own color before
     * drawing text again.
     */
    public void drawMiddleDot(int x, int y) {
        if (isPrinting()) {
            return;
        }

        graphics.setColor(Color.gray);

        int realX = deviceValue(x);
        int realY = deviceValue(y);

        graphics.drawString("·", realX, realY);
    }

    /**
     * Drawn only on screen and only when showAll or showParagraphMarks is on. The origin is 8
     * pixels above the baseline, so the 7-pixel-high mark sits just above it; x is rounded to the
     * nearest pixel.
     */
    public void drawTabMark(float x, int y) {
        if (isPrinting() == false && (WriteOptions.showAll || WriteOptions.showParagraphMarks)) {
            graphics.setColor(Color.gray);

            drawSegments((int) (scaleFloat(x) + 0.5f),
                    (deviceValue(y) - 8), tabMarkLines);
        }
    }

    /**
     * Also shown for showOptionalBreaks. The origin is 2 pixels right of x and 4 above the
     * baseline, so the 9-pixel-high mark reaches 4 pixels below the baseline.
     */
    public void drawIndentMark(float x, int y) {
        if (isPrinting() == false && (WriteOptions.showAll || WriteOptions.showOptionalBreaks || WriteOptions.showParagraphMarks)) {
            graphics.setColor(Color.gray);

            drawSegments((int) (scaleFloat(x) + 0.5f) + 2,
                    (deviceValue(y) - 4), indentMarkLines);
        }
    }

    /**
     * Offsets are added straight to device coordinates without deviceValue, so the marks keep the
     * same pixel size at every scale.
     */
    private void drawSegments(int x, int y, int[][] segments) {
        for (int i = 0; i < segments.length; i++) {
            graphics.drawLine(x + segments[i][0], y + segments[i][1], x
                    + segments[i][2], y + segments[i][3]);
        }
    }

    /**
     * Converts the tab box to device pixels, fills it with the run's leader character in the run's
     * color and font, then draws the gray tab symbol on screen when tab characters are shown. The
     * color is left as set by this call; the font is restored.
     */
    public void drawLeader(int x, int y, int width, int height, int gap,
            TabStop tab, PropertyTable cb) {

        graphics.getClip();
        int startX = deviceValue(x);
        int startY = deviceValue(y);
        int tabWidth = deviceValue(width);
        int tabHeight = deviceValue(height);
        deviceValue(gap);

        // Centres the 10-pixel symbol in the tab width and raises it to half the height above the
        // baseline plus 2: startX 100 and tabWidth 40 put it at x 115.
        int symboltx = (startX + (tabWidth - 10) / 2);
        int symbolty = (startY - (tabHeight / 2) + 2);

        if (tab != null) {
            // The width is measured with the same leader font and render context as the drawing
            // below and rounded; a null font or a leader code without a character gives 0, and
            // then nothing is drawn.
            int charWidth = (int) Math.round(leaderCharWidth(tab.getLeader(), cb, graphics
                    .getFontRenderContext()));
            char ch = leaderChar(tab.getLeader());
            java.awt.Font leaderFont = leaderFont(cb);
            Color leaderColor = ElementProperties.getColor(cb);

            graphics.setColor(leaderColor);

            java.awt.Font backup = graphics.getFont();
            // The leader font already holds the scale, so it is set directly on the Graphics2D
            // rather than through setFont, which would scale it a second time.
            if (leaderFont != null) {
                graphics.setFont(leaderFont);
            }

            if (ch > 0 && charWidth > 0) {
                char[] chs = { ch };

                // A character is drawn only while a whole one still fits before the end: tabWidth
                // 50 and charWidth 4 draw 12 characters, at offsets 0 to 44, the last ending at
                // 48.
                for (int i = startX; i < startX + tabWidth - charWidth; i += charWidth) {
                    graphics.drawChars(chs, 0, 1, i, startY);
                }
            }

            graphics.setFont(backup);
        }

        // Draw the symbol for leader
        if (isPrinting() == false && (WriteOptions.showAll || WriteOptions.showTabCharacters)) {
            graphics.setColor(Color.gray);

            drawSegments(symboltx, symbolty, symbolMarkLines);
        }
    }

    private double leaderCharWidth(int tabType, PropertyTable cb,
            FontRenderContext frc) {
        char ch = leaderChar(tabType);
        java.awt.Font leaderFont = leaderFont(cb);
        double chWidth = 0;

        if (leaderFont != null && ch > 0) {
            char[] chs = { ch };
            chWidth = leaderFont.getStringBounds(chs, 0, 1, frc).getWidth();
        }

        return chWidth;
    }

    /**
     * Code 0 maps to no character. Any code not listed prints a stack trace and also returns 0
     * rather than throwing, so an unknown leader draws nothing.
     */
    private char leaderChar(int tabType) {
        switch (tabType) {
        case 1: // tbLeaderDot
            return '.';
        case 2: // tbLeaderHyphen
            return '-';
        case 3: // tbLeaderUnderscore
            return '_';
        case 6: // tbLeaderMiddleDot
            return '·';
        case 0: // tbLeaderSpace
            return 0;
        }
        new Exception("지원하지 않거나 잘못된 탭 문자이다. leader type : " + tabType).printStackTrace();
        return 0;
    }

    /**
     * The size is the run's font size times ten converted to pixels, multiplied by the scale and
     * rounded. BOLD is added when ElementProperties.getBooleanValue is true and ITALIC when
     * isItalic is. Without an ASCII font name, or with a size rounding to 0 or less, null is
     * returned.
     */
    private java.awt.Font leaderFont(PropertyTable cb) {
        int szTabLeader = Math.round(UnitConverter.toPixelsExact(ElementProperties.getFontSize(cb)
                * 10)
                * getScale());
        // the run's own font, as the text is drawn in (DocumentStyles.createFont)
        String fontName = ElementProperties.getAsciiFontName(cb);

        int style = Font.PLAIN;
        if (ElementProperties.getBooleanValue(cb)) {
            style |= Font.BOLD;
        }
        if (ElementProperties.isItalic(cb)) {
            style |= Font.ITALIC;
        }

        if (fontName == null || szTabLeader <= 0) {
            return null;
        }

        return new java.awt.Font(fontName, style, szTabLeader);
    }

    // ruler line
    public void drawRulerLine(int item, int x, int y, int locationX) {
        int itemWidth;

        graphics.setColor(Color.gray);

        if (item == LEADER_DOT) {
            itemWidth = rulerWidth;
        } else {
            itemWidth = locationX;
        }

        drawLine(x, y + rulerOffsetY, x + itemWidth - 20, y + rulerOffsetY);
        fillRect(x, y + rulerOffsetY, itemWidth, rulerHeight);
    }

    public int getMaxValue() {
        return maxValue;
    }

    /**
     * The caller's stroke is saved and put back at the end, so the styled stroke never leaks out.
     * The line ends at x + width truncated to an int.
     */
    public void drawLineStyled(int nStyle, int x, int y, float width,
            float pointSize) {

        Stroke bkPen = graphics.getStroke();

        Stroke pen = createLeaderStroke(nStyle, pointSize, scale);
        graphics.setStroke(pen);

        drawLine(x, y, (int) (x + width), y);

        switch (nStyle) {
        // Styles 3 and 16 add a second line over the same x range, placed below y by three times
        // the rounded toTwipsFloat(pointSize) times scale; a product of 20 puts it 60 units lower
        // before conversion.
        case 3:
        case 16:
            // second line below the first one
            int ys = (int) (x + width);
            int xs = y + (int) (UnitConverter.toTwipsFloat(pointSize) * scale + 0.5f) * 3;
            drawLine(x, xs, ys, xs);
            break;
        default:
            break;
        }

        // restore the backed up stroke
        graphics.setStroke(bkPen);
    }

    /**
     * The styles are the model's underline codes (UnderlineValues: 4 dotted, 5 thick, 6 dash ...),
     * as the RTF writer writes them. Styles 9, 14 and 16 (waves) use PatternStroke, whose period
     * and height are 4 and 2 times the scaled width, truncated and raised to at least 1. The heavy
     * styles (5 and 10 to 14, 17) double the width. The dash arrays come from the shared scratch
     * buffers in scaleDashArray.
     */
    public static Stroke createLeaderStroke(int leaderStyle, float lineWidth,
            float scale) {

        Stroke stroke = null;
        // Truncated to an int and at least 1; with lineWidth 1.5 it gives PatternStroke period 4
        // and height 2 at scale 1, and 12 and 6 at scale 2.
        float width = Math.max((int) (lineWidth * scale), 1);

        switch (leaderStyle) {
        case 5:
            stroke = new java.awt.BasicStroke(lineWidth * scale * 2,
                    java.awt.BasicStroke.CAP_BUTT, java.awt.BasicStroke.JOIN_BEVEL);
            break;
        case 4:
            stroke = new java.awt.BasicStroke(lineWidth * scale,
                    java.awt.BasicStroke.CAP_BUTT, java.awt.BasicStroke.JOIN_BEVEL, 0,
                    scaleDashArray(dashPattern2, scale), 0);
            break;
        case 10:
            stroke = new java.awt.BasicStroke(lineWidth * scale * 2,
                    java.awt.BasicStroke.CAP_BUTT, java.awt.BasicStroke.JOIN_BEVEL, 0,
                    scaleDashArray(dashPattern2, scale), 0);
            break;
        case 6:
            stroke = new java.awt.BasicStroke(lineWidth * scale,
                    java.awt.BasicStroke.CAP_BUTT, java.awt.BasicStroke.JOIN_BEVEL, 0,
                    scaleDashArray(dashPattern8, scale), 0);
            break;
        case 11:
            stroke = new java.awt.BasicStroke(lineWidth * scale * 2,
                    java.awt.BasicStroke.CAP_BUTT, java.awt.BasicStroke.JOIN_BEVEL, 0,
                    scaleDashArray(dashPattern8, scale), 0);
            break;
        case 15:
            stroke = new java.awt.BasicStroke(lineWidth * scale,
                    java.awt.BasicStroke.CAP_BUTT, java.awt.BasicStroke.JOIN_BEVEL, 0,
                    scaleDashArray(dashPattern16, scale), 0);
            break;
        case 17:
            stroke = new java.awt.BasicStroke(lineWidth * scale * 2,
                    java.awt.BasicStroke.CAP_BUTT, java.awt.BasicStroke.JOIN_BEVEL, 0,
                    scaleDashArray(dashPattern16, scale), 0);
            break;
        case 7:
            stroke = new java.awt.BasicStroke(lineWidth * scale,
                    java.awt.BasicStroke.CAP_BUTT, java.awt.BasicStroke.JOIN_BEVEL, 0,
                    scaleDashArray(dashPattern8x2, scale), 0);
            break;
        case 12:
            stroke = new java.awt.BasicStroke(lineWidth * scale * 2,
                    java.awt.BasicStroke.CAP_BUTT, java.awt.BasicStroke.JOIN_BEVEL, 0,
                    scaleDashArray(dashPattern8x2, scale), 0);
            break;
        case 8:
            stroke = new java.awt.BasicStroke(lineWidth * scale,
                    java.awt.BasicStroke.CAP_BUTT, java.awt.BasicStroke.JOIN_BEVEL, 0,
                    scaleDashArray(dashPattern6, scale), 0);
            break;
        case 13:
            stroke = new java.awt.BasicStroke(lineWidth * scale * 2,
                    java.awt.BasicStroke.CAP_BUTT, java.awt.BasicStroke.JOIN_BEVEL, 0,
                    scaleDashArray(dashPattern6, scale), 0);
            break;
        case 9:
            stroke = new PatternStroke(lineWidth * scale,
                    width * 4, width * 2);
            break;
        case 14:
            stroke = new PatternStroke(lineWidth * scale
                    * 2, width * 4, width * 2);
            break;
        case 16:
            stroke = new PatternStroke(lineWidth * scale,
                    width * 4, width * 2);
            break;
        // Any style not listed, styles 1 and 3 among them, gets a solid stroke of the scaled
        // width.
        default:
            stroke = new java.awt.BasicStroke(lineWidth * scale,
                    java.awt.BasicStroke.CAP_BUTT, java.awt.BasicStroke.JOIN_BEVEL);
        }
        return stroke;
    }

    private int scaleValue(int x) {
        return UnitConverter.toPointsScaled(x, scale);
    }

    private int deviceValue(int x) {
        return UnitConverter.toPixelsScaled(x, scale);
    }

    private float scaleFloat(float x) {
        return UnitConverter.scaleFloat(x, scale);
    }

    private Rectangle scaleRectangle(Rectangle rect) {
        return UnitConverter.toPointsScaled(rect, scale);
    }

    private Rectangle unscaleRectangle(Rectangle rect) {
        return UnitConverter.toPixelsScaled(rect, scale);
    }

    private Shape scaleShape(Shape shape) {
        if (shape == null)
            return null;

        return UnitConverter.toPointsScaled((shape instanceof Rectangle) ? (Rectangle) shape
                : shape.getBounds(), scale);
    }

    private Shape unscaleShape(Shape shape) {
        if (shape == null)
            return null;

        return UnitConverter.toPixelsScaled(shape, scale);
    }

    static float[] dashPattern2 = { 2, 2 };

    static float[] dashPattern8 = { 8, 4 };

    static float[] dashPattern16 = { 16, 8 };

    static float[] dashPattern8x2 = { 8, 2, 2, 2 };

    static float[] dashPattern6 = { 6, 2, 2, 2, 2, 2 };

    /**
     * Multiplies each entry by the scale into the scratch array of the same length: dashPattern8
     * at scale 0.5 gives 4 and 2. Lengths other than 2, 4 and 6 return null.
     */
    private static float[] scaleDashArray(float[] array, float scale) {
        int len = array.length;
        switch (len) {
        case 2:
            for (int i = 0; i < 2; i++)
                scratch2[i] = array[i] * scale;
            return scratch2;
        case 4:
            for (int i = 0; i < 4; i++)
                scratch4[i] = array[i] * scale;
            return scratch4;
        case 6:
            for (int i = 0; i < 6; i++)
                scratch6[i] = array[i] * scale;
            return scratch6;
        }
        return null;
    }

    /**
     * The device clip bounds are grown by one pixel to the left and up, so (10, 20, 100, 50)
     * becomes (9, 19, 101, 51), and are then converted to model units. With no clip set, null is
     * returned.
     */
    public Rectangle getClipRect() {
        Rectangle clip = graphics.getClipBounds();
        if (clip != null) {
            // Twips are drawn at the nearest pixel, so the clip's first row and column also hold up
            // to half a pixel of twips before them (a table's bottom frame line over the paragraph
            // below): the clip is read from one pixel before.
            clip.add(clip.x - 1, clip.y - 1);
            return scaleRectangle(clip);
        }

        return null;
    }

    /**
     * Set the clip to the rectangle specified.
     * @param clipRect  Rectangle that will set as a clip, or null to remove the clip.
     * @return  If clipRect intersects the current clip (or there is none) returns true, otherwise returns false and the clip is not set.
     */
    public boolean setClipRect(Rectangle clipRect) {
        // Each call returning true pushes exactly one clip, even the null case that removes
        // clipping; a false return pushes nothing. So every true result needs one restoreClip, and
        // a false one none.
        if (clipRect == null) {
            clipStack.push(graphics.getClip());
            graphics.setClip((Shape) null);
            return true;
        } else {
            // Converted to device pixels, then one pixel wider and taller so the right and bottom
            // edge pixels are included.
            clipRect = unscaleRectangle(clipRect);
            clipRect.width++;
            clipRect.height++;

            Shape prevClip = graphics.getClip();
            if (prevClip != null) {
                // The bounds of the previous clip are used, so a non-rectangular clip narrows to
                // its bounding box here.
                Rectangle b = prevClip.getBounds();
                if (clipRect.intersects(b) == false) {
                    return false;
                }
                clipRect = clipRect.intersection(b);
            }
            clipStack.push(prevClip);
            graphics.setClip(clipRect);
            return true;
        }
    }

    /**
     * Puts back the clip saved by the matching set call; with nothing saved it does nothing.
     */
    public void restoreClip() {
        if (clipStack.isEmpty() == false) {
            Shape clip = clipStack.pop();

            graphics.setClip(clip);
        }
    }

    /**
     * Set the clip to the rectangle specified by x and width.
     * The x and width are the left and right position; a negative value
     * keeps the corresponding edge of the current clip.
     * 
     * @param x Left of rectangle that will set as a clip.
     * @param width Right of rectangle that will set as a clip.
     * @return  If the new clip intersects the current clip returns true, otherwise returns false and the clip is not set.
     */
    public boolean clipHorizontal(int x, int width) {
        // The current clip bounds are converted to model units without the one-pixel growth of
        // getClipRect; only left and right are replaced and top and bottom kept. With the clip
        // spanning 0 to 1000, x 200 and width -1 clip to 200 through 1000. With no clip,
        // setClipRect(null) is used, which pushes a null clip and returns true.
        Shape clip = graphics.getClip();
        if (clip != null) {
            clip = clip.getBounds();
            Rectangle rect = scaleRectangle((Rectangle) clip);
            int left = x > -1 ? x : rect.x;
            int right = width > -1 ? width : rect.x + rect.width;

            return setClipRect(new Rectangle(left, rect.y, right - left,
                    rect.height));
        }
        return setClipRect(null);
    }

    /**
     * Set the clip to the rectangle specified by y and height.
     * The y and height are the top and bottom position; a negative value
     * keeps the corresponding edge of the current clip.
     * 
     * @param y Top of rectangle that will set as a clip.
     * @param height Bottom of rectangle that will set as a clip.
     * @return  If the new clip intersects the current clip returns true, otherwise returns false and the clip is not set.
     */
    public boolean clipVertical(int y, int height) {
        // Same as clipHorizontal with the axes swapped: only top and bottom are replaced, the left
        // and width of the current clip are kept.
        Shape clip = graphics.getClip();
        if (clip != null) {
            clip = clip.getBounds();
            Rectangle rect = scaleRectangle((Rectangle) clip);
            int top = y > -1 ? y : rect.y;
            int bottom = height > -1 ? height : rect.y + rect.height;

            return setClipRect(new Rectangle(rect.x, top, rect.width, bottom
                    - top));
        }
        return setClipRect(null);
    }

    /**
     * Create the stroke for the border specified.
     */
    public Stroke createBorderStroke(BorderFormat borderFormat) {
        float lineWidth;
        int nStyle = borderFormat.style;
        Stroke borderStroke = null;

        lineWidth = MeasurementValue.convertUnit(1,
                borderFormat.size / 8f, 5);
        lineWidth *= getScale();

        switch (nStyle) {
        case 0:
        case 66535:
            break;
        // The gap is at least 1: lineWidth 0.5 gives a dash of 0.5 and a gap of 1.
        case 4:
            borderStroke = new BasicStroke(lineWidth, BasicStroke.CAP_BUTT,
                    BasicStroke.JOIN_BEVEL, 0, new float[] { lineWidth,
                            lineWidth < 1 ? 1.0f : lineWidth }, 0);
            break;
        // Dash and gap are four line widths each: lineWidth 2 gives 8 and 8.
        case 5:
            borderStroke = new BasicStroke(lineWidth, BasicStroke.CAP_BUTT,
                    BasicStroke.JOIN_BEVEL, 0, new float[] { lineWidth * 4,
                            lineWidth * 4 }, 0);
            break;
        case 6:
            borderStroke = new BasicStroke(lineWidth, BasicStroke.CAP_BUTT,
                    BasicStroke.JOIN_BEVEL, 0, new float[] { lineWidth * 6,
                            lineWidth * 3, lineWidth * 3, lineWidth * 3 }, 0);
            break;
        case 7: {
            float line2 = 2 * lineWidth;
            borderStroke = new BasicStroke(lineWidth, BasicStroke.CAP_BUTT,
                    BasicStroke.JOIN_BEVEL, 0, new float[] {
                            lineWidth * 5,
                            line2,
                            line2,
                            line2,
                            line2,
                            line2}
            , 0);
        }
        break;
        // The pattern line is 1 wide whatever the border size; only period and height, 8 and 4
        // line widths, follow the size.
        case 18:
            borderStroke = new PatternStroke(1f, lineWidth * 8,
                    lineWidth * 4);
            break;
        case 20:
            borderStroke = new BasicStroke(lineWidth, BasicStroke.CAP_BUTT,
                    BasicStroke.JOIN_BEVEL, 0, new float[] { lineWidth * 4,
                            lineWidth < 1 ? 1.0f : lineWidth }, 0);
            break;
        default:
            borderStroke = new BasicStroke(lineWidth, BasicStroke.CAP_BUTT,
                    BasicStroke.JOIN_BEVEL);
        }

        return borderStroke;
    }

    /**
     * Static, so setShowMarks on any Painter changes the value every instance reads through
     * isShowMarks.
     */
    private static boolean showMarks = false;

    public void setShowMarks(boolean showMarks) {
        Painter.showMarks = showMarks;
    }

    public boolean isShowMarks() {
        return showMarks;
    }

}
