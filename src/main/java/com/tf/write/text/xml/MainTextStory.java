package com.tf.write.text.xml;

/**
 * Story for the document's main text body; toString gives its fixed name.
 */
class MainTextStory extends TextStory
{
  /**
   * This method returns a String representing the state of this
   * MainTextStory.
   * 
   * @return String
   */
  public String toString()
  {
    return "MainTextStory";
  }
}
