package com.tf.write.text.xml;

/**
 * One of the ranges a (multiple) selection is made of.
 */
public interface SelectionRegion extends Rangeable {
}
