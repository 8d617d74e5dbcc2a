/*
 * Wraps the JDK's standard Base64 for binary field data and binary parts.
 */
package com.tf.write.util;

import java.util.Base64;

/**
 * Base64, as WordprocessingML writes binary field data (w:fldData) and binary parts (w:binData).
 */
public class StringCodec {

	/**
	 * Standard Base64 with no line breaks.
	 */
	public static String encode(byte[] data) {
		return Base64.getEncoder().encodeToString(data);
	}

	/** Decodes a Base64 text, line breaks allowed; null for a text that is not Base64. */
	public static byte[] decode(String text) {
		try {
			// The MIME decoder skips line breaks and any other characters outside the Base64
			// alphabet.
			return Base64.getMimeDecoder().decode(text);
		} catch (IllegalArgumentException e) {
			// Malformed input returns null instead of throwing, so callers must check for null.
			return null;
		}
	}
}
