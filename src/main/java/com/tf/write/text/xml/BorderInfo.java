package com.tf.write.text.xml;

/**
 * The border drawn round a run of characters.
 */
public class BorderInfo extends BorderFormat {
}
