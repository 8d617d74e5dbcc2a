package com.tf.write.text.xml;

import java.awt.event.ActionEvent;

import javax.swing.SwingUtilities;
import javax.swing.UIManager;

class InsertBreakAction2 extends StyledEditorAction {
    /**
     * The attributes. Set to the paragraph attributes
     * and to the character attributes before the new 
     * line, so that the new paragraph use the same 
     * attributes with the previous paragraph.
     */
    private StyleAttributes attributes;

    /**
     * Creates a new insert break action. The action
     * insert new inputs.
     */
    InsertBreakAction2() {
        super("insert-break");
    }

    /**
     * Identifies editor pane and does insertion.
     */
    public void actionPerformed(ActionEvent event) {
        WriteEditorPane newPane;
        final WriteEditorPane pane = getEditorPane(event);

        if (pane != null) {
            if ((pane.isEditable() == false) || (pane.isEnabled() == false)) {
                // can't modify a non-editable or disabled component
                UIManager.getLookAndFeel().provideErrorFeedback(pane);

                return;
            }

            final XMLDocument document = (XMLDocument) pane.getModel();
            document.beginCompoundEdit(pane.getSelectionStart());

            if (!TextEditActions.isEditAllowed(event, pane) || !TextEditActions.handleEnter(event, pane)) {
                document.endCompoundEdit();
                return;
            }

            DocumentEditor editorKit = getStyledEditorKit(pane);

            // The same set is reused between calls; it is emptied here so attributes from an
            // earlier break do not leak into this one.
            if (attributes != null) {
                attributes.removeAttributes(attributes);
            } else {
                attributes = new StyleAttributes();
            }

            attributes.addAttributes(editorKit.getInputAttributes());
            // The input attributes are captured before the newline because replacing the selection
            // can reset them.
            pane.replaceSelection("\n", false);

            // After the newline, selection start minus 2 points at the last character before the
            // break, which is where auto-correct looks.
            AutoCorrectHandler.autoCorrect(pane, (pane.getSelectionStart() - 2), "\n");

            final AttributeSet2 attribs = editorKit.getInputAttributes();
            // Puts the captured attributes back so the text typed in the new paragraph keeps the
            // previous paragraph's formatting.
            attribs.removeAttributes(attribs);
            attribs.addAttributes(attributes);

            // Give the new paragraph the style that follows the current
            // paragraph style or the style linked to the current list.
            applyListStyle(pane);

            attributes.removeAttributes(attributes);
            // Every return after beginCompoundEdit must end the edit first, as the permission
            // check above does.
            document.endCompoundEdit();
        } else {
            // With no write pane, falls back to a generic editor component and only inserts the
            // newline, with no attribute or style handling.
            final EditorComponent newPaneTmp = getEditorComponent(event);

            if (newPaneTmp != null) {
                if ((newPaneTmp.isEditable() == false) || (newPaneTmp.isEnabled() == false)) {
                    // can't modify a non-editable or disabled component
                    UIManager.getLookAndFeel().provideErrorFeedback(pane);

                    return;
                }

                newPaneTmp.replaceSelection("\n");
            }
        }

        newPane = getEditorPane(event);

        if (newPane == null) {
            return;
        }

        DocumentEditor kit = (DocumentEditor) newPane.getKit();
        // The views are refreshed later on the event thread, after the current edit has been
        // processed.
        SwingUtilities.invokeLater(new ViewRefreshTask(this, kit));
    }

    /**
     * Checks if a user generated style controls the position
     * of a listnumber tracker, and if so modifies paragraph
     * style (pStyle) of the current paragraph to represent
     * the state of the new paragraph.
     * @param pane the target pane
     */
    private void applyListStyle(WriteEditorPane pane) {
        final XMLDocument document = (XMLDocument) pane.getModel();
        DocumentStyles styler = document.getStyles();

        // the paragraph just before the caret
        final Element para = document.findElement((pane.getSelectionStart() - 1), XML.Tag.P);
        Style pstyle = (Style) para.getAttributes().get(ElementUtil.PARAGRAPH_STYLE);

        // See if we're in a listnumber
        ListInfo list = ElementUtil.getListInfo(para.getAttributes(), styler);

        if (list != null) {
            // listinfo returns ilfo for the list. Get list object for ilfo...
            Style lookup = styler.getStyle("\\LIST\\" + list.getIlfo());

            if (lookup != null) {
                // From the list entry, we can get the listdef
                // from the listEntry's listdef...
                lookup = styler.getStyle("\\LISTDEF\\" + lookup.get(XML.Tag.ILST));

                if (lookup != null) {
                    // Check listdef for tgc (style) attribute.
                    String tcgId = (String) lookup.get(XML.Tag.STYLE_LINK);

                    if ((tcgId != null) && (styler.getStyle(tcgId) != null)) {
                        // Use the linked style if it has no type or is a paragraph style.
                        Style candidate = styler.getStyle(tcgId);

                        if (candidate != null) {
                            String type = (String) candidate.get(XmlAttrName.wType);

                            // A linked style with no type is treated as a paragraph style.
                            if ((type == null)
                                    || ((type != null) && type.equalsIgnoreCase("paragraph"))) {
                                pstyle = candidate;
                            }
                        }
                    }
                }
            }
        }

        if (pstyle != null) {
            String nextPStyleId = null;

            // The NEXT entry names the style for the following paragraph; with none, the new
            // paragraph keeps the current style.
            if (pstyle.containsKey(XML.Tag.NEXT)) {
                nextPStyleId = (String) pstyle.get(XML.Tag.NEXT);
            }

            if ((nextPStyleId != null)
                    && ((nextPStyleId == null) || !nextPStyleId.equals(pstyle))) {
                // Find the style with the target style id, this style will be
                // set to new paragraph.
                Style nextPStyle = styler.getStyle(nextPStyleId);

                if (nextPStyle != null) {
                    AttributeSet2 revisedStyle = new StyleAttributes();
                    revisedStyle.addAttribute(ElementUtil.PARAGRAPH_STYLE,
                            nextPStyle);
                    // Only the new paragraph at the caret receives the style, and existing
                    // attributes are merged rather than replaced.
                    document.setParagraphAttributes(pane.getSelectionStart(), 1, revisedStyle,
                            false /** replace **/
                    );
                } else {
                    // An unknown next-style id leaves the paragraph unchanged and only prints a
                    // stack trace.
                    Thread.dumpStack();
                }
            }
        }
    }
}
