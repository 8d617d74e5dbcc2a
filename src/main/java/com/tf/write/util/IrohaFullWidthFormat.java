package com.tf.write.util;

/**
 * The <code>IrohaFullWidthFormat</code> sets the text or number format to Iroha full width format.
 */
public final class IrohaFullWidthFormat extends IrohaNumbering {
	/**
	 * Same characters as IrohaNumbering; only the name differs.
	 */
	public String getName() {
		return "iroha-full-width";
	}
}
