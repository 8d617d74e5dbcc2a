package com.tf.write.util;

/**
 * Represents the "Decimal, Enclose in full stop:" numbering format in a drop down box.
 */
public final class DecimalEnclosedFullstopFormat extends GB1Numbering {

	/**
	 * Interface methods.
	 */

	/**
	 * Returns the name of this numbering type which corresponds to the Drop Down List box value.
	 * 
	 * @return.
	 *           The name of this numbering type.
	 */
	public String getName() {
		// Every other behaviour is inherited from GB1Numbering; only the name differs.
		return "decimal-enclosed-fullstop";
	}
}
