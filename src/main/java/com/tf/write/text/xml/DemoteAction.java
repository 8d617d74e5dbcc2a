package com.tf.write.text.xml;

import java.awt.event.ActionEvent;

/**
 * The class represents an action that demotes the selection by one
 * level. I.e. the list numbering level or the heading style of the
 * paragraphs is increased.
 */
public class DemoteAction extends EditorAction {

    /**
     * Construct a DemoteAction.
     */
    public DemoteAction() {
        super("Demote");
    }

    /**
     * Performs the demote operation on the selected paragraphs or the
     * paragraph at the caret.
     * 
     * @param evnt the event
     */
    public void actionPerformed(ActionEvent evnt) {
        WriteEditorPane editor = (WriteEditorPane) getEditorComponent(evnt);

        if (editor == null) {
            return;
        }

        // get the XML document and the styles
        XMLDocument xmlDoc = (XMLDocument) editor.getDocument();
        DocumentStyleTable styles = xmlDoc.getDocumentStyles();

        // get the selection
        SelectionRange[] selRanges = editor.getSelectionRanges();
        Element paragraph = null;

        // All changes over the ranges are grouped between beginEdit and endEdit.
        if (selRanges != null && selRanges.length > 0) {
            // process the selection ranges
            xmlDoc.beginEdit(editor.getCaretPosition());

            // loop through the selection range and transform the paragraphs
            for (int i = 0; i < selRanges.length; i++) {
                // get the begin and end position
                int start = selRanges[i].getStart();
                int end = selRanges[i].getEnd();

                // process the paragraphs in this range
                while (start < end) {
                    // get the paragraph element
                    paragraph = xmlDoc.getElementAt(start, XML.Tag.P);

                    if (paragraph != null) {
                        // demote the paragraph
                        demoteElement(paragraph, xmlDoc, styles);
                        // Jumps to the paragraph's end so each paragraph is demoted at most once
                        // per range.
                        start = paragraph.getEndOffset();
                    } else {
                        // error message
                        if (com.tf.write.debug.DebugFlags.DEBUG_ENABLED)
                            com.tf.write.debug.DebugFlags.assertCondition(false);
                        // Steps one offset when no paragraph is found, so the loop still ends.
                        start++;
                    }
                }
            }
            xmlDoc.endEdit();
        } else {
            // process the current paragraph
            paragraph = xmlDoc.getElementAt(editor.getCaretPosition(), XML.Tag.P);

            if (paragraph != null) {
                demoteElement(paragraph, xmlDoc, styles);
            } else {
                // error message
                if (com.tf.write.debug.DebugFlags.DEBUG_ENABLED)
                    com.tf.write.debug.DebugFlags.assertCondition(false);
            }
        }
    }

    /**
     * Demotes the specified paragraph.
     * 
     * @param element the paragraph
     * @param xmlDoc the document
     * @param styles the styles
     */
    private void demoteElement(Element element, XMLDocument xmlDoc,
            DocumentStyles styles) {
        PropertyTable attribs = element.getAttributes();
        Style style = (Style) attribs.get(ElementProperties.RESOLVER_KEY);
        int level = -1;

        // get the numbering level of the direct formatting
        if (element.getAttributes().containsKey(ElementProperties.LIST_LEVEL_KEY))
            level = ElementProperties.getIntDefaultNegative(element
                    .getAttributes());

        // Direct list levels take precedence over styles.
        if (level >= 0) {
            // demote the list level
            level = level == 8 ? 8 : level + 1;
            StyleAttributes attr = new StyleAttributes();
            ElementProperties.setListLevel(attr, level);

            // save the direct formatting
            xmlDoc.setParagraphAttributes(element.getStartOffset(), 1, attr, false);
        } else if (style == null) {
            // error
            if (com.tf.write.debug.DebugFlags.DEBUG_ENABLED)
                com.tf.write.debug.DebugFlags.assertCondition(false);
        } else {
            // check if the style is a heading style
            if (ElementProperties.isHeadingStyle(style)) {
                int headingLevel = ElementProperties.getHeadingLevel(style);

                // demote the heading level
                headingLevel = headingLevel == 9 ? 9 : headingLevel + 1;

                // get the corresponding heading style
                Style headingStyle = styles.getHeadingStyle(headingLevel);

                if (headingStyle != null) {
                    // save the direct formatting
                    StyleAttributes attr = new StyleAttributes();
                    attr.put(ElementProperties.RESOLVER_KEY, headingStyle);
                    xmlDoc.setParagraphStyle(element.getStartOffset(), 1, attr, false,
                            true);
                } else {
                    // error
                    if (com.tf.write.debug.DebugFlags.DEBUG_ENABLED)
                        com.tf.write.debug.DebugFlags.assertCondition(false);
                }
            } else if (ElementProperties.getIntDefaultNegative(style) < 0) {
                // the style has no list level: convert this paragraph into a heading
                Style headingStyle = styles.getHeadingStyle(2);

                if (headingStyle != null) {
                    // save the direct formatting
                    StyleAttributes attr = new StyleAttributes();
                    attr.put(ElementProperties.RESOLVER_KEY, headingStyle);
                    xmlDoc.setParagraphStyle(element.getStartOffset(), 1, attr, false,
                            true);
                } else {
                    // error
                    if (com.tf.write.debug.DebugFlags.DEBUG_ENABLED)
                        com.tf.write.debug.DebugFlags.assertCondition(false);
                }
            }
        }
    }
}
