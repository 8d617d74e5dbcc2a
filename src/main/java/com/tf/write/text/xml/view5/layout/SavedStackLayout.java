package com.tf.write.text.xml.view5.layout;

/**
 * A stack layout class supports save/restore of an internal state.
 */
public class SavedStackLayout extends StackLayout {

    /**
     * MAX_VALUE means nothing is saved yet, so restoreSize does nothing until saveSize has been
     * called.
     */
    private int savedSize = Integer.MAX_VALUE;

    /**
     * Creates a new layout instance with the specified width.
     *
     * @param width the container width
     */
    public SavedStackLayout(int width) {
        super(width);
    }

    /**
     * Saves the current child count.
     */
    public void saveSize() {
        savedSize = getChildCount();
    }

    /**
     * Removes the children added after the saved child count.
     */
    public void restoreSize() {
        if (savedSize < getChildCount()) {
            // Only children past the saved count are dropped; if the stack has shrunk below that
            // count, nothing happens.
            replaceChildren(savedSize, getChildCount() - savedSize, null);
        }
    }

    /** The height the stacked notes take from the page. */
    public int getReserveHeight() {
        return getHeight();
    }

}
