/*
 * A single callback carries the new attributes and four flags, so listeners can skip the controls
 * whose value did not change.
 */
package com.tf.write.text.xml.event;

import java.util.EventListener;

import com.tf.write.text.xml.PropertyTable;

/**
 * Told when the attributes at the caret change, with flags for the font, font size, paragraph
 * alignment and line spacing.
 */
public interface DocumentAttributesListener extends EventListener {
    void attributesChanged(PropertyTable attrs, boolean fontChanged, boolean fontSizeChanged,
            boolean paragraphAlignChanged, boolean lineSpacingChanged);
}
