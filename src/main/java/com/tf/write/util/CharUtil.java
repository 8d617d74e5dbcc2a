/*
 * Every character that is not a Unicode letter or digit counts as a word boundary, so spaces,
 * punctuation and underscores all split words.
 */
package com.tf.write.util;

/**
 * Character tests of the find dialogs.
 */
public class CharUtil {

	/** A character that ends a word: anything but a letter or a digit. */
	public static boolean isDelimiter(char c) {
		return !Character.isLetterOrDigit(c);
	}

	public static boolean isWordDelimiter(char c) {
		return isDelimiter(c);
	}
}
