/*
 * A StoryBase subclass that adds only a fixed toString label.
 */
package com.tf.write.text.xml;

class TextFrameStory extends StoryBase {
    public String toString() {
        return "TextFrameStory";
    }
}
