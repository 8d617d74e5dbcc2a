/*
 * Differs from StoryBase only in the name toString reports.
 */
package com.tf.write.text.xml;

/**
 * Story for the footer of even pages.
 */
class EvenPageFooterStory extends StoryBase {

	public String toString() {
		return "EvenPageFooterStory";
	}
}
