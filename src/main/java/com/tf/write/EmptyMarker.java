package com.tf.write;

/**
 * Empty marker class.
 */
class EmptyMarker {
}
