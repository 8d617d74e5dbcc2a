/*
 * Reports itself never enabled, but always visible and always optional.
 */
package com.tf.write.text.xml;

/**
 * Note stories: present only while the document has notes.
 */
abstract class StoryBase2 extends ModeType {

	public boolean isEnabled() {
		return false;
	}

	public boolean isVisible() {
		return true;
	}

	public boolean isOptional() {
		return true;
	}
}
