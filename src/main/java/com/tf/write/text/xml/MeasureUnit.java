/*
 * Converts a float measure; each implementation decides what the int mode selects.
 */
package com.tf.write.text.xml;

public interface MeasureUnit {
	float convert(float val, int mode);
}
