/*
 * Supplies a fixed 48-entry character table for Iroha numbering, returns entries by position, and
 * builds a display sample from the first three.
 */
package com.tf.write.util;

/**
 * The <code>IrohaFormat</code> sets the text or number format to Iroha format.
 */
public final class IrohaFormat extends IrohaNumbering {
	private static final char[] katakana = { '\uff72', '\uff9b', '\uff8a',
			'\uff86', '\uff8e', '\uff8d', '\uff84', '\uff81', '\uff98',
			'\uff87', '\uff99', '\uff66', '\uff9c', '\uff76', '\uff96',
			'\uff80', '\uff9a', '\uff7f', '\uff82', '\uff88', '\uff85',
			'\uff97', '\uff91', '\uff73', '\u30f0', '\uff89', '\uff75',
			'\uff78', '\uff94', '\uff8f', '\uff79', '\uff8c', '\uff7a',
			'\uff74', '\uff83', '\uff71', '\uff7b', '\uff77', '\uff95',
			'\uff92', '\uff90', '\uff7c', '\u30f1', '\uff8b', '\uff93',
			'\uff7e', '\uff7d', '\uff9d' };

	/**
	 * Indexes the table directly, so index must lie in 0–47; any other value throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public char getCharAt(int index) {
		return katakana[index];
	}

	public String getName() {
		return "Iroha";
	}

	public String getDisplayName() {
		return "\uff72, \uff9b, \uff8a \u2026";
	}
}
