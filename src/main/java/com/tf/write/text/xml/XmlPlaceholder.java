package com.tf.write.text.xml;

/**
 * Declares no members.
 */
class XmlPlaceholder {

}
