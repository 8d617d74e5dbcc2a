/*
 * Lays out a ScrollPanel that holds a viewport and two scroll bars. install reads all three from
 * the panel, and addLayoutComponent swaps one of them when a component is added under a constraint
 * key. The preferred and minimum sizes are the insets plus the matching viewport size.
 * layoutContainer gives the viewport the whole area inside the insets and sets bounds on no other
 * component.
 */
package com.tf.write;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.io.Serializable;

import javax.swing.JScrollBar;
import javax.swing.JViewport;
import javax.swing.ScrollPaneConstants;
import javax.swing.Scrollable;

public class ScrollPaneLayout implements LayoutManager, ScrollPaneConstants, Serializable {
    protected JViewport     viewport;

    protected JScrollBar    verticalBar;

    protected JScrollBar    horizontalBar;

    /**
     * Takes the panel's current viewport and bars. It must run before layout, or the fields stay
     * null until components are added with a key.
     */
    public void install(ScrollPanel scrollpane) {
        this.viewport = scrollpane.getViewport();
        this.verticalBar = scrollpane.getVerticalScrollBar();
        this.horizontalBar = scrollpane.getHorizontalScrollBar();
    }

    protected Component replaceComponent(Component comp, Component newComp) {
        // With no previous component, or the same one again, the new one is adopted as is.
        // Otherwise the old component is first removed from its parent container.
        if (comp == null || comp == newComp) return newComp;
        Container parent = comp.getParent();
        parent.remove(comp);
        return newComp;
    }

    public void addLayoutComponent(String s, Component c) {
        // The key must be one of the three ScrollPaneConstants names. Any other key throws
        // IllegalArgumentException, and the held components are left unchanged.
        if (s.equals(VIEWPORT)) {
            this.viewport = (JViewport) replaceComponent(this.viewport, c);
        } else if (s.equals(VERTICAL_SCROLLBAR)) {
            this.verticalBar = (JScrollBar) replaceComponent(this.verticalBar, c);
        } else if (s.equals(HORIZONTAL_SCROLLBAR)) {
            this.horizontalBar = (JScrollBar) replaceComponent(this.horizontalBar, c);
        } else {
            throw new IllegalArgumentException(new StringBuffer().append("invalid layout key ").append(s).toString());
        }
    }

    /**
     * Clears only the slot that holds this exact instance. A component not held here is ignored.
     */
    public void removeLayoutComponent(Component c) {
        if (c == this.viewport)
            this.viewport = null;
        else if (c == this.verticalBar)
            this.verticalBar = null;
        else if (c == this.horizontalBar) this.horizontalBar = null;
    }

    public JViewport getViewport() {
        return this.viewport;
    }

    public JScrollBar getHorizontalScrollBar() {
        return this.horizontalBar;
    }

    private void layoutVerticalBar(boolean vspResizeCorner, Rectangle vpBounds, Rectangle vbBounds, Insets insets, boolean leftToRight) {
        int vsbWidthOrig = vbBounds.width;

        if (vspResizeCorner) {
            int vsbWidthNew = this.verticalBar.getPreferredSize().width;
            vsbWidthNew = Math.max(0, Math.min(vsbWidthNew, vpBounds.width));
            vpBounds.width -= vsbWidthNew;
            vbBounds.width = vsbWidthNew;
            if (leftToRight) {
                vbBounds.x = vpBounds.x + vpBounds.width + insets.right;
            } else {
                vbBounds.x = vpBounds.x - insets.left;
                vpBounds.x += vsbWidthNew;
            }
        } else {
            vpBounds.width += vsbWidthOrig;
        }
    }

    private void layoutHorizontalBar(boolean hspWeAreTheCorner, Rectangle vpBounds, Rectangle hsbBounds, Insets insets) {
        int hsbHeightOrig = hsbBounds.height;

        if (hspWeAreTheCorner) {
            int hsbHeightNew = this.horizontalBar.getPreferredSize().height;
            hsbHeightNew = Math.max(0, Math.min(vpBounds.height, hsbHeightNew));
            vpBounds.height -= hsbHeightNew;
            hsbBounds.y = vpBounds.y + vpBounds.height + insets.bottom;
            hsbBounds.height = hsbHeightNew;
        } else {
            vpBounds.height += hsbHeightOrig;
        }
    }

    /**
     * Scroll bar sizes are not included. With insets of 2 on each side and a 300x200 viewport, the
     * result is 304x204, and with no viewport it is the insets alone.
     */
    public Dimension preferredLayoutSize(Container parent) {
        ScrollPanel scrollpane = (ScrollPanel) parent;

        Insets insets = parent.getInsets();
        int prefWidth = insets.left + insets.right;
        int prefHeight = insets.top + insets.bottom;

        Dimension vsbPrefSize = null;
        Dimension hsbPrefSize = null;
        Dimension viewportPrefSize = null;
        Dimension viewportViewSize = null;

        if (this.viewport != null) {
            viewportPrefSize = this.viewport.getPreferredSize();
            viewportViewSize = this.viewport.getViewSize();
            Component view = this.viewport.getView();
        }

        if (viewportPrefSize != null) {
            prefWidth += viewportPrefSize.width;
            prefHeight += viewportPrefSize.height;
        }

        return new Dimension(prefWidth, prefHeight);
    }

    /**
     * Same sum as the preferred size, but using the viewport's minimum size. With no viewport only
     * the insets count.
     */
    public Dimension minimumLayoutSize(Container parent) {
        ScrollPanel scrollpane = (ScrollPanel) parent;
        Insets insets = parent.getInsets();
        int minWidth = insets.left + insets.right;
        int minHeight = insets.top + insets.bottom;

        if (this.viewport != null) {
            Dimension size = this.viewport.getMinimumSize();

            minWidth += size.width;
            minHeight += size.height;
        }

        return new Dimension(minWidth, minHeight);
    }

    public void layoutContainer(Container parent) {
        ScrollPanel scrollpane = (ScrollPanel) parent;
        Rectangle availR = scrollpane.getBounds();
        // Only the panel's width and height are kept. The rectangle is then moved inside the
        // insets in the panel's own coordinates. A 400x300 panel with insets of 5 gives (5, 5,
        // 390, 290).
        availR.y = availR.x = 0;

        Insets insets = parent.getInsets();
        availR.x = insets.left;
        availR.y = insets.top;
        availR.width -= insets.left + insets.right;
        availR.height -= insets.top + insets.bottom;

        boolean leftToRight = scrollpane.getComponentOrientation().isLeftToRight();

        Component view = ((this.viewport != null) ? this.viewport.getView() : null);
        Dimension viewPrefSize = ((view != null) ? view.getPreferredSize()
                : new Dimension(0, 0));

        Dimension extentSize = ((this.viewport != null) ? this.viewport.toViewCoordinates(availR.getSize())
                : new Dimension(0, 0));

        boolean viewTracksViewportWidth = false;
        boolean viewTracksViewportHeight = false;
        // Insets larger than the panel make the width or height negative. In that case the
        // Scrollable tracking flags stay false.
        boolean isEmpty = availR.width < 0 || availR.height < 0;
        Scrollable sv;
        // Don't bother checking the Scrollable methods if there is no room
        // for the viewport.
        if (!isEmpty && view instanceof Scrollable) {
            sv = ((Scrollable) view);
            viewTracksViewportWidth = sv.getScrollableTracksViewportWidth();
            viewTracksViewportHeight = sv.getScrollableTracksViewportHeight();
        } else {
            sv = null;
        }

        // The viewport takes the whole available area.
        if (this.viewport != null) {
            // The viewport always fills the full inner rectangle, whether or not the view tracks
            // its width or height.
            this.viewport.setBounds(availR);
            if (sv != null) {
                Dimension extent = this.viewport.toViewCoordinates(availR.getSize());
                viewTracksViewportWidth = sv.getScrollableTracksViewportWidth();
                viewTracksViewportHeight = sv.getScrollableTracksViewportHeight();
            }
        }
    }
}
