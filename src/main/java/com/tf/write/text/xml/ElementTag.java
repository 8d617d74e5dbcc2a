/*
 * Declares the one accessor a field run's flag offers, its kind as an int.
 */
package com.tf.write.text.xml;

/**
 * The flag a field run carries: which part of the field (begin, separate, end) it is.
 */
public interface ElementTag {

	int getKind();
}
