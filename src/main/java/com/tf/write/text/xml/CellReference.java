package com.tf.write.text.xml;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

/**
 * Weak reference to a cell together with its offset in the document.
 */
final class CellReference extends WeakReference {
    
    /**
     * Stores the position of the cell in an XML document (offset!).
     */
    int position;

    private final com.tf.write.text.xml.RestoreOwner table;

    CellReference(com.tf.write.text.xml.RestoreOwner table, int position) {
        // No referent, so get() always returns null for this instance.
        super(null);
        this.table = table;
        this.position = position;
    }

    /**
     * Create a weak reference.
     * 
     * @param table the owner of the deleted range
     * @param position the offset of the cell
     * @param cell the target cell
     * @param queue queue on which this reference is enqueued by the garbage
     *        collector when an object is garbage collected
     */
    CellReference(com.tf.write.text.xml.RestoreOwner table, int position, DocumentPosition cell, ReferenceQueue queue) {
        super(cell, queue);
        this.table = table;
        this.position = position;
    }

    /**
     * Returns the position in the XML document, shifted back by the deleted range
     * when the position lies behind its start, and never below 0.
     */
    public final int currentIndex() {
        // get begin offset of deleted cells
        int beginDel = table.getDeleteStart();

        // get end offset of deleted cells
        int endDel = table.getDeleteEnd();

        // Positions at or after the delete start shift back by the deleted length. With a deletion
        // from 10 to 15, position 20 becomes 15 and position 5 stays 5.
        int currentPos = position < beginDel ? position :
        position - (endDel - beginDel);

        // Positions inside the deleted range can fall below its start, and 0 is the floor.
        currentPos = Math.max(currentPos, 0);

        return currentPos;
    }

    DocumentPosition getTarget() {
        return (DocumentPosition) get();
    }
}
