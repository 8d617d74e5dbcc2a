/*
 * Captures a CellReference's current index at construction. updateIfUnchanged then sets the
 * reference's position: to after when the saved index equals before, otherwise back to the saved
 * index. Example: saved 4, (4, 6) gives 6; (3, 6) gives 4.
 */
package com.tf.write.text.xml;

final class ValueRestorer {

    private final RestoreOwner owner;
    
    protected  CellReference target;

    protected  int savedValue;

    ValueRestorer(RestoreOwner owner, CellReference ref) {
        this.owner = owner;
        target = ref;
        savedValue = ref.currentIndex();
    }

    protected void updateIfUnchanged(int before, int after) {
        if (savedValue != before) {
            target.position = savedValue;
        } else {
            target.position = after;
        }
    }
}
