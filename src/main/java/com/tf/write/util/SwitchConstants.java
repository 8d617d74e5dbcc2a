package com.tf.write.util;

/**
 * Marks the holders of the general field switch names.
 */
public interface SwitchConstants {
}
