package com.tf.write.text.xml;

import java.io.Serializable;

/**
 * This is like a model for a vector where elements are shifted to the tail end to edit an insertion point. Since movement of location is usually local, this tends to give fast performance for inserting into
 * and removing from the middle of an array.
 */
abstract class GapBuffer implements Serializable {

    /**
     * Create a gap buffer with an initial size of 10.
     */
    public GapBuffer( ) {
        this( 10 );
    }

    /**
     * Create a GapBuffer with an initial given size.
     */
    public GapBuffer(int size) {
        buffer = allocate( size );
        g1 = 0;
        // The whole array starts as gap, so the buffer holds no items.
        g2 = size;
    }

    /**
     * Allocate a buffer array.
     */
    protected abstract Object allocate(int nitems);

    /**
     * Get the length of the buffer array.
     */
    protected abstract int capacity( );

    /**
     * Return the array. The actual type of this is an array of whatever the implementation of allocate creates, so this method needs to be protected so that it doesn't make access to the buffer array non-type-safe.
     * This should be used only for efficiency reasons in critical paths.
     */
    protected final Object getBuffer( ) {
        return buffer;
    }

    /**
     * Gets the gap start position.
     */
    protected final int getGapStart( ) {
        return g1;
    }

    /**
     * Gets the position after the gap end position.
     */
    protected final int getGapEnd( ) {
        return g2;
    }

    /**
     * Replaces some number of items in the buffer with (maybe different) number of items. The number removed does not have to match the number added. To do this optimally, an array is left with the gap at the
     * point of insertion/removal. After that, the slice is copied into the gap.
     * 
     * @param position The position at which to update.
     * @param rmSize The number of items to remove
     * @param addItems The items to insert. This really must match the type of the underlying storage... we have to use Object or else subclass this for each different type of underling object (char, Object, int, etc.)
     * @param addSize The number of items to insert
     */
    protected void replaceRange(int position, int rmSize, Object addItems, int addSize) {
        // Added items are always read from their start; the first rmSize of them overwrite the
        // removed slots in place.
        int offset0 = 0;

        if ( addSize == 0 ) {
            // With nothing to add this is a pure deletion of rmSize items at the position.
            shiftGap( position, rmSize );
            return;
        }

        int nwritten = addSize;

        if ( rmSize > addSize ) {
            // shrinking. Just shift the gap to the point of insertion
            shiftGap( position + addSize, rmSize - addSize );
        } else {
            int endOffset = position + rmSize;

            // expanding. Shift the gap, and fill the extra
            int inc = addSize - rmSize;
            int newGapStart = makeGap( endOffset, inc );
            // Items past rmSize go into the newly opened gap at endOffset, and only the first
            // rmSize are copied over the old slots below.
            System.arraycopy( addItems, rmSize, buffer, newGapStart, inc );
            nwritten = rmSize;
        }

        // Copy the slice into the gap
        System.arraycopy( addItems, offset0, buffer, position, nwritten );
    }

    /**
     * Adjust the gap between the two internal pieces. The gap is shifted toward the position given to allow for insertion/deletion at that offset.
     * 
     * @param newGapStart The position at which to update.
     * @param size The number of items that will be deleted.
     */
    void shiftGap(int newGapStart, int size) {
        if ( size == 0 ) {
            return;
        }

        // The items being deleted occupy newGapStart up to newGapStart + size, and the gap grows
        // by size to swallow them.
        int oldGapStart = newGapStart + size;
        int gapSize = g2 - g1;
        int newGapSize = gapSize + size;

        if ( oldGapStart <= g1 ) {
            // Shift gap forward from old location to new location
            if ( g1 != oldGapStart ) {
                moveGapTo( oldGapStart );
            }
            setGapStart( g1 - size );
        } else if ( newGapStart >= g1 ) {
            // Shift gap backward from old location to new location
            if ( g1 != newGapStart ) {
                moveGapTo( newGapStart );
            }
            setGapEnd( g1 + newGapSize );
        } else {
            // The deleted range straddles the gap, so both ends are moved out without copying.
            setGapStart( newGapStart );
            setGapEnd( g1 + newGapSize );
        }
    }

    /**
     * Readjust the gap in preparation for some number of items being inserted at the given position. This has the effect of leaving the given position free to be written to. If the addition does not fit into the
     * gap, the array is grown.
     * 
     * @param newGapStart The position at which to update.
     * @param size The number of items to allocate for.
     * @return The new gap start position
     */
    int makeGap(int newGapStart, int size) {

        int gapSize = g2 - g1;

        if ( size == 0 ) {

            // Don't try to move the gap
            if ( newGapStart > g1 ) {
                // A position after the gap maps to an array index shifted by the gap's length.
                return newGapStart + gapSize;
            } else {
                return newGapStart;
            }
        }

        // Ensure the gap is at the right location
        moveGapTo( newGapStart );

        // Possibly resize the array
        if ( size >= gapSize ) {
            int oldSize = capacity( );
            int newSize = oldSize - gapSize + size;
            ensureCapacity( newSize );
            gapSize = g2 - g1;
        }

        // Shrink the gap
        g1 += size;

        return newGapStart;
    }

    /**
     * ReSize the buffer to the new length
     */
    void resize(int newArraySize) {
        Object newArray = allocate( newArraySize );
        int size = Math.min( newArraySize, capacity( ) );
        System.arraycopy( buffer, 0, newArray, 0, size );
        buffer = newArray;
    }

    /**
     * Reallocates the buffer to twice the given size plus two and moves the items after the gap to the new end.
     */
    protected void ensureCapacity(int desiredCapacity) {
        int oldArraySize = capacity( );
        int oldGapEnd = g2;
        int upperSize = oldArraySize - oldGapEnd;

        // Growth is to twice the desired capacity plus two; for example, a desired capacity of 10
        // gives 22 slots.
        int newArraySize = ( desiredCapacity + 1 ) * 2;
        int newGapEnd = newArraySize - upperSize;

        // reallocate the array
        resize( newArraySize );

        g2 = newGapEnd;
        if ( upperSize != 0 ) {
            // The items after the gap are moved to the new array's end, keeping the gap
            // contiguous.
            System.arraycopy( buffer, oldGapEnd, buffer, newGapEnd, upperSize );
        }
    }

    /**
     * Moves the gap to a new location. new location has to be an internal location.
     */
    protected void moveGapTo(int newGapStart) {
        // everything preceding location stays the same.
        // everything between location and g1 moves up
        // everything between g2 and location moves down.

        if ( newGapStart == g1 ) {
            return;
        }

        int oldGapStart = g1;
        int delta = newGapStart - oldGapStart;
        int oldGapEnd = g2;
        int newGapEnd = oldGapEnd + delta;
        int gapSize = oldGapEnd - oldGapStart;

        g1 = newGapStart;
        g2 = newGapEnd;

        if ( delta > 0 ) {
            // Moving forward, delta items after the gap are shifted down to the old gap start.
            System.arraycopy( buffer, oldGapEnd, buffer, oldGapStart, delta );

        } else if ( delta < 0 ) {
            // Moving back, the items between the new and old start are shifted up to sit after the
            // new gap end.
            System.arraycopy( buffer, newGapStart, buffer, newGapEnd, -delta );
        }
    }

    /**
     * Sets gap start position. This method is exposed for subclass.
     */
    protected void setGapStart(int g1) {
        this.g1 = g1;
    }

    /**
     * Sets gap end position. This method is exposed for subclass.
     */
    protected void setGapEnd(int g2) {
        this.g2 = g2;
    }

    /** Buffer that holds the non-contiguous buffer gap */
    private Object buffer;

    /** Gap start position. */
    private int g1;

    /** Gap end position. */
    private int g2;

}
