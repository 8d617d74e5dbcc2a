/*
 * Editor action that promotes paragraphs one level. With no selection it changes the paragraph at
 * the caret. Otherwise it walks every paragraph touched by each selected range, inside a single
 * beginEdit/endEdit pair. For each paragraph, a manual list level is lowered by one, a heading
 * style becomes the next higher heading, and a style whose level reads negative becomes heading 1.
 * If a paragraph or style cannot be found, nothing changes, and a debug assertion fires only when
 * DEBUG_ENABLED is set.
 */
package com.tf.write.text.xml;

import com.tf.write.debug.DebugFlags;
import java.awt.event.ActionEvent;

public class PromoteAction extends EditorAction
{
    public PromoteAction()
    {
        super("Promote");
    }

    public void actionPerformed(ActionEvent e)
    {
        // With no editor for the event, the action does nothing.
        WriteEditorPane editor = (WriteEditorPane) getEditor(e);

        if (editor == null)
            return;

        XMLDocument xmlDoc = (XMLDocument) editor.getModel();
        DocumentStyles2 docStyles = xmlDoc.getDocumentStyles();

        Rangeable[] selectedRanges = editor.getSelectedRanges();

        // A null or empty selection falls back to the paragraph at the caret, and that path makes
        // no beginEdit call.
        if ((selectedRanges == null) || (selectedRanges.length <= 0))
        {
            Element p = xmlDoc.findElement(editor.getCaretPosition(),
                                             XML.Tag.P);

            if (p != null)
                promoteElement(p, xmlDoc, docStyles);
            else
            {
                if (DebugFlags.DEBUG_ENABLED)
                    DebugFlags.assertCondition(false);
            }
        }
        else
        {
            // Brackets all the paragraph changes from every range between beginEdit and endEdit.
            xmlDoc.beginEdit(editor.getCaretPosition());

            for (int i = 0; i < selectedRanges.length; i++ )
            {
                int start = selectedRanges[i].getStart(),
                    end = selectedRanges[i].getEnd();

                // Jumps to each paragraph's end so each paragraph is changed once. For example,
                // range 5..30 over paragraphs [0,12) and [12,40) visits 5, then 12, then stops at
                // 40.
                while (start < end)
                {
                    Element p = xmlDoc.findElement(start,
                                                     XML.Tag.P);

                    if (p != null)
                    {
                        promoteElement(p, xmlDoc, docStyles);

                        start = p.getEndOffset();
                    }
                    else
                    {
                        if (DebugFlags.DEBUG_ENABLED)
                            DebugFlags.assertCondition(false);

                        // Moves one character on when no paragraph is found, so the loop still
                        // ends.
                        start++;
                    }
                }
            }

            xmlDoc.endEdit();
        }
    }

    private void promoteElement(Element p,
                                XMLDocument xmlDoc,
                                DocumentStyles styles)
    {
        Style regularStyle = (Style)
            p.getAttributes().get(ElementProperties.RESOLVER_KEY);

        // -1 means the paragraph has no manual list level, which sends it to the style branches.
        int manualNumberingLevel = -1;

        if (p.getAttributes().containsKey(ElementProperties.LIST_LEVEL))
            manualNumberingLevel =
                ElementProperties.getIntDefaultNegative(p.getAttributes());

        if (manualNumberingLevel >= 0)
        {
            // The level drops by one but never below zero: 3 becomes 2, and 0 stays 0.
            int newLevel = ((manualNumberingLevel == 0) ? 0 :
                            (manualNumberingLevel - 1));
            StyleAttributes attrs = new StyleAttributes();
            ElementProperties.setListLevel(attrs,
                                            newLevel);

            // A length of 1 from the paragraph's start offset targets just this paragraph.
            xmlDoc.setParagraphAttributes(p.getStartOffset(), 1, attrs,
                                          false);
        }
        else if (regularStyle != null)
        {
            if (ElementProperties.isHeadingStyle(regularStyle))
            {
                int headingLevel =
                    ElementProperties.getHeadingLevel(regularStyle);
                // Heading 3 becomes heading 2. Heading 1 stays heading 1.
                Style newStyle = styles.getHeadingStyle((headingLevel == 1) ? 1 :
                                         headingLevel - 1);

                if (newStyle != null)
                {
                    AttributeSet2 attributes =
                        new StyleAttributes();
                    attributes.put(ElementProperties.RESOLVER_KEY,
                                                 newStyle);
                    xmlDoc.applyParagraphAttributes(p.getStartOffset(), 1,
                                                 attributes, false, true);
                }
                else
                {
                    if (DebugFlags.DEBUG_ENABLED)
                        DebugFlags.assertCondition(false);
                }
            }
            else if (ElementProperties.getIntDefaultNegative(
                             regularStyle) < 0)
            {
                // Body text is promoted to the first heading level.
                Style newStyle = styles.getHeadingStyle(1);

                if (newStyle != null)
                {
                    AttributeSet2 attributes =
                        new StyleAttributes();
                    attributes.put(ElementProperties.RESOLVER_KEY,
                                                 newStyle);

                    xmlDoc.applyParagraphAttributes(p.getStartOffset(), 1,
                                                 attributes, false, true);
                }
                else
                {
                    if (DebugFlags.DEBUG_ENABLED)
                        DebugFlags.assertCondition(false);
                }
            }
        }
        else
        {
            if (DebugFlags.DEBUG_ENABLED)
                DebugFlags.assertCondition(false);
        }
    }
}
