/*
 * Gives the paragraph at the caret, or every selected range, the "Normal" style as its resolving
 * style by applying one attribute set to the XML document.
 */
package com.tf.write.text.xml;

import java.awt.event.ActionEvent;

import com.tf.write.debug.DebugFlags;

public class DemoteBodyTextAction extends EditorAction {

    public DemoteBodyTextAction() {
        super("DemoteBodyText");
    }

    public void actionPerformed(ActionEvent e) {
        WriteEditorPane editor = (WriteEditorPane)getEditorComponent(e);

        if (editor == null) {
            return;
        }

        XMLDocument doc = (XMLDocument)editor.getDocument();
        // Without a "Normal" style nothing is changed; when debugging is enabled an assertion
        // fails first.
        Style bodyText = doc.getStyles().findStyle("Normal");
        if (bodyText == null) {
            if (DebugFlags.DEBUG_ENABLED) {
                DebugFlags.assertCondition(false);
            }
            return;
        }

        AttributeSet2 attr = new StyleAttributes();
        attr.setValue(ElementUtil.RESOLVER_KEY, bodyText);

        Rangeable[] ranges = editor.getSelectedRanges();
        if (ranges == null || ranges.length <= 0) {
            // With no selection the attributes go to a span of length 1 starting at the caret
            // index.
            doc.applyAttributes(editor.getCurrentIndex(), 1, attr, false, true);
        } else {
            int s;
            // All ranges are applied inside one update begun at the caret index. Each span is end
            // minus start, so a range from 10 to 25 gives length 15.
            doc.startUpdate(editor.getCurrentIndex());
            for (int i = 0; i < ranges.length; i++) {
                s = ranges[i].getStart();
                doc.applyAttributes(s, ranges[i].getEnd() - s, attr, false, true);
            }
            doc.endUpdate();
        }
        bodyText = null;
        attr = null;
        ranges = null;
        editor = null;
    }
}
