/*
 * A LineLayout subclass that adds nothing and behaves exactly like it.
 */
package com.tf.write.text.xml.view5.layout;

public class SimpleLineLayout extends LineLayout{
}
