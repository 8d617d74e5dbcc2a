/*
 * Declares an empty public class with no fields or methods.
 */
package com.tf.write;

public class WriteEdit {
}
