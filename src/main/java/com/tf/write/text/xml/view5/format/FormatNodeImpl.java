package com.tf.write.text.xml.view5.format;

/**
 * The pooled kind of format node.
 */
class FormatNodeImpl implements FormatNode {
}
