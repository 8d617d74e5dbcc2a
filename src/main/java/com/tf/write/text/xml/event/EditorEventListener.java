package com.tf.write.text.xml.event;

import java.util.EventListener;

/**
 * Marks a listener of the editors a host shows.
 */
public interface EditorEventListener extends EventListener {
}
