package com.tf.write.text.xml;

/**
 * Story tag for the primary header story.
 */
class PrimaryHeaderStory extends StoryBase {
   /**
    * Returns the name of this story.
    */
   public String toString() {
      // Returns a fixed name for this story.
      return "PrimaryHeaderStory";
   }
}
