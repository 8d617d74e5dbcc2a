package com.tf.write.text.xml;

/**
 * <p>표시 기능.</p>
 */
public interface XMLStoryMarker
{
}
