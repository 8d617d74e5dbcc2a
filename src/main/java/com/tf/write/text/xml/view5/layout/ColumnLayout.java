/*
 * Composite layout that can also carry one header and one footer layout, each parented to it. When
 * adjusted against another column layout, headers and footers are compared pairwise before the
 * children. It reports the bottom edges of its last children. Its repaint area is widened across
 * the full width of the nearest BlockLayout2 above it.
 */
package com.tf.write.text.xml.view5.layout;

import java.awt.Rectangle;

import com.tf.write.text.xml.view5.ChangedRange;

/**
 * Colulmns. <br>
 */
public class ColumnLayout extends CompositeLayout {

    private SavedStackLayout headerLayout = null;
    private DefaultStackLayout footerLayout = null;

    protected String getLabel() {
        return "[ColumnLayout - x : " + originX + ", y : " + originY + ", w : " + width + ", h : "
                + height + "]";
    }

    /**
     * Sets header.
     * 
     * @param header
     *            header.
     */
    public void setHeader(SavedStackLayout header) {
        // The header must not be null, since it is parented here at once; the same holds for
        // setFooter.
        headerLayout = header;
        header.setParent(this);
    }

    /**
     * Returns the header.
     * 
     * @return the header.
     */
    public SavedStackLayout getHeader() {
        return headerLayout;
    }

    /**
     * Sets footer.
     * 
     * @param footer
     *            footer.
     */
    public void setFooter(DefaultStackLayout footer) {
        footerLayout = footer;
        footer.setParent(this);
    }

    /**
     * Returns the footer.
     * 
     * @return the footer.
     */
    public DefaultStackLayout getFooter() {
        return footerLayout;
    }

    protected void beforeAdjust(Layout that, Rectangle bounds, ChangedRange changedRange) {
        ColumnLayout thisLayout = this;
        // The other layout must be a ColumnLayout, or this cast throws.
        ColumnLayout thatLayout = (ColumnLayout) that;

        adjustPair(thisLayout.headerLayout, thatLayout.headerLayout, bounds, changedRange);
        adjustPair(thisLayout.footerLayout, thatLayout.footerLayout, bounds, changedRange);
    }

    public int getLastEnd() {
        int count = getChildCount();
        if (count == 0) {
            return 0;
        }
        // Bottom edge of the last child: its y origin plus its height, or 0 with no children.
        return getChild(count - 1).getOrigin(1) + getChild(count - 1).getHeight();
    }

    public int getSecondLastEnd() {
        int count = getChildCount();
        if (count > 1) {
            // Needs at least two children; with fewer the result is 0.
            return getChild(count - 2).getOrigin(1) + getChild(count - 2).getHeight();
        } else
            return 0;
    }

    public int getContentEnd() {
        int value = getLastEnd();
        int count = getChildCount();
        // A last LineLayout's trailing space is left out of the content end, but only when that
        // end is positive.
        if (value > 0 && count > 0 && getChild(count - 1) instanceof LineLayout) {
            value -= ((LineLayout) getChild(count - 1)).getTrailingSpace();
        }

        return value;
    }

    protected Rectangle addRepaintBounds(Rectangle current) {
        int x = this.getRootOrigin(0);
        int y = this.getRootOrigin(1);
        int width = this.getSize(0);
        int height = this.getSize(1);

        Layout layout = this;
        // Root origins are measured from the nearest enclosing BlockLayout2, so x 0 is its left
        // edge and the strip spans its whole width. With no such block, the layout's own x and
        // width stay.
        while (!(layout instanceof BlockLayout2) && layout != null) {
            layout = layout.getParent();
        }
        if (layout != null) {
            x = 0;
            width = layout.getSize(0);
        }

        return unionRect(x, y, width, height, current);
    }
}
