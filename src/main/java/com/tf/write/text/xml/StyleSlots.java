package com.tf.write.text.xml;

/**
 * The group border slots collected for a section while it is read.
 */
public class StyleSlots extends BorderSet {
}
