package com.tf.write.text.xml;

/**
 * A style as a run's properties hold it.
 */
public interface StyleDescription extends Style {
}
