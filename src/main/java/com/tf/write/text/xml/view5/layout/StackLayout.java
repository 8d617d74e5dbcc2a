package com.tf.write.text.xml.view5.layout;

import com.tf.write.text.xml.view5.view.Painter;

/**
 * An instance of this class is used as a layout manager for all
 * line/row stacks (block/cell).
 */
public class StackLayout extends CompositeLayout {

    /**
     * The additional size.
     */
    public static final int EXTRA_SPAN = 255;
    
    /**
     * The state starts as a dot leader, and resetState switches it to a dash leader.
     */
    private int state = Painter.LEADER_DOT;

    /**
     * Creates a new layout instance with the specified initial size
     * of the container.
     *
     * @param size the initial size for the container
     */
    public StackLayout(int size) {
        originX = 0;
        height = 0;
        width = size;
    }

    /**
     * Returns the vertical size of the stack made up of the child
     * layouts of this container.
     *
     * @return the vertical size of the stack
     */
    public int getHeight() {
        // A non-empty stack reports EXTRA_SPAN more than its stacked height; an empty stack
        // reports 0.
        return getChildCount() > 0 ? super.getHeight() + StackLayout.EXTRA_SPAN : 0;
    }

    /**
     * {@inheritDoc}
     */
    public void appendChild(Layout child) {
        super.appendChild(child);
        // The height is kept as a running sum, so every add and remove must adjust it; a child
        // whose height changes after it is added leaves the sum out of date.
        height += child.getHeight();
    }

    /**
     * {@inheritDoc}
     */
    public void insertChild(int index, Layout child) {
        super.insertChild(index, child);
        height += child.getHeight();
    }

    /**
     * {@inheritDoc}
     */
    public void removeChild(int index) {
        // The child's height is read before removal, while it can still be found at this index.
        height -= getChild(index).getHeight();
        super.removeChild(index);
    }

    /**
     * {@inheritDoc}
     */
    public void removeAllChildren() {
        height = 0;
        super.removeAllChildren();
    }

    /**
     * {@inheritDoc}
     */
    public int getRootOrigin(int axis) {
        // Offsets along any axis come from the parent alone; this stack's own origin counts only
        // when it is the root.
        Layout parent = getParent();
        if (parent == null) {
            return getOrigin(axis);
        } else {
            int offset = parent.getRootOrigin(axis);
            return offset;
        }
    }
    
    public void resetState() {
    	state = Painter.LEADER_DASH;
    }
    
    public int getState() {
    	return state;
    }
}
