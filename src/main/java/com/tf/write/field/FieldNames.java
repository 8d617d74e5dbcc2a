package com.tf.write.field;

/**
 * Marks the panels that edit the arguments of the document information fields.
 */
public interface FieldNames {
}
