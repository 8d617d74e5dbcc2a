/*
 * Empty marker type required by the FieldContext package constructor.
 */
package com.tf.write.export.rtf;

class PrivateConstructorTag {
}
