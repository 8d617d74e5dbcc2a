/*
 * Differs from StoryBase2 only in the name toString reports.
 */
package com.tf.write.text.xml;

/**
 * A storyline containing text relating to endnotes.
 */
class EndnoteStory extends StoryBase2 {

	public String toString() {
		return "EndnoteStory";
	}
}
