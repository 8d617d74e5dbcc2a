package com.tf.write.action;

/**
 * Turns double underline on or off for the selection (the kit's DoubleUnderline action).
 */
public class DoubleUnderline extends KitAction {
}
