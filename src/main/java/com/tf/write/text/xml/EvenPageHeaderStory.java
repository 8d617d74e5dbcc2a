package com.tf.write.text.xml;

/**
 * header of even pages.
 * 
 */
class EvenPageHeaderStory extends StoryBase
{
	/**
	 * Fixed label naming the story type.
	 */
	public String toString()
	{
		return "EvenPageHeaderStory";
	}
}
