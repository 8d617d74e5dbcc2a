/*
 * Keeps the parent's formatting and cycle and swaps only the characters. getCharCount still
 * measures the parent's 46-character string, so HALF_WIDTH must keep the same 46 entries in the
 * same order for each number to map to the matching character.
 */
package com.tf.write.util;

/**
 * The "aiueo" list numbering in half-width katakana: ｱ, ｲ, ｳ ...
 */
public final class AiueoNumbering2 extends AiueoNumbering {

	private static final String HALF_WIDTH = "\uff71\uff72\uff73\uff74\uff75\uff76\uff77\uff78\uff79\uff7a"
			+ "\uff7b\uff7c\uff7d\uff7e\uff7f\uff80\uff81\uff82\uff83\uff84\uff85\uff86\uff87\uff88\uff89"
			+ "\uff8a\uff8b\uff8c\uff8d\uff8e\uff8f\uff90\uff91\uff92\uff93\uff94\uff95\uff96\uff97\uff98"
			+ "\uff99\uff9a\uff9b\uff9c\uff66\uff9d";

	public char getCharAt(int index) {
		return HALF_WIDTH.charAt(index);
	}

	public String getDisplayName() {
		return "\uff71, \uff72, \uff73 \u2026";
	}
}
