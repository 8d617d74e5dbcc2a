/*
 * Holds a paragraph's list membership: its list id (ilfo), its level (ilvl), one item counter per
 * level, and the label with its font, colour and indents. Each counter counts from its level's
 * start number. ListUtils fills the counters and builds the label. getTabAfter combines the
 * indents, the tab width and the label width into the place where the text begins; the label width
 * is measured with a Graphics' FontMetrics and scaled at 15 twips per pixel. copy duplicates the
 * counter array so a copy can be renumbered on its own, while the label, font and colour
 * references stay shared.
 */
package com.tf.write.text.xml;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

/**
 * The list a paragraph belongs to (w:listPr): its list (w:ilfo) and level (w:ilvl), the item
 * counters of each level, and the label its list definition gives it with the label's font and
 * position. Positions are in twips.
 */
public class ListInfo implements Cloneable {

    /**
     * Length of the default counter array: one counter for each level from 0 to 8.
     */
    private static final int LEVELS = 9;
    /** Twips per pixel on the 96 dpi screen the fonts are sized for. */
    private static final int TWIPS_PER_PIXEL = 15;

    private int ilvl;
    private int ilfo;
    /** The items counted before this one at each level (the label shows start + count). */
    private int[] numbers;
    private String label = "";
    private Font font;
    private Color foreground;
    /** Where the label starts (left indent + first line indent) and where the text starts. */
    private int indent;
    private int tabStop;
    private int hangingIndent;
    /** The tab position after the label. */
    private int width;

    public ListInfo() {
        this(0, 0, null);
    }

    public ListInfo(int ilvl, int ilfo, int[] numbers) {
        this.ilvl = ilvl;
        this.ilfo = ilfo;
        // A passed array is kept, not copied, so the caller and this object share it; null gets a
        // fresh zeroed array.
        this.numbers = numbers != null ? numbers : new int[LEVELS];
    }

    public int getIlvl() {
        return ilvl;
    }

    public void setIlvl(int ilvl) {
        this.ilvl = ilvl;
    }

    public int getLevel() {
        return ilvl;
    }

    public void setLevel(int level) {
        ilvl = level;
    }

    public int getIlfo() {
        return ilfo;
    }

    public void setIlfo(int ilfo) {
        this.ilfo = ilfo;
    }

    /** The id of the list ("\LIST\" + id names it in the styles). */
    public int getListId() {
        return ilfo;
    }

    /**
     * Returns the same ilfo as getListId; no separate override id is stored.
     */
    public int getListOverrideId() {
        return ilfo;
    }

    public int[] getNumbers() {
        // Returns the live array, so writes through it change this item's counters.
        return numbers;
    }

    public int getNumber(int level) {
        return numbers[level];
    }

    public void setNumber(int level, int n) {
        numbers[level] = n;
    }

    public void incrementNumber(int level) {
        numbers[level]++;
    }

    public void decrementNumber(int level) {
        numbers[level]--;
    }

    /** Takes the counters worked out for the item in its list. */
    public void setResolved(int[] resolved) {
        if (resolved != null) {
            // Copies only the overlapping prefix. ListProperties.resolve returns ilvl + 1 entries,
            // so for ilvl 2 entries 0 to 2 are overwritten and entries 3 to 8 keep their old
            // values.
            System.arraycopy(resolved, 0, numbers, 0, Math.min(resolved.length, numbers.length));
        }
    }

    /** The items counted before this one at each level, as the numbering gives them (getNumbers). */
    public int[] getCounts() {
        return numbers;
    }

    public int getCount(int level) {
        return numbers[level];
    }

    public void setCount(int level, int count) {
        numbers[level] = count;
    }

    public String getLabel() {
        return label;
    }

    /** The label as it shows in its font (ListUtils.toDisplayText). */
    public String getDisplayLabel() {
        return ListUtils.toDisplayText(label, font);
    }

    public void setLabel(String label) {
        // Null becomes the empty string, which getLabelWidth measures as 0.
        this.label = label != null ? label : "";
    }

    public Font getFont() {
        return font;
    }

    public void setFont(Font font) {
        this.font = font;
    }

    public Color getForeground() {
        return foreground;
    }

    public void setForeground(Color c) {
        foreground = c;
    }

    /** Sets where the label and the text start from the level's left and first line indents. */
    public void computeTabStop(int left, int first) {
        // Example: left 720 and first -360 give tabStop 720, indent 360 and hangingIndent 360, a
        // label hanging 360 twips left of the text.
        tabStop = left;
        indent = left + first;
        hangingIndent = -first;
    }

    public int getTabStop() {
        return tabStop;
    }

    public int getIndent() {
        return indent;
    }

    public int getHangingIndent() {
        return hangingIndent;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int tabPosition) {
        width = tabPosition;
    }

    /** The width of the label in twips. */
    public int getLabelWidth(Graphics g) {
        // No font or an empty label measures 0, so getTabAfter falls back to the tab position or
        // the left indent.
        if (font == null || label.isEmpty()) {
            return 0;
        }
        FontMetrics fm = g.getFontMetrics(font);
        // Measures the display form, because substituted characters can differ in width from the
        // stored codes; pixels times 15 give twips, so 20 px is 300 twips.
        return fm.stringWidth(getDisplayLabel()) * TWIPS_PER_PIXEL;
    }

    public int getNumberWidth(Graphics g) {
        // The span from the label start to where the text begins, covering the label plus any gap
        // up to the tab.
        return getTabAfter(g) - indent;
    }

    /**
     * Where the text after the label starts: the tab position (or the indent) if the label ends
     * before it, else the end of the label.
     */
    public int getTabAfter(Graphics g) {
        int end = indent + getLabelWidth(g);
        // A tab position (width) at or before the label start is passed over in favour of the left
        // indent (tabStop).
        int stop = width > indent ? width : tabStop;
        // Example: indent 360, a 150-twip label, width 0 and tabStop 720 give end 510 and stop
        // 720, so the text starts at 720. A 500-twip label gives end 860, past the stop, so the
        // text starts at 860.
        return end < stop ? stop : end;
    }

    /** The height of the label's font in twips. */
    public int getNumberHeight() {
        // The font size is multiplied by TWIPS_PER_PIXEL, so size 10 gives 150 and size 10.5 gives
        // 158 after rounding.
        return font == null ? 0 : Math.round(font.getSize2D() * TWIPS_PER_PIXEL);
    }

    public ListInfo copy() {
        try {
            ListInfo c = (ListInfo) super.clone();
            // The counter array is cloned so that renumbering the copy (as updateListNumbers does)
            // leaves the original's counters untouched.
            c.numbers = numbers.clone();
            return c;
        } catch (CloneNotSupportedException e) {
            // Not reached, since the class implements Cloneable.
            throw new InternalError(e);
        }
    }

    public String toString() {
        return "ListInfo[ilfo=" + ilfo + ",ilvl=" + ilvl + ",label=" + label + "]";
    }
}
