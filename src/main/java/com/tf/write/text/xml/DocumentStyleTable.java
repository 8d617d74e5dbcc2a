package com.tf.write.text.xml;

/**
 * The styles of a document being written: the base of its writer context.
 */
public class DocumentStyleTable extends DocumentStyles {
}
