/*
 * Story subclass that only identifies itself as "CommentStory" when printed.
 */
package com.tf.write.text.xml;

class CommentStory extends Story {
    public String toString() {
        return "CommentStory";
    }    
}
