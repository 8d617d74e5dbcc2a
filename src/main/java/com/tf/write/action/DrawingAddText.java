package com.tf.write.action;

/**
 * Adds text to the selected shape (the kit's DrawingAddText action).
 */
public class DrawingAddText extends KitAction {
}
