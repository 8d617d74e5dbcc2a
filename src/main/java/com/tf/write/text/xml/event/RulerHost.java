package com.tf.write.text.xml.event;

/**
 * A panel that owns rulers and keeps them in step with the caret.
 */
public interface RulerHost extends RulerListener {
}
