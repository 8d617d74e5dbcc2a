/*
 * Fixes the mode flags: always enabled, never visible, always optional.
 */
package com.tf.write.text.xml;

/**
 * Comment story: kept with the text but not shown in the page.
 */
abstract class Story extends ModeType {

	public boolean isEnabled() {
		return true;
	}

	public boolean isVisible() {
		return false;
	}

	public boolean isOptional() {
		return true;
	}
}
