/*
 * Declares an empty class with no fields or methods.
 */
package com.tf.write.text.xml.drawing;

public class PlaceholderDrawing
{
}
