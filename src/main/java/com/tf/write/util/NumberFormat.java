/*
 * An implementation supplies only the switch name that the caption dialog reads.
 */
package com.tf.write.util;

/**
 * A numbering format as the caption dialog reads it: its switch name.
 */
public interface NumberFormat {

	String getName();
}
