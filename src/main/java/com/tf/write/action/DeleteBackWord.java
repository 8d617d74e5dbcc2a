package com.tf.write.action;

/**
 * Deletes the word before the caret (the kit's DeleteBackWord action).
 */
public class DeleteBackWord extends KitAction {
}
