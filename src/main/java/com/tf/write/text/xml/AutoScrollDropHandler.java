/*
 * Scrolls a Scrollable Swing component while a drag hovers near its edges. dragEnter asks the
 * component's TransferHandler whether it can import the offered data; if it can, it records the
 * cursor, computes the bounds and creates a Swing Timer the first time. dragOver starts or stops
 * that timer depending on how far the cursor moved since the previous event. Each timer tick
 * recomputes the bounds and scrolls one unit when the cursor lies in the edge band between the
 * visible and inner rectangles. dragExit and drop stop the timer and clear the per-drag state, and
 * the empty protected hooks let subclasses react at each stage.
 */
package com.tf.write.text.xml;

import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.dnd.DropTargetContext;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.Scrollable;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.plaf.UIResource;

class AutoScrollDropHandler implements DropTargetListener, UIResource, ActionListener
{
    private JComponent component;
    private Timer autoScrollTimer;
    private Point lastPoint;
    /**
     * The component's visible area, refilled in place by updateVisibleBounds; the band between it
     * and innerRect is where scrolling happens.
     */
    private Rectangle visibleRect = new Rectangle();
    private Rectangle innerRect = new Rectangle();
    /**
     * Largest cursor move in pixels, on either axis, between two dragOver events that still counts
     * as resting; it defaults to 10 and is replaced when startTimer reads the desktop property.
     */
    private int cursorHysteresis = 10;
    /**
     * Set by each dragEnter; when false, dragOver, dragExit and drop skip all scrolling and hooks
     * for that drag.
     */
    private boolean dragAccepted;
    
    protected AutoScrollDropHandler()
    {
        super();
    }
    
    protected void onDragEnter( JComponent component )
    {
    }
    
    protected void onDragExit( JComponent component )
    {
    }
    
    protected void onDrop( JComponent component )
    {
    }
    
    protected void onAutoscroll( JComponent component, Point lastPoint )
    {
    }
    
    void updateVisibleBounds( JComponent c )
    {
        Rectangle r = c.getVisibleRect();
        visibleRect.reshape( r.x, r.y, r.width, r.height );
        
        // inset the inner bounds by one scrollable unit on each side
        Insets in = new Insets( 0, 0, 0, 0 );
        // A component that is not Scrollable keeps zero insets, so innerRect equals visibleRect
        // and actionPerformed never finds the cursor in an edge band.
        if ( c instanceof Scrollable )
        {
            final Scrollable scrollable = ( Scrollable ) c;
            in.left = scrollable.getScrollableUnitIncrement( r, SwingConstants.HORIZONTAL, 1 );
            in.top = scrollable.getScrollableUnitIncrement( r, SwingConstants.VERTICAL, 1 );
            in.right = scrollable.getScrollableUnitIncrement( r, SwingConstants.HORIZONTAL, -1 );
            in.bottom = scrollable.getScrollableUnitIncrement( r, SwingConstants.VERTICAL, -1 );
        }
        // Example: a unit increment of 16 on every side turns a 400x300 visible rect at (0,0) into
        // an inner rect at (16,16) of size 368x268.
        innerRect.reshape( r.x + in.left, r.y + in.top, r.width - ( in.left + in.right ), r.height - ( in.top + in.bottom ) );
    }
    
    void autoscroll( JComponent c, Point cursorLoc )
    {
        if ( c instanceof Scrollable )
        {
            Scrollable scrollable = ( Scrollable ) c;
            // The vertical and horizontal tests are independent, so a cursor in a corner scrolls
            // along both axes in one tick.
            if ( cursorLoc.y < innerRect.y )
            {
                // scroll upward
                int toMove = scrollable.getScrollableUnitIncrement( visibleRect, SwingConstants.VERTICAL, 1 );
                // Asks for a strip one unit tall just above the visible area, so
                // scrollRectToVisible moves the view up by that unit.
                Rectangle r = new Rectangle( innerRect.x, visibleRect.y - toMove, innerRect.width, toMove );
                c.scrollRectToVisible( r );
            }
            else if ( cursorLoc.y > ( innerRect.y + innerRect.height ) )
            {
                // scroll downward
                int toMove = scrollable.getScrollableUnitIncrement( visibleRect, SwingConstants.VERTICAL, -1 );
                // Same idea below the visible area: the strip starts at its bottom edge and is one
                // unit tall.
                Rectangle r = new Rectangle( innerRect.x, visibleRect.y + visibleRect.height, innerRect.width, toMove );
                c.scrollRectToVisible( r );
            }
            
            if ( cursorLoc.x < innerRect.x )
            {
                // scroll left
                int toMove = scrollable.getScrollableUnitIncrement( visibleRect, SwingConstants.HORIZONTAL, 1 );
                Rectangle r = new Rectangle( visibleRect.x - toMove, innerRect.y, toMove, innerRect.height );
                c.scrollRectToVisible( r );
            }
            else if ( cursorLoc.x > ( innerRect.x + innerRect.width ) )
            {
                // scroll right
                int toMove = scrollable.getScrollableUnitIncrement( visibleRect, SwingConstants.HORIZONTAL, -1 );
                Rectangle r = new Rectangle( visibleRect.x + visibleRect.width, innerRect.y, toMove, innerRect.height );
                c.scrollRectToVisible( r );
            }
        }
    }
    
    private void startTimer()
    {
        // The timer is built only on the first accepted drag and kept; reset stops it but never
        // clears it, so the desktop properties are read only once.
        if ( autoScrollTimer == null )
        {
            Toolkit t = Toolkit.getDefaultToolkit();
            Integer init = new Integer( 100 );
            Integer period = new Integer( 100 );
            
            try
            {
                // Both delays default to 100 ms and change only when the desktop property is an
                // Integer; any other value or an exception keeps the default.
                Object value = t.getDesktopProperty( "DnD.Autoscroll.initialDelay" );
                if ( value instanceof Integer )
                {
                    init = ( Integer ) value;
                }
            }
            catch ( Exception e )
            {
            }
            
            try
            {
                Object value = t.getDesktopProperty( "DnD.Autoscroll.interval" );
                if ( value instanceof Integer )
                {
                    period = ( Integer ) value;
                }
            }
            catch ( Exception e )
            {
            }
            
            autoScrollTimer = new Timer( period.intValue(), this );
            // Coalescing merges queued ticks into one, so a slow scroll does not stack up repeated
            // steps.
            autoScrollTimer.setCoalesce( true );
            autoScrollTimer.setInitialDelay( init.intValue() );
            
            try
            {
                // When the property is missing, the cast yields null and intValue throws; the
                // catch then leaves cursorHysteresis unchanged.
                cursorHysteresis = ( ( Integer ) t.getDesktopProperty( "DnD.Autoscroll.cursorHysteresis" ) )
                    .intValue();
            }
            catch ( Exception e )
            {
            }
        }
    }
    
    static JComponent getComponentFromEvent( DropTargetEvent e )
    {
        DropTargetContext dropTargetContext = e.getDropTargetContext();
        // Precondition: the drop target's component must be a JComponent, because this cast is
        // unchecked.
        return ( JComponent ) dropTargetContext.getComponent();
    }
    
    // --- ActionListener --------------------------------------------
    
    public synchronized void actionPerformed( ActionEvent e )
    {
        // Bounds are recomputed first because the previous scroll moved the visible rect; the
        // method is synchronized with the block in dragOver so lastPoint is not replaced during
        // the check.
        updateVisibleBounds( component );
        if ( visibleRect.contains( lastPoint ) && !innerRect.contains( lastPoint ) )
        {
            autoscroll( component, lastPoint );
        }
    }
    
    // --- DropTargetListener ----------------------------------------
    
    public void dragEnter( DropTargetDragEvent e )
    {
        component = getComponentFromEvent( e );
        // No hook runs and no timer is created unless the TransferHandler accepts one of the
        // current flavors.
        dragAccepted = ( component.getTransferHandler().canImport( component, e.getCurrentDataFlavors() ) );
        if ( dragAccepted )
        {
            onDragEnter( component );
            lastPoint = e.getLocation();
            updateVisibleBounds( component );
            startTimer();
        }
    }
    
    public void dragOver( DropTargetDragEvent e )
    {
        if ( dragAccepted )
        {
            Point p = e.getLocation();
            onAutoscroll( component, p );
            synchronized ( this )
            {
                int deltaX = Math.abs( p.x - lastPoint.x );
                int deltaY = Math.abs( p.y - lastPoint.y );
                // Example with hysteresis 10: a move from (100,5) to (104,8) counts as resting and
                // starts the timer, while a move from (100,5) to (100,20) has deltaY 15 and stops
                // it, so the view scrolls only while the cursor lingers.
                if ( ( deltaX > cursorHysteresis ) || ( deltaY > cursorHysteresis ) )
                {
                    if ( autoScrollTimer.isRunning() )
                    {
                        autoScrollTimer.stop();
                    }
                }
                else
                {
                    if ( !autoScrollTimer.isRunning() )
                    {
                        autoScrollTimer.start();
                    }
                }
                // Saved on every event, so the next delta and the timer's autoscroll both use the
                // newest position.
                lastPoint = p;
            }
        }
    }
    
    public void dropActionChanged( DropTargetDragEvent e )
    {
    }
    
    public void dragExit( DropTargetEvent e )
    {
        if ( dragAccepted )
        {
            onDragExit( component );
        }
        // Runs for rejected drags too; reset checks for a null timer, so it also works when no
        // accepted drag has created one.
        reset();
    }
    
    public void drop( DropTargetDropEvent e )
    {
        if ( dragAccepted )
        {
            onDrop( component );
        }
        reset();
    }
    
    private void reset()
    {
        if ( autoScrollTimer != null )
        {
            autoScrollTimer.stop();
        }
        // dragAccepted is left as it is here and is only overwritten by the next dragEnter.
        component = null;
        lastPoint = null;
    }
    
}
