/*
 * Keeps a WriteEditorPane out of its own focus cycle. When the pane is editable or has no child
 * components, traversal that starts in it is handed to the enclosing focus cycle root's policy,
 * and no default component is offered. Otherwise the inherited layout policy walks the pane's
 * children.
 */
package com.tf.write.text.xml;

import java.awt.Component;
import java.awt.Container;

import javax.swing.LayoutFocusTraversalPolicy;

/**
 * A <code>FocusTraversalPolicy</code> that ignores its top-level <code>WriteEditorPane</code>
 */
class ContainerFocusPolicy extends LayoutFocusTraversalPolicy {
    ContainerFocusPolicy( WriteEditorPane focusRoot ) {
        super();
        this.focusRoot = focusRoot;
    }

    public Component getComponentAfter(Container ctx, Component c) {
        if( ctx == focusRoot ) {
            if( focusRoot.isEditable() || focusRoot.getComponentCount() <= 0 ) {
                // Continue after the pane in the enclosing focus cycle, if any.
                Container root2 = focusRoot.getFocusCycleRootAncestor();
                // With no enclosing focus cycle root there is nowhere to continue, so null is
                // returned.
                if( root2 != null )
                    return root2.getFocusTraversalPolicy().getComponentAfter( root2, focusRoot );
                else
                    return null;
            }
        }
        return super.getComponentAfter( ctx, c );
    }

    public Component getComponentBefore(Container ctx, Component c) {
        if( ctx == focusRoot ) {
            if (focusRoot.isEditable() || focusRoot.getComponentCount() <= 0)
            {
                // Continue before the pane in the enclosing focus cycle, if any.
                Container root2 = focusRoot.getFocusCycleRootAncestor();
                if( root2 != null )
                    return root2.getFocusTraversalPolicy().getComponentBefore( root2, focusRoot );
                else
                    return null;
            }
        }
        return super.getComponentBefore( ctx, c );
    }

    public Component getDefaultComponent(Container c) {
        if( c == focusRoot ) {
            // An editable or childless pane offers no default child component.
            if( focusRoot.isEditable() || focusRoot.getComponentCount() <= 0 )
                return null;
        }
        return super.getDefaultComponent( c );
    }

    /**
     * Rejecting the pane itself means traversal only ever lands on its children, never on the
     * pane.
     */
    protected boolean accept(Component c) {
        if( c != focusRoot )
            return super.accept( c );
        return false;
    }

    private final WriteEditorPane focusRoot;
}
