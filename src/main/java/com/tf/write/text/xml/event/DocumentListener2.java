package com.tf.write.text.xml.event;

import java.util.EventListener;

/**
 * Marks a listener of the documents a host shows.
 */
public interface DocumentListener2 extends EventListener {
}
