/*
 * A single callback with the attributes and four flags: one for tab stops and one each for the
 * left, right and first-line indents.
 */
package com.tf.write.text.xml.event;

import java.util.EventListener;

import com.tf.write.text.xml.PropertyTable;

/**
 * Shows the paragraph and section settings at the caret on the rulers; each flag tells whether that
 * setting is the same all over the selection.
 */
public interface RulerListener extends EventListener {
    void updateRulers(PropertyTable attrs, boolean tabStops, boolean leftIndent, boolean rightIndent,
            boolean firstLineIndent);
}
