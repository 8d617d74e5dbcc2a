package com.tf.write.text.xml.event;

import javax.swing.event.EventListenerList;

/**
 * The listeners of an editor or panel, kept as (class, listener) pairs.
 */
public class ListenerList extends EventListenerList {
}
