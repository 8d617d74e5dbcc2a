package com.tf.write.text.xml;

/**
 * Story tag for inline shapes.
 */
class InlineShapeStory extends ErrorMarker {
   /**
    * The private constructor means instances can only be made from within this class.
    */
   private InlineShapeStory () {} 

   /**
    * Returns the name of this story.
    */
   public String toString() {
      return "INLINESHAPE";
   }
}
