/*
 * Applies the style stored at index 3 of the document's style sheet as the resolver of the
 * selected text. When that style is missing, the action asserts under debug and returns without
 * changing the document.
 */
package com.tf.write.text.xml;

import com.tf.write.debug.DebugFlags;
import java.awt.event.ActionEvent;

/**
 * An action for promoting a paragraph to Heading 3.
 */
public class PromoteHeading3Action
    extends EditorAction
{
    public PromoteHeading3Action()
    {
        super("PromoteHeading3");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void actionPerformed(ActionEvent ev)
    {
        WriteEditorPane tc = (WriteEditorPane) getEditor(ev);
        if (tc == null)
        {
            return;
        }

        XMLDocument doc = (XMLDocument) tc.getDocument();

        AttributeSet2 atts;
        Style style = doc.getStyleSheet().getStyle(3);

        if (style == null)
        {
            if (DebugFlags.DEBUG_ENABLED)
            {
                DebugFlags.assertCondition(false);
            }

            return;
        }

        atts = new StyleAttributes();
        atts.put(ElementUtil.RESOLVER_KEY, style);

        Rangeable[] ranges = tc.getSelectedRanges();

        // Several selected ranges are each styled over their full length between one beginEdit and
        // endEdit call; with no ranges only the single character at the selection start is styled,
        // outside any edit group.
        if (ranges != null && ranges.length > 0)
        {
            doc.beginEdit(tc.getSelectionStart());

            for (int r = 0; r < ranges.length; r++)
            {
                int start = ranges[r].getStart();
                doc.applyAttributes(start, ranges[r].getEnd() - start, atts, false, true);
            }

            doc.endEdit();
        }
        else
        {
            doc.applyAttributes(tc.getSelectionStart(), 1, atts, false, true);
        }
    }
}
