/*
 * Enabled only when isHeaderFooter reports true, and always visible and optional.
 */
package com.tf.write.text.xml;

/**
 * Stories a section may have or not: headers, footers and text frames.
 */
abstract class StoryBase extends ModeType {

	public boolean isEnabled() {
		return isHeaderFooter();
	}

	public boolean isVisible() {
		return true;
	}

	public boolean isOptional() {
		return true;
	}
}
