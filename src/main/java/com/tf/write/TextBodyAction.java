package com.tf.write;

/** An action on the text body of the window it is invoked in (found with findTextBody). */
public abstract class TextBodyAction extends WriteAction {
}
