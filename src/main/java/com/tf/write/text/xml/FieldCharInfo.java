package com.tf.write.text.xml;

/**
 * A field character (w:fldChar) as the reader records it: FieldInfo2 under the name its handler uses.
 */
public class FieldCharInfo extends FieldInfo2 {
}
