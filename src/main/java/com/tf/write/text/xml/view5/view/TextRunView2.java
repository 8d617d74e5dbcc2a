package com.tf.write.text.xml.view5.view;

import com.tf.common.awt.DisplayUtil;
import com.tf.write.WriteOptions;
import com.tf.write.text.xml.Bias;
import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.ElementUtil;
import com.tf.write.text.xml.FieldInfo2;
import com.tf.write.text.xml.FrameAlignment;
import com.tf.write.text.xml.PropertyTable;
import com.tf.write.text.xml.XMLDocument;
import com.tf.write.text.xml.XmlException;
import com.tf.write.text.xml.view5.utils.FontMetricsUtil;
import com.tf.write.text.xml.view5.utils.UnitConverter;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.font.GlyphVector;
import java.awt.geom.Rectangle2D;

/**
 * Draws a run of text and maps between character offsets and positions
 * inside the run.
 */
public class TextRunView2 extends LayoutItem {
    /**
     * Cached width of the run. A negative value means it has not been
     * computed yet.
     */
    protected float      cachedWidth = -1;

    /**
     * Creates a new <tt>TextRunView2</tt>.
     * @param c view context
     * @param e the element paired with this view
     */
    public TextRunView2(ViewContext c, Element e) {
        super(c, e);
    }

    /**
     * Returns the width of the run, computed once and then cached.
     * @return the width of the view
     */
    public float getWidth() {
        // A width of zero is a valid cached value, so only a negative value triggers the
        // computation; the cache is not cleared by anything in this class, so a changed run keeps
        // its old width.
        if (cachedWidth >= 0) {
            return cachedWidth;
        } else {
            // Measuring up to the end offset covers every character of the run, the same sum the
            // caret and hit tests use.
            cachedWidth = widthUpTo(getEndOffset());
            return cachedWidth;
        }
    }

    /**
     * Gets the character specified by offset.
     * 
     * @param offset
     *            offset of the character to get
     * @return a character which is specified by given offset
     */
    protected char charAt(int offset) {
        return ViewContext.getChar(element, offset);
    }

    /**
     * Returns the advance of the character at the given offset including
     * letter spacing, and word spacing for ' ' and '\u3000'.
     * 
     * @param offset
     *            offset of character
     * @return the width of a character
     */
    protected float charAdvance(int offset) {
        char ch = charAt(offset);
        float w = context.getAdvance(offset);
        // Both the ASCII space and the ideographic space U+3000 get word spacing; every character
        // gets letter spacing, so a space gets both.
        if(ch == ' ' || ch == '\u3000'){
            return w + context.getWordSpacing(offset) + context.getLetterSpacing(offset);
        }else{
            return w + context.getLetterSpacing(offset);
        }
    }
    
    /**
     * Get the space taken in front of a space character at the given offset;
     * zero for any other character.
     * @param offset character offset
     * @return the value of left space for a given offset
     */
    protected float getLeadingSpace(int offset){
        char ch = charAt(offset);
        if(ch == ' ' || ch == '\u3000'){
            // Unlike charAdvance, letter spacing is not added here.
            return context.getAdvance(offset) + context.getWordSpacing(offset);
        }else{
            return 0;
        }
    }

    /**
     * Get the summed advances of the characters from the start of the run
     * up to the given offset, without indent or alignment.
     * @param offset offset to add width
     * @return the width up to the given offset
     */
    protected float widthUpTo(int offset) {
        float width = 0;
        int start = getStartOffset();

        // An offset at or before the run start gives zero width, because the loop does not run.
        for (int i = start; i < offset; i++) {
            width += charAdvance(i);
        }
        return width;
    }

    /**
     * Computes the caret shape at the given offset.
     * 
     * @param pos offset value.
     * @param a the allocated region.
     * @param b forward/backward.
     * @param isRtl right to left or not.
     * @return cursor shape.
     * @throws XmlException declared for subclasses.
     */
    public Shape getCursorShape(int pos, Rectangle a, Bias b, boolean isRtl) throws XmlException {
        float bx = context.getStartX(getStartOffset());
        // The caret x is the run start plus the summed advances before pos, so it falls on the
        // left edge of the character at pos.
        float advance = widthUpTo(pos);
        int h = FontMetricsUtil.getAscent(fontMetrics) + FontMetricsUtil.getDescent(fontMetrics);
        Rectangle r = new Rectangle();
        r.setBounds(a);
        r.x = (int) (bx + advance);
        r.width = 0;
        // The box top is the baseline minus the ascent, and its height spans ascent plus descent,
        // so the caret covers the full line of text whatever the allocation height.
        r.y = r.y + getBaseline() - FontMetricsUtil.getAscent(fontMetrics);
        r.height = h;
        return r;
    }

    /**
     * Draws the characters of the run, then any underline or strikethrough,
     * and the border of a field.
     * @param g graphics engine
     * @param shape layout shape
     */
    public void paint(Painter g, Rectangle shape) {
        int y = shape.y + getBaseline();
        float x = shape.x + context.getStartX(getStartOffset());
        char ch;
        float space = 0;
        float startX = x;

        PropertyTable cb = element.getAttributes();
        Font font = findFont(element, getFontIndex());
        // Without a font, nothing of the run is drawn: no characters, no underline and no field
        // border.
        if (font == null)
            return;

        g.setColor(ElementUtil.getColor(cb));
        g.setFont(font);

        // the run's raise (w:position), in half points
        int fontSize = ElementUtil.getPosition(cb);

        FrameAlignment frameAlign = ElementUtil.getFrameProps(element.getParent().getAttributes());
        int adjustYpos = 0;
        // Outside a frame, glyphs sit the raise (half points halved, in twips) above the
        // baseline. Inside a frame the shift is one and a half times that amount.
        if (frameAlign == null || frameAlign.getValue() == null) {
            adjustYpos = y - UnitConverter.toPointsInt(fontSize / 2);
        } else {
            adjustYpos = (int) (y - (float) UnitConverter.toPointsInt(fontSize / 2) * 1.5f);
        }
        adjustYpos += getScriptShift(cb);
        
        int pos = getStartOffset();
        int endPos = getEndOffset();
        while (pos < endPos) {
            ch = charAt(pos);

            float anvance = context.getAdvance(pos);
            switch (ch) {
            case ' ':
            case '\u3000':
                // If this application is not for printing, then draw a dot to represent white space
                if(!g.isPrinting() && (WriteOptions.showAll || WriteOptions.showSpaces)){
                    Color originColor = g.getGraphics().getColor();
                    g.setColor(Color.GRAY);
                    int targetCh = '\u00b7';
                    if(ch != ' '){
                        targetCh = '□'; // draw square for double byte space
                    }
                    GlyphVector glyphvector = font.layoutGlyphVector(g.getGraphics().getFontRenderContext(), new char[]{(char)targetCh}, 0, 1, Font.LAYOUT_LEFT_TO_RIGHT);
                    Rectangle2D viewRecForDot = glyphvector.getVisualBounds();
                    // This centres the mark in the space's advance: half of the advance left over
                    // after the glyph's visual width. For example, an advance of 200 and a glyph
                    // width of 100 shift the mark 50 to the right.
                    float extraMoveForDotChar = (anvance - UnitConverter.toTwipsExact(((int)Math.round(viewRecForDot.getWidth())))) / 2f;
                    // Subtracting the glyph's visual x-offset lines up the visible ink, not the
                    // glyph origin, with the centred position.
                    g.drawChar((char) targetCh, x - (UnitConverter.toTwipsExact(((int) Math.round(viewRecForDot.getX())))- extraMoveForDotChar), adjustYpos);
                    g.setColor(originColor);
                }
                x += charAdvance(pos);
                pos++;
                break;
            case '\n':
                // A newline draws a tab mark but does not advance x.
                g.drawTabMark(x, adjustYpos);
                pos++;
                break;
            default: {
                // A hard break draws a mark lifted by the underline offset and, like the newline,
                // does not advance x.
                if (ch == XMLDocument.AIE_HARDBREAK_VALUE[0]) {
                    g.drawIndentMark(x, adjustYpos - getUnderlineOffset());
                } else {
                    // a control character (a field's marks) has no glyph: a missing-glyph box was drawn
                    if (ch >= ' ') g.drawChar(ch, x, adjustYpos);
                    x += charAdvance(pos);
                }
                pos++;
            }
                break;
            }
        }
        
        // Underline and strikethrough are skipped when the run's drawn width scales to zero pixels
        // or less, for example a run made only of marks that do not advance.
        int fixedWidth = UnitConverter.toPixelsScaled((int)x - (int)startX, g.getScale()); 
        // The strike is drawn in the text's colour, then the underline in its style and colour.
        if(fixedWidth <= 0) {
            // skip underline or strikethrough paint()
        } else {
            if (ElementUtil.isStrikeThrough(cb)) {
                paintStrike(g, shape, (int)startX, (int)x);
            }
            if (ElementUtil.isUnderlined(cb)) {
                paintUnderline(g, shape);
            }
        }

        // paint add border for the field view
        paintBorder(g, shape);
    }

    /**
     * The shift of a run's glyphs below the baseline, in twips: superscript (1) is raised a third
     * of the run's font size, subscript (2) lowered a sixth. The line's layout makes room for it.
     * @param cb the run's attributes
     * @return the shift, negative upwards
     */
    public static int getScriptShift(PropertyTable cb) {
        int scriptShift = UnitConverter.toPointsInt(ElementUtil.getFontSize(cb) / 2) / 3;
        if (ElementUtil.getVerticalAlign(cb) == 1) {
            return -scriptShift;
        } else if (ElementUtil.getVerticalAlign(cb) == 2) {
            return scriptShift / 2;
        }
        return 0;
    }

    /**
     * Tells which model offset within the document a point corresponds to.
     * @param x location in graphics space
     * @param y location in graphics space
     * @param a graphics space allocation
     * @param biasReturn gets result, where we are located
     */
    public int findOffset(float x, float y, Rectangle a, Bias[] biasReturn) {
        float xBound = context.getStartX(getStartOffset());

        float length = 0;
        float lengthBefore = 0;
        
        int endpos = getEndOffset();
        for (int pos = getStartOffset(); pos < endpos; pos++) {
            length = charAdvance(pos);
            // An x left of a character's midpoint picks that character, which rounds each click to
            // the nearest character boundary.
            if (xBound + lengthBefore + length / 2 > x) {
                return pos;
            } else {
                lengthBefore += length;
            }
        }
        // return previous offset.
        return getEndOffset() - 1;
    }

    /**
     * Paints the underline of the run. With style 2 (words) spaces are left out
     * of the underline.
     * @param g Painter object to which you draw underline
     * @param a shape to draw underline
     */
    public void paintUnderline(Painter g, Rectangle a) {
        PropertyTable cb = element.getAttributes();
        if (ElementUtil.hasUnderline(cb) == false) {
            return;
        }
        int currentPos = getStartOffset();
        int endPos = getEndOffset();
        
        int underLineStyle = ElementUtil.getUnderlineStyle(cb);
        Color ulColor = ElementUtil.getUnderlineColor(cb);
        
        // reset y of shape to underline postion
        int y = a.y + (int) context.getUnderlineY(this);
        
        float currentPosition = a.x + context.getStartX(currentPos);
        float startPosition = 0, currentPosX = currentPosition;
        int endAdvance = 0;
        float underLineWidth = 0f;
        char ch;
        boolean shouldContinueUnderline = false;
        
        underLineWidth = context.getUnderlineThickness(this);
        // Style 2 (words) breaks the underline at spaces. Any other style runs it across spaces.
        if (underLineStyle == 2) {
            shouldContinueUnderline = true;
        }
        g.setColor(ulColor);
        
        // while the given range of the string is processed 
        for (int pos = currentPos; pos < endPos; pos++) {
            ch = charAt(pos);
            
            float advance = charAdvance(pos);

            switch (ch) {
                case ' ':
                    // With style 2, the segment so far is drawn when a space is reached, and the
                    // next segment starts after the space.
                    if (shouldContinueUnderline && endAdvance > 0) {
                        g.drawLineStyled(underLineStyle, (int) currentPosX, y, endAdvance, underLineWidth);
                        endAdvance = 0;
                    }
                    currentPosition += advance;
                    if (shouldContinueUnderline == false) {
                        endAdvance += advance;
                    }
                    if (shouldContinueUnderline) {
                        currentPosX = currentPosition;
                    }
                    break;
                // A newline adds nothing to the underline and does not move the position.
                case '\n':
                    break;
                default:
                    // if current position is the end of this string
                    if (pos >= context.getLength() - 1) {
                        // underline to the end of boundary
                        currentPosition += advance;
                        endAdvance += advance;
                    } else {
                        currentPosition += advance;
                        endAdvance += advance;
                    }
                    break;
            }
        }

        // get end position.
        int underlineWidthRight = Math.min((int)(a.x + context.getOrigin(ChildView.X_AXIS) + context.getSize(ChildView.X_AXIS) - currentPosX), endAdvance);

        if (underlineWidthRight > 0) {
            g.drawLineStyled(underLineStyle, (int) currentPosX, y, underlineWidthRight, underLineWidth);
        }
    }

    public String getText() {
        try {
            return element.getDocument().getText(getStartOffset(), getEndOffset() - getStartOffset());
        } catch (XmlException ex) {
            ex.printStackTrace();
            return "";
        }
    }
    
    /**
     * Returns the offset of the character whose middle lies right of the given x.
     * @param x representing the x position.
     */
    public int findOffsetAt(int x) {

        float xBound = context.getStartX(getStartOffset());

        float length = 0;
        float lengthBefore = 0;

        int endpos = getEndOffset();
        for (int pos = getStartOffset(); pos < endpos; pos++) {
            length = charAdvance(pos);
            if (xBound + lengthBefore + length / 2 > x) {
                return pos;
            } else {
                lengthBefore += length;
            }
        }
        // return previous offset.
        return getEndOffset() - 1;
        
    }
    
   /**
    * This method paint border for the field which has border
    * property.
    * 
    * @param g
    *           paint engine
    * @param shape
    *           view shape
    */
    private void paintBorder(Painter g, Shape shape) {
        // the run's own border (w:bdr, Borders and Shading on text) is drawn around its box, printed too
        com.tf.write.text.xml.BorderFormat bdr = ElementUtil.getDefaultBorder(getOwner().getAttributes());
        Stroke bdrStroke = bdr == null ? null : g.createBorderStroke(bdr);
        if (bdrStroke != null) {
            Stroke last = g.getStroke();
            Rectangle box = getBounds(shape.getBounds());
            g.setStroke(bdrStroke);
            g.setColor(bdr.color != null ? bdr.color : Color.BLACK);
            g.drawRect(box.x, box.y, box.width, box.height);
            g.setStroke(last);
        }
        // the dotted field border is not printed
        if(g.isPrinting()) {
            return;
        }
        
        FieldInfo2 fieldFlag = ElementUtil.getElementFlag(getOwner().getAttributes());
        int runType = ElementUtil.getRunType(getOwner().getAttributes());
        // A border is drawn for a field flag of kind 0 or 2, or for a run of type 16, 11, 17 or
        // 12.
        if (fieldFlag != null && (fieldFlag.getKind() == 0 || fieldFlag.getKind() == 2) 
                || runType == 16 || runType == 11
                || runType == 17 || runType == 12) {
            Rectangle rec = toViewRect(shape.getBounds());
            int scaleSize = 1;
            if (DisplayUtil.isHighDensity()) {
                scaleSize = 2;
            }
            Stroke lastStroke = g.getStroke();
            // draw dotted border
            g.setColor(ElementUtil.getColor(element.getAttributes()));
            // The dash is one unit on and scaleSize off, and the gap doubles on high-density
            // displays. The white pass uses phase 0 rather than 1, so its dashes land in the gaps
            // of the coloured pass, giving alternating coloured and white dots.
            g.setStroke(new BasicStroke(1.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL, 0.0f, 
                    new float[]{1, scaleSize}, 1.0f)); 
            // foreground
            g.drawRect(rec.x, rec.y, rec.width,
                    rec.height);
            // background line gap between two strokes- white line
            g.setColor(Color.WHITE);
            g.setStroke(new BasicStroke(1.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL, 0.0f, 
                    new float[]{1, scaleSize}, 0.0f)); 
            // background
            g.drawRect(rec.x, rec.y, rec.width,
                    rec.height);

            // restore the previous stroke.
            g.setStroke(lastStroke);
        }
    }


    /** The font the run is drawn in (index 0: the run's own font). */
    protected Font findFont(Element e, int index) {
        return getFont(e, false);
    }

    protected Font getFont(Element e, boolean requiresPlainFont) {
        return ViewContext.getElementFont(e, requiresPlainFont);
    }
}
