/*
 * Immutable pairing of a PropertyTable node with an int index, set once in the constructor and
 * read through getters.
 */
package com.tf.write.ui.dlg;

import com.tf.write.text.xml.PropertyTable;

/**
 * Refers to a node at a specific index.
 */
class IndexedNodeRef {

    private PropertyTable node;
    private int index;
    
    public IndexedNodeRef(PropertyTable node, int index) {
        this.node = node;
        this.index = index;
    }

    public PropertyTable getNode() {
        return node;
    }

    public int getIndex() {
        return index;
    }
}
