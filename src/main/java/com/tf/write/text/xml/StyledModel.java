/*
 * Base model contract: finds the character element at an offset.
 */
package com.tf.write.text.xml;

/**
 * A model with character runs.
 */
public interface StyledModel {

	Element getCharacterElement(int offset);
}
