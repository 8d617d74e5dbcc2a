package com.tf.write;

import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.LayoutManager;
import java.awt.Point;

import javax.swing.JComponent;
import javax.swing.JScrollBar;
import javax.swing.JViewport;
import javax.swing.ScrollPaneConstants;
import javax.swing.plaf.ScrollPaneUI;

/**
 * ScrollPane 을 가지고 있는 panel
 * 
 * @see javax.swing.ScrollPaneConstants
 * @see javax.swing.JViewport
 * @see javax.swing.JScrollBar
 * @see javax.swing.plaf.ScrollPaneUI
 */
public class ScrollPanel extends JComponent implements ScrollPaneConstants {

    /**
     * much more quickly scroll.
     */
    public static final int UNIT_INCREMENT = 20;

    /**
     * the viewport.
     */
    protected JViewport viewport;

    /**
     * the vertical scroll bar.
     */
    protected JScrollBar verticalScrollBar;

    /**
     * the horizontal scroll pane.
     */
    protected JScrollBar horizontalScrollBar;
    
    /** true if wheel scrolling is enabled */
    private boolean wheelScrollingEnabled = true;    

	/**
	 * the constructor.
	 * 
	 * @param hsb
	 *            the horizontal scroll bar
	 * @param vsb
	 *            the vertical scroll bar
	 * @param view
	 *            the view in the panel.
	 */
    public ScrollPanel(JScrollBar hsb, JScrollBar vsb, Component view) {
    	// Both bars are required; a null bar fails on setUnitIncrement below.
    	this.verticalScrollBar = vsb;
    	this.horizontalScrollBar = hsb;
        
        // 20 pixels per unit step, coarser than the JScrollBar default of 1.
        this.verticalScrollBar.setUnitIncrement(UNIT_INCREMENT);
        this.horizontalScrollBar.setUnitIncrement(UNIT_INCREMENT);        
        
        // Set the scrollpane layout
    	setLayout(new ScrollPaneLayout());
    	
    	// Set the viewport
        setViewport(createViewport());
        // A null view leaves the viewport empty; setViewportView can add one later.
        if(view != null) {
        	setViewportView(view);
        }
        
        setOpaque(true);
        // Installs a fresh ScrollPanelUI, the same call Swing makes on a look-and-feel change.
        updateUI();
        
        // Right-to-left panels start at the far right edge by requesting the largest possible x.
        if (!getComponentOrientation().isLeftToRight()) {
        	this.viewport.setViewPosition(new Point(Integer.MAX_VALUE, 0));
        }
    }

    /**
     * Returns the {@link ScrollPaneUI} that renders this component.
     * 
     * @return the {@link ScrollPaneUI} that renders this component
     */
    public ScrollPaneUI getScrollPaneUI() {
        return (ScrollPaneUI) ui;
    }

    /**
     * Sets the {@link ScrollPaneUI} that renders this component.
     * 
     * @param ui -
     *            {@link ScrollPaneUI} that renders this component
     */
    public void setScrollPaneUI(ScrollPaneUI ui) {
        super.setUI(ui);
    }

    /**
     * Replaces the current UI object with a new {@link ScrollPanelUI}.
     * 
     * @see JComponent#updateUI
     */
    public void updateUI() {
        setScrollPaneUI(new ScrollPanelUI());
    }

    /**
     * Sets the component's layout manager. The layout manager must be a
     * {@link ScrollPanelLayout} or null.
     * 
     * @see java.awt.Container#setLayout
     */
    public void setLayout(LayoutManager layout) {
        // Only ScrollPanelLayout or null is accepted; a ScrollPanelLayout is installed on this
        // panel after being set, and any other manager throws ClassCastException.
        if (layout instanceof ScrollPaneLayout) {
            super.setLayout(layout);
            ((ScrollPaneLayout) layout).install(this);
        } else if (layout == null) {
            super.setLayout(layout);
        } else {
            throw new ClassCastException(
                    "layout of WViewPanel must be a WViewPaneLayout");
        }
    }

    /**
     * Returns true if the <code>ScrollPanel</code> be validate root.
     * 
     * @return true if the <code>ScrollPanel</code> be a validate root
     */
    public boolean isValidateRoot() {
        // Returning true makes revalidate calls from inside this panel stop here, so only this
        // panel is laid out again.
        return true;
    }

    /**
     * Returns the horizontal scroll bar that controls the viewable range of the
     * view .
     * 
     * @return the <code>horizontalScrollBar</code> property
     */
    public JScrollBar getHorizontalScrollBar() {
        return horizontalScrollBar;
    }

    /**
     * Returns the vertical scroll bar that controls the viewable range of the view.
     * 
     * @return the <code>verticalScrollBar</code> property.
     */
    public JScrollBar getVerticalScrollBar() {
        return verticalScrollBar;
    }

    protected JViewport createViewport() {
        return new JViewport();
    }

    public JViewport getViewport() {
        return viewport;
    }

    /**
     * Passing null removes the current viewport. Listeners get the "viewport" change before
     * relayout and repaint.
     */
    public void setViewport(JViewport viewport) {
        JViewport oldViewport = getViewport();
        this.viewport = viewport;

        if (viewport != null) {
            add(viewport, VIEWPORT);
        } else if (oldViewport != null) {
            remove(oldViewport);
        }

        firePropertyChange("viewport", oldViewport, viewport);
        revalidate();
        repaint();
    }

    /**
     * Creates a viewport on demand, so a view can still be set after setViewport(null).
     */
    public void setViewportView(Component view) {
        if (getViewport() == null) {
            setViewport(createViewport());
        }

        getViewport().setView(view);
    }

    /**
     * The bars follow the panel's orientation; the null checks allow calls before the bars are
     * assigned.
     */
    public void setComponentOrientation(ComponentOrientation co) {
        super.setComponentOrientation(co);

        if (verticalScrollBar != null) {
            verticalScrollBar.setComponentOrientation(co);
        }

        if (horizontalScrollBar != null) {
            horizontalScrollBar.setComponentOrientation(co);
        }
    }

    /**
     * Returns true if wheel scrolling is enabled for this panel.
     *
     * @return true if wheel scrolling is enabled
     * @see #setWheelScrollingEnabled
     */
    public boolean isWheelScrollingEnabled() {
        return wheelScrollingEnabled;
    }

    /**
     * Enables or disables wheel scrolling and fires a property change.
     * The default value is true.
     *
     * @see #isWheelScrollingEnabled
     */
    public void setWheelScrollingEnabled(boolean handleWheel) {
        // firePropertyChange sends nothing when the old and new values are equal.
        boolean oldVal = wheelScrollingEnabled;
        wheelScrollingEnabled = handleWheel;
        firePropertyChange("wheelScrollingEnabled", oldVal, wheelScrollingEnabled);
    }
    
    public void setPassiveFlag(boolean b) {
    	
    }

    public boolean isNested() {
    	return false;
    }
}
