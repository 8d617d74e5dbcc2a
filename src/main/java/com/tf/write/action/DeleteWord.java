package com.tf.write.action;

/**
 * Deletes the word after the caret (the kit's DeleteWord action).
 */
public class DeleteWord extends KitAction {
}
