/*
 * Applies the stylesheet's style with id 1 as the resolver, either at the caret or across every
 * selected range; when that style is missing it only asserts in debug builds and returns.
 */
package com.tf.write.text.xml;

import com.tf.write.debug.DebugFlags;

import java.awt.event.ActionEvent;

public class PromoteHeading1Action extends EditorAction {
    public PromoteHeading1Action() {
        super("PromoteHeading1");
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        WriteEditorPane target = getEditorPane(e);
        if (target == null) {
            return;
        }

        XMLDocument doc = (XMLDocument) target.getDocument();

        Style h1Style = doc.getStyleSheet().getStyle(1);
        if (h1Style == null) {
            if (DebugFlags.DEBUG_ENABLED) {
                DebugFlags.assertCondition(false);
            }
            return;
        }

        AttributeSet2 attributes = new StyleAttributes();
        attributes.put(ElementProperties.RESOLVER_KEY, h1Style);

        Rangeable[] ranges = target.getSelectedRanges();
        // With no selection, a length of 1 at the caret is styled.
        if (ranges == null || ranges.length <= 0) {
            doc.applyAttributes(target.getCaretPosition(), 1, attributes, false, true);
            return;
        }

        // Multiple ranges go inside one beginRangeEdit/finishEdit pair started at the caret, so
        // all of them fall in a single edit.
        doc.beginRangeEdit(target.getCaretPosition());
        for (int i = 0; ranges != null && i < ranges.length; i++) {
            int startPos = ranges[i].getStart();
            int length = ranges[i].getEnd() - startPos;

            doc.applyAttributes(startPos, length, attributes, false, true);
        }

        doc.finishEdit();
    }
}
