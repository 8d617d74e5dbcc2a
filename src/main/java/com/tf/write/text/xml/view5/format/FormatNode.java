package com.tf.write.text.xml.view5.format;

/**
 * A node the format object pool hands out and takes back.
 */
public interface FormatNode {
}
