/*
 * Unlike the document listener, it gets only the attributes, with no flags saying what changed.
 */
package com.tf.write.text.xml.event;

import java.util.EventListener;

import com.tf.write.text.xml.PropertyTable;

/**
 * Told when the attributes at the caret of a panel change.
 */
public interface PanelAttributesListener extends EventListener {
    void attributesChanged(PropertyTable attrs);
}
