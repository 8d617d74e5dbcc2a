/*
 * A ModeType for the main story that is always visible and not optional, yet reports itself as not
 * enabled.
 */
package com.tf.write.text.xml;

/**
 * The main text story, always present.
 */
abstract class TextStory extends ModeType {

	public boolean isEnabled() {
		return false;
	}

	public boolean isVisible() {
		return true;
	}

	public boolean isOptional() {
		return false;
	}
}
