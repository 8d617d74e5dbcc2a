/*
 * Moves the selection to the next field of kind 0 after the caret. It walks run elements forward
 * and selects the range that AbstractField.findFieldRange reports for the first matching run.
 */
package com.tf.write.text.xml;

import com.tf.write.field.AbstractField;
import com.tf.write.field.FieldPosition;

import java.awt.event.ActionEvent;

public class FieldGoToNextAction extends EditorAction {
    public FieldGoToNextAction() {
        super("FieldGoToNext");
    }

    public void actionPerformed(ActionEvent event) {
        WriteEditorPane pane = (WriteEditorPane) this.getTarget(event);
        int count = 0;
        int offset;
        // With a non-empty selection, the scan starts one character past the selection start. With
        // an empty selection, it starts at the caret.
        if (pane.selectionStart() != pane.selectionEnd()) {
            offset = pane.selectionStart() + 1;
        } else {
            offset = pane.selectionStart();
        }

        XMLDocument document = pane.getEditorDocument();
        Object field = null;
        Object position = null;

        // If no matching run is found before the document length, the loop ends and the selection
        // stays as it was.
        while (offset < pane.getEditorDocument().length()) {
            Element run = document.findElement(offset, XML.Tag.R);
            // Offsets outside any run advance one character at a time. Otherwise the scan jumps to
            // the run's end, so each run is examined once.
            if (run == null) {
                ++offset;
            } else {
                FieldInfo2 fieldInfo = ElementUtil.getFieldInfo(run.getAttributes());
                if (fieldInfo != null && fieldInfo.getKind() == 0) {
                    FieldPosition range = AbstractField.findFieldRange(run.getStartOffset(), pane, -1);
                    pane.getSelectionControl().setSelectionStart(range.start);
                    pane.getSelectionControl().setSelectionEnd(range.end);
                    break;
                }

                offset = run.getEndOffset();
            }
        }

    }
}
