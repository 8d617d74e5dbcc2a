/*
 * Decodes field data with StringCodec.decode, which returns null when the text is not Base64.
 */
package com.tf.write.util;

/**
 * The binary data of a field (w:fldData), as the RTF writer reads it.
 */
public class FieldText extends StringCodec {

	public static byte[] convert(String fieldData) {
		return decode(fieldData);
	}
}
