/*
 * Story whose only own behavior is naming itself in toString.
 */
package com.tf.write.text.xml;

/**
 * header and footer
 */
class FirstPageHeaderStory extends StoryBase
{


    public String toString() 
    {
        return "FirstPageHeaderStory";
    }

}
