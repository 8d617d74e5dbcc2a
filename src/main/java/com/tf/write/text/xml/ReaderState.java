package com.tf.write.text.xml;

/**
 * Marks that the reader is inside the document body; the body handler sets it at its start and
 * clears it at its end.
 */
public class ReaderState {
}
