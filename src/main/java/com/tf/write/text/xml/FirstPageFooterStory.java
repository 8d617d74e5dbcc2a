/*
 * A StoryBase subclass whose only behavior of its own is returning a fixed label from toString.
 */
package com.tf.write.text.xml;

class FirstPageFooterStory extends StoryBase {
    public String toString() {
        return "FirstPageFooterStory";
    }
}
