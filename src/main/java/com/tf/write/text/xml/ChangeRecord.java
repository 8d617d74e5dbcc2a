package com.tf.write.text.xml;

import java.util.Vector;

/**
 * Records one structural change to an element: the children added and removed starting at index,
 * and whether it was an insert.
 */
class ChangeRecord {
	/**
	 * The element that was changed
	 */
	Element element;
	/**
	 * The starting index to the changes
	 */
	int index;
	
	/**
	 * Child elements added
	 */
	Vector added;
	/**
	 * Child elements removed
	 */
	Vector removed;
	/**
	 * True if the change corresponds to a type of insert.
	 */
	boolean isInsertion;
    
    /** the owning table layout. */
    private final TableLayout owner;
	
	/**
	 * Creates a change record
	 */
	ChangeRecord(TableLayout owner, Element e, int index, boolean isInsertion) {
		this.owner = owner;
		
		this.element = e;
		this.index = index;
		this.isInsertion = isInsertion;
		// Both lists start empty, never null, so toString and callers can use them at once.
		this.added = new Vector();
		this.removed = new Vector();
	}
	/**
	 * Turns the receiver into a string representation.
	 *
     * @return String
	 */
	public String toString() {
		return "added: " + added + "\nremoved: " + removed + "\n";
	}
}
