package com.tf.write.text.xml;

/**
 * Begin/separate/end state of a field, as the field handlers and dialogs name FieldInfo2.
 */
public class FieldInfo extends FieldInfo2 {
}
