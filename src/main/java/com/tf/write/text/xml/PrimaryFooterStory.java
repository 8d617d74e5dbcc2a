package com.tf.write.text.xml;

/**
   An object of this class represents a primary footer story
*/
class PrimaryFooterStory extends StoryBase {

	/**
	 * Fixed name used when the story is printed.
	 */
	public String toString() {
		return "PrimaryFooterStory";
	}
}
