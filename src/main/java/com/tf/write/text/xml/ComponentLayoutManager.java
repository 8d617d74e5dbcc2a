package com.tf.write.text.xml;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager2;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.dnd.DropTarget;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.TooManyListenersException;

import javax.swing.plaf.UIResource;

import com.tf.write.text.xml.event.ChangeEvent2;
import com.tf.write.text.xml.event.DocumentListener3;

/**
 * Listener to track changes to the properties of
 * the Document and TextEditorHost.
 * DocumentListener implementation to logically lay out the
 * text component based upon change events for the document
 * represented by the root View.
 */
class ComponentLayoutManager implements PropertyChangeListener, DocumentListener3, LayoutManager2, UIResource {
	
	/** the constraints map. */
	private Hashtable constraints;
	
	/** the last seen i18n state. */
	private boolean i18nFlag = false;
	
	/** the host. */
    private final TextEditorHost host;
    
    /**
     * Create the component layout manager.
     * @param host - a TextEditorHost.
     */
    ComponentLayoutManager(TextEditorHost host){
        
        this.host = host;
    }
	
	/**
	 * Properties to track are:
	 *   <ul>
	 *   <li>the model
	 *   <li>focusAcceleratorKey
	 *   <li>componentOrientation
	 *   <li>font
	 *   <li>transferHandler
	 *   <li>viewmode
	 *   </ul>
	 * @param evt an event to be processed.
	 **/
	public final void propertyChange(PropertyChangeEvent evt) {
		// A model swap moves this listener from the old model to the new one, so events from a
		// replaced model stop reaching the root view.
		Object oldValue = evt.getOldValue();
		Object newValue = evt.getNewValue();
		String propName = evt.getPropertyName();
		if ((oldValue instanceof XMLEditorModel) ||
			(newValue instanceof XMLEditorModel)) {
			if (oldValue != null) {
				((XMLEditorModel) oldValue).removeDocumentListener(this);
			}
			if (newValue != null) {
				((XMLEditorModel) newValue).addDocumentListener(this);
			}
			// notify the root view of the component
			host.relayout();
		}
		// The model check is separate from this chain, so a model change also falls through to the
		// property-name tests and to the final fire.
		if ("focusAcceleratorKey".equals(propName)) { 
            host.setFocusAccelerator(true);
        } else if ("componentOrientation".equals(propName)) {
			host.relayout();
		} else if ("font".equals(propName)) {
			host.relayout();
		} else if ("transferHandler".equals(propName)) {
			DropTarget dropTarget = host.editor.getDropTarget();
			// Create the shared drop listener once and register it with
			// a UI-installed drop target.
			if (dropTarget instanceof UIResource) {
				// The drop listener is static and shared, so it is created on first need and
				// reused by every host.
				if( TextEditorHost.getDropListener() == null ) {
				    TextEditorHost.setDropListener(new RulerStateTracker());
				}
				// A drop target that already has its listener throws TooManyListenersException;
				// that case is ignored so the property event is still fired.
				try {
					dropTarget.addDropTargetListener(TextEditorHost.getDropListener());
				} catch (TooManyListenersException tmle) {}
			}
		} else if( "viewmode".equals(propName) ) {
		    System.out.println("view mode changed");
		    host.relayout();
		}
		// Listeners of the host are told of every property change, tracked or not, after the local
		// handling.
		host.firePropertyChanged(evt);
	}
	/**
	 * insertUpdate.
	 * @param changes ChangeEvent2
	 **/
	public final void insertUpdate(ChangeEvent2 changes) {
		// When the document's i18n flag flips, a full relayout replaces the incremental dispatch,
		// so the change event itself is not forwarded.
		Object msg = changes.getDocument().getProperty("i18n");
		if (msg instanceof Boolean) {
			Boolean isI18n = (Boolean) msg;
			if (isI18n.booleanValue() != i18nFlag) {
				i18nFlag = isI18n.booleanValue();
				// i18n property has changed, update the component.
				host.relayout();
				return;
			}
		}
		// Without enabled bounds the views get a null allocation and must cope without geometry.
		Rectangle a = (host.boundsEnabled) ? host.getVisibleBounds() : null;
		host.rootView.dispatchEventBefore(changes, a, host.rootView.getViewContext());
	}
	
	/**
	 * removeUpdate.
	 * @param changes ChangeEvent2
	 **/
	public final void removeUpdate(ChangeEvent2 changes) {
		Rectangle a = (host.boundsEnabled) ? host.getVisibleBounds() : null;
		host.rootView.dispatchEventAfter(changes, a, host.rootView.getViewContext());
	}
	
	/**
	 * changeUpdate.
	 * @param changes ChangeEvent2
	 **/
	public final void changeUpdate(ChangeEvent2 changes) {
		Rectangle a = (host.boundsEnabled) ? host.getVisibleBounds() : null;
		host.rootView.dispatchEvent(changes, a, host.rootView.getViewContext());
	}
	
	// --- LayoutManager methods --------------------------------
	/**
	 * Adds the specified component with the specified name to
	 * the layout.
	 * @param name the name
	 * @param comp the component
	 */
	public void addLayoutComponent(String name, Component comp) {	
	}
	
	/**
	 * Removes the specified component from the layout.
	 * @param comp the component
	 */
	public void removeLayoutComponent(Component comp) {
		if (constraints != null) {
			constraints.remove(comp);
		}
	}
	
	/**
	 * Returns the preferred dimensions for this layout; always null.
	 * @param parent the Container for which this layout manager is 
	 * being used
	 * @return Dimension
	 */
	public Dimension preferredLayoutSize(Container parent) {
		return null;
	}
	
	/**
	 * Returns the minimum dimensions for this layout; always null.
	 * @param parent the Container for which this layout manager is
	 * being used
	 * @return Dimension
	 */
	public Dimension minimumLayoutSize(Container parent) {
		return null;
	}
	
	/**
	 * Lays out the container in the specified panel.
	 * @param target Container
	 */
	public void layoutContainer(Container target) {
		// With no embedded components there is nothing to place, so the root view is not resized
		// here.
		if (constraints == null || constraints.isEmpty()) {
			return;
		}
		Rectangle a = host.getVisibleBounds();
		if (a != null) {
			// batch model updates while laying out.
			XMLEditorModel mo = host.editor.getModel();
			// Batching covers the whole placement loop; the finally block ends the batch even when
			// a view throws.
			if (mo instanceof BreakModel) {
			    ((BreakModel)mo).beginBatch();
			}
			try{
				// size the root view to the visible bounds.
				float w = a.width;
				float h = a.height;
				host.rootView.processMouse(w, h);
				Enumeration emum = constraints.keys();
				while (emum.hasMoreElements()) {
					Component comp = (Component) emum.nextElement();
					ElementView ev = (ElementView) constraints.get(comp);
					Shape alloc = computeShape(a, ev);
					if (alloc != null) {
						Rectangle bounds = (alloc instanceof Rectangle) ? (Rectangle) alloc : alloc.getBounds();
						comp.setBounds(bounds);
					}
				}
			} finally{
				// restore
				if (mo instanceof BreakModel) {
				    ((BreakModel)mo).endBatch();
				}
			}
		}
	}
	
	/**
	 * Computes the Shape of the given element relative to the
	 * root view, = the TextEditorHost.
	 * @param a Shape
	 * @param ev ElementView
	 * @return Shape
	 */
	Shape computeShape(Shape a, ElementView ev) {
		int startOff = ev.getStartPosition();
		ElementView current = null;
		// Walks down from the root, picking at each level the child holding the element's start
		// offset and narrowing the shape, until it reaches the target view.
		for (ElementView view = host.rootView; view != null && view != ev; view = current) {
			int childIndex = view.findOffset(startOff, Bias.FORWARD);
			a = view.getChildShape(childIndex, a);
			// If the walk never moves past the root, or ends at a null child, current is null and
			// the caller skips the component.
			current = view.getChild(childIndex);
		}
		// ensure everything went ok.
		return (current != null) ? a : null;
	}
	
	// --- LayoutManager2 methods --------------------------------
	/**
	 * Adds the specified component to the layout, using the given
	 * ElementView as its constraint.
	 * @param comp the component to be added
	 * @param constraint the constraint
	 */
	public void addLayoutComponent(Component comp, Object constraint) {
		// Constraints that are not ElementViews are dropped, so such components are never
		// positioned.
		if (constraint instanceof ElementView) {
			if (constraints == null) {
				constraints = new Hashtable(7);
			}
			constraints.put(comp, constraint);
		}
	}
	
	/**
	 * Returns the maximum size of the target container if the layout
	 * manager respects the requests, but it always returns null
	 * @param target the Container
	 * @return Dimension null
	 */
	public Dimension maximumLayoutSize(Container target) {
		return null;
	}
	
	/**
	 * Returns the alignment along x axis.
	 * @param target the Container
	 * @return float 0.5f
	 */
	public float getLayoutAlignmentX(Container target) {
		return 0.5f;
	}
	
	/**
	 * Returns the alignment along y axis.
	 * @param target the Container
	 * @return float 0.5f
	 */
	public float getLayoutAlignmentY(Container target) {
		return 0.5f;
	}
	
	/**
	 * Invalidates the layout, indicating that if the layout manager
	 * has cached information it should be discarded.
	 * this method does nothing.
	 * @param target the Container
	 */
	public void invalidateLayout(Container target) {
	}

}
