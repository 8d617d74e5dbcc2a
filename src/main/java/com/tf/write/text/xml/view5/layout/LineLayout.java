/*
 * Lays out one line as a row of LineBlockLayout children and derives the line's metrics from them.
 * Ascent, descent, object height and the before and after spacing are maxima over all children,
 * each cached with Integer.MIN_VALUE meaning not yet computed; the leading parts of the height
 * come from the first child and the trailing parts from the last. positionChildren sets every
 * child's originY against the line's shared ascent, and complete runs it once the blocks are in.
 * The private caches are cleared only when a leading or trailing offset is set, so all blocks must
 * be added before any metric is read.
 */
package com.tf.write.text.xml.view5.layout;

import com.tf.write.debug.DebugFlags;
import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.view5.ChangedRange;
import com.tf.write.text.xml.vml.VmlConstants;

import java.awt.Rectangle;

public class LineLayout extends CompositeLayout implements VmlConstants {

    /**
     * Cached maxima over the children; Integer.MIN_VALUE marks a value not yet computed, and
     * resetCache restores that mark.
     */
    private int cachedObjectHeight = Integer.MIN_VALUE;
    private int cachedAscent = Integer.MIN_VALUE;
    private int cachedDescent = Integer.MIN_VALUE;
    private int cachedLineBefore = Integer.MIN_VALUE;
    private int cachedLineAfter = Integer.MIN_VALUE;

    /**
     * Returns the element of the first block, or null for an empty line.
     */
    public Element getFirstChild() {
        if (getChildCount() == 0) {
            return null;
        }
        return ((LineBlockLayout)getChild(0)).getElement();
    }

    public int getLastChildEndX() {
        int count = getChildCount();
        if (count == 0) {
            return 0;
        }
        // The end x is the last block's break code, not a computed originX plus width.
        return ((LineBlockLayout)getChild(count - 1)).breakType;
    }

    /**
     * Places each block so its baseline meets the line's: originY = line ascent minus block ascent
     * plus leading offset, plus the leading space for every block after the first. Example: line
     * ascent 12, offset 2, space 4: a first block of ascent 9 gets 5, a second of ascent 12 gets
     * 6. Reading getAscent here fills its cache.
     */
    public void positionChildren() {
        int lineAsc = getAscent();
        int topOffset = getLeadingOffset();
        for (int i = 0; i < getChildCount(); i++) {
            LineBlockLayout block = (LineBlockLayout)getChild(i);
            block.originY = lineAsc - block.getAscent() + topOffset + (i > 0 ? getLeadingSpace() : 0);
        }
    }

    /**
     * Builds a one-block line standing in for this one: a UniformLineBlockLayout on the first
     * block's element and start, sized to this whole line with baseWidth 0. The new line's height
     * is then set to this line's height so the new block's own metrics do not decide it. Needs at
     * least one child; the check runs only with debugging on.
     */
    public LineLayout cloneFirstSegment() {

        if (DebugFlags.DEBUG_ENABLED) {
            DebugFlags.assertCondition(getChildCount() > 0);
        }
        LineBlockLayout baseLayout = (LineBlockLayout)getChild(0);
        UniformLineBlockLayout layout = new UniformLineBlockLayout(baseLayout.getElement(), baseLayout
            .getStart());
        layout.height = getHeight();
        layout.width = getWidth();
        layout.baseWidth = 0;

        LineLayout newLine = new LineLayout();
        newLine.appendChild(layout);
        newLine.positionChildren();
        newLine.height = getHeight();
        return newLine;
    }

    /**
     * Sums, top to bottom, the first block's padding and top padding, the maxima of line-before,
     * line height and line-after, and the last block's bottom padding and margin height. Example:
     * 2 + 0 + 3 + 14 + 1 + 0 + 4 = 24. Kept in height until resetCache.
     */
    public int getHeight() {
        if (height == Integer.MIN_VALUE) {
            height = getLeadingSpace() +
                getLeadingOffset() +
                getLineBefore() +
                getLineHeight() +
                getLineAfter() +
                getTrailingOffset() +
                getTrailingSpace();
        }
        return height;
    }

    /**
     * Right edge of the last block (originX plus width), cached; the last child is taken as the
     * rightmost.
     */
    public int getWidth() {
        if (width == Integer.MIN_VALUE) {
            int count = getChildCount();
            if (count <= 0) {
                width = 0;
            } else {
                LineBlockLayout block = (LineBlockLayout)getChild(count - 1);
                width = block.originX + block.getWidth();
            }
        }
        return width;
    }

    /**
     * Like getWidth but from the last block's extent, and not cached.
     */
    public int getExtent() {
        int count = getChildCount();
        if (count <= 0) {
            return 0;
        }

        LineBlockLayout block = (LineBlockLayout)getChild(count - 1);
        return block.originX + block.getExtent();
    }

    /**
     * The larger of object height and ascent, plus descent; e.g. object 20, ascent 12, descent 4
     * give 24.
     */
    public int getLineHeight() {
        return Math.max(getObjectHeight(), getAscent()) + getDescent();
    }

    public int getObjectHeight() {
        if (cachedObjectHeight == Integer.MIN_VALUE) {
            int count = getChildCount();
            for (int i = 0; i < count; i++) {
                LineBlockLayout block = (LineBlockLayout)getChild(i);
                cachedObjectHeight = Math.max(cachedObjectHeight, block.getObjectHeight());
            }
        }
        return cachedObjectHeight;
    }

    /**
     * With no children the loop never runs, nothing is cached and Integer.MIN_VALUE is returned;
     * the same holds for the other cached maxima.
     */
    public int getAscent() {
        if (cachedAscent == Integer.MIN_VALUE) {
            int count = getChildCount();
            for (int i = 0; i < count; i++) {
                LineBlockLayout block = (LineBlockLayout)getChild(i);
                cachedAscent = Math.max(cachedAscent, block.getAscent());
            }
        }
        return cachedAscent;
    }

    public int getDescent() {
        if (cachedDescent == Integer.MIN_VALUE) {
            int count = getChildCount();
            for (int i = 0; i < count; i++) {
                LineBlockLayout block = (LineBlockLayout)getChild(i);
                cachedDescent = Math.max(cachedDescent, block.getDescent());
            }
        }
        return cachedDescent;
    }

    public int getLineBefore() {
        if (cachedLineBefore == Integer.MIN_VALUE) {
            int count = getChildCount();
            for (int i = 0; i < count; i++) {
                LineBlockLayout block = (LineBlockLayout)getChild(i);
                cachedLineBefore = Math.max(cachedLineBefore, block.getLineBefore());
            }
        }
        return cachedLineBefore;
    }

    public int getLineAfter() {
        if (cachedLineAfter == Integer.MIN_VALUE) {
            int count = getChildCount();
            for (int i = 0; i < count; i++) {
                LineBlockLayout block = (LineBlockLayout)getChild(i);
                cachedLineAfter = Math.max(cachedLineAfter, block.getLineAfter());
            }
        }
        return cachedLineAfter;
    }

    /**
     * Reports whether the first block is visible; false for an empty line.
     */
    public boolean hasLeadingBreak() {
        if (getChildCount() <= 0) {
            return false;
        }

        LineBlockLayout block = (LineBlockLayout)getChild(0);
        return block.isVisible();
    }

    /**
     * Reports the last block's isLastLine; false for an empty line.
     */
    public boolean hasTrailingBreak() {
        int count = getChildCount();
        if (count <= 0) {
            return false;
        }

        LineBlockLayout block = (LineBlockLayout)getChild(count - 1);
        return block.isLastLine();
    }

    /**
     * The leading values come from the first block and the trailing ones from the last: padding
     * and top padding above, bottom padding and margin height below; each is 0 for an empty line.
     */
    public int getLeadingSpace() {
        if (getChildCount() <= 0) {
            return 0;
        }

        LineBlockLayout block = (LineBlockLayout)getChild(0);
        return block.getPadding();
    }

    public int getTrailingSpace() {
        int count = getChildCount();
        if (count <= 0) {
            return 0;
        }

        LineBlockLayout block = (LineBlockLayout)getChild(count - 1);
        return block.getMarginHeight();
    }

    public int getLeadingOffset() {
        if (getChildCount() <= 0) {
            return 0;
        }

        LineBlockLayout block = (LineBlockLayout)getChild(0);
        return block.getTopPadding();
    }

    public int getTrailingOffset() {
        int count = getChildCount();
        if (count <= 0) {
            return 0;
        }

        LineBlockLayout block = (LineBlockLayout)getChild(count - 1);
        return block.getBottomPadding();
    }

    /**
     * Writes the first block's top padding, then clears every cache and repositions the blocks so
     * height and each originY take the new offset; does nothing on an empty line.
     */
    public void setLeadingOffset(int offset) {
        if (getChildCount() <= 0) {
            return;
        }

        LineBlockLayout block = (LineBlockLayout)getChild(0);
        block.setTopPadding(offset);
        resetCache();
        positionChildren();
    }

    /**
     * Same as setLeadingOffset, for the last block's bottom padding.
     */
    public void setTrailingOffset(int offset) {
        int count = getChildCount();
        if (count <= 0) {
            return;
        }

        LineBlockLayout block = (LineBlockLayout)getChild(count - 1);
        block.setBottomPadding(offset);
        resetCache();
        positionChildren();
    }

    /**
     * When the inherited adjustment reports a change, this line's repaint rectangle is merged into
     * cacheRect and the other layout then adds its own bounds to that. Always returns false,
     * whatever super.adjustTo returned.
     */
    public boolean adjustTo(Layout layout, Rectangle cacheRect, ChangedRange adjustRange) {
        if (super.adjustTo(layout, cacheRect, adjustRange)) {
            layout.addRepaintBounds(addRepaintBounds(cacheRect));
        }
        return false;
    }

    /**
     * Repaints a band from this line's root y downward, 30 taller than the line; inside a
     * BlockLayout2 it spans the block's full width from x 0, otherwise only the line's own x and
     * width. Example: a line at root y 200, 18 high, in a block 600 wide gives (0, 200, 600, 48)
     * merged into rect.
     */
    protected Rectangle addRepaintBounds(Rectangle rect) {

        Layout parent = this;

        // Starts at this line, which is not a BlockLayout2, and climbs until one is found or the
        // root is passed.
        while (!(parent instanceof BlockLayout2) && parent != null) {
            parent = parent.getParent();
        }

        int x = getRootOrigin(0);
        int y = getRootOrigin(1);
        int width = getSize(0);
        int height = getSize(1);

        if (parent != null) {
            x = 0;
            width = parent.getSize(0);
        }

        // extra margin below the line
        height += 30;

        return unionRect(x, y, width, height, rect);
    }

    /**
     * Also clears the inherited width and height so both are recomputed on the next read.
     */
    private void resetCache() {
        cachedObjectHeight = Integer.MIN_VALUE;
        cachedAscent = Integer.MIN_VALUE;
        cachedDescent = Integer.MIN_VALUE;
        cachedLineBefore = Integer.MIN_VALUE;
        cachedLineAfter = Integer.MIN_VALUE;
        width = Integer.MIN_VALUE;
        height = Integer.MIN_VALUE;
    }

    /**
     * Debug label; the getters it calls fill the caches as a side effect.
     */
    protected String getLabel() {
        StringBuffer buf = new StringBuffer();
        buf.append("[LineLayout");
        buf.append(" - x : ");
        buf.append(originX);
        buf.append(", y : ");
        buf.append(originY);
        buf.append(", width : ");
        buf.append(getWidth());
        buf.append(", objectHeight : ");
        buf.append(getObjectHeight());
        buf.append(", ascent : ");
        buf.append(getAscent());
        buf.append(", descent : ");
        buf.append(getDescent());
        buf.append(", lineBefore : ");
        buf.append(getLineBefore());
        buf.append(", lineAfter : ");
        buf.append(getLineAfter());
        buf.append("]");
        return buf.toString();
    }

    /**
     * True when any block has a marker.
     */
    public boolean hasFloatingChild() {
        int count = this.getChildCount();
        if (count <= 0) {
            return false;
        }
        for (int i = 0; i < count; i++) {
            LineBlockLayout layout = (LineBlockLayout)this.getChild(i);
            if (layout.hasMarker()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sums each block's getMarkerX; collectFormats sizes its array from this.
     */
    public int countRuns() {
        int count = this.getChildCount();
        if (count <= 0) {
            return 0;
        }
        int length = 0;
        for (int i = 0; i < count; i++) {
            LineBlockLayout layout = (LineBlockLayout)getChild(i);
            length += layout.getMarkerX();
        }
        return length;
    }

    /**
     * Each block's runs in sequence, their index made a document offset again: it is kept from the
     * start of the block's element (LineBreakHelper), so a line kept, or laid out again from its
     * cached info, after text went in before it still gives its drawings' offsets. If the runs add
     * up to more than countRuns, this throws.
     */
    public RunEntry[] collectFormats() {
        RunEntry[] entries = new RunEntry[countRuns()];
        if (entries.length == 0) {
            return entries;
        }

        int offset = 0;
        for (int i = 0; i < getChildCount(); i++) {
            RunList rl = ((LineBlockLayout)getChild(i)).getMarker();
            if (rl != null) {
                RunEntry[] rea = rl.toArray();
                for (int j = 0; rea != null && j < rea.length; j++) {
                    // Example: run index 3 in a block whose element starts at offset 120 becomes
                    // 123.
                    entries[offset++] = new RunEntry(rl, rea[j].getLayout(), rea[j].getIndex() + ((LineBlockLayout)getChild(i)).getElement().getStartOffset(), null);
                }
            }
        }
        return entries;
    }

    public boolean hasContentChild() {
        int count = this.getChildCount();
        if (count <= 0) {
            return false;
        }
        for (int i = 0; i < count; i++) {
            LineBlockLayout layout = (LineBlockLayout)this.getChild(i);
            if (layout.getChildElementCount() > 0) {
                return true;
            }
        }
        return false;
    }

    public int countElements() {
        int count = this.getChildCount();
        if (count <= 0) {
            return 0;
        }
        int length = 0;
        for (int i = 0; i < count; i++) {
            length += ((LineBlockLayout)getChild(i)).getChildElementCount();
        }
        return length;
    }

    /**
     * Unlike collectFormats, returns null rather than an empty array when there is nothing to
     * collect; otherwise copies each block's children in block order.
     */
    public Element[] collectElements() {
        Element[] entries = new Element[countElements()];
        if (entries.length == 0) {
            return null;
        }

        int offset = 0;
        for (int i = 0; i < getChildCount(); i++) {
            Element[] ea = ((LineBlockLayout)getChild(i)).getChildren();
            if (ea != null) {
                System.arraycopy(ea, 0, entries, offset, ea.length);
                offset += ea.length;
            }
        }
        return entries;
    }

    /**
     * Lines are equal when their first blocks share the same start format object and start offset;
     * the rest of each line is ignored. Both lines need at least one block.
     */
    public boolean equals(Object o) {
        if (!(o instanceof LineLayout)) {
            return false;
        }
        LineLayout l = (LineLayout)o;
        LineBlockLayout b1 = ((LineBlockLayout)this.getChild(0)),
            b2 = (LineBlockLayout)l.getChild(0);

        return b1.getStartFormat() == b2.getStartFormat() && b1.getStartOffset() == b2.getStartOffset();
    }

    // The names the line builder uses.

    public void addBlock(LineBlockLayout block) {
        // The cached ascent, descent and spacing maxima are not reset here, so blocks must be
        // added before any metric is read; complete then positions them.
        appendChild(block);
    }

    /** Ends the line: the blocks are set on the shared baseline. */
    public void complete() {
        positionChildren();
    }

    public int getBlockCount() {
        return getChildCount();
    }

    public LineBlockLayout getBlock(int i) {
        return (LineBlockLayout)getChild(i);
    }

    /**
     * Offsets are the inherited getStart and getEnd.
     */
    public int getStartOffset() {
        return getStart();
    }

    public int getEndOffset() {
        return getEnd();
    }
}
