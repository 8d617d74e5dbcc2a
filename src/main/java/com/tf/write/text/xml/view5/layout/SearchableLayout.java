package com.tf.write.text.xml.view5.layout;

/**
 * Composite that can find the position of a block among its children.
 */
public class SearchableLayout extends CompositeLayout {
    /**
     * Finds the child index of the given block layout.
     * 
     * @param blockLayout
     * @return child index, -1 when the block is not found.
     */
    public int indexOf(BlockLayout2 blockLayout) {
        int value = -1;
        // Compares by identity, not by equals.
        for (int i = 0; i < getChildCount(); i++) {
            if (blockLayout == getChild(i)) {
                value = i;
                break;
            }
        }
        return value;
    }

}
