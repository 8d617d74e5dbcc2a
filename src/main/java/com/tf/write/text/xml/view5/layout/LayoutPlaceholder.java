package com.tf.write.text.xml.view5.layout;

/**
 * Marker type of the package-private RunEntry constructor.
 */
class LayoutPlaceholder {
}
