/*
 * Selects the text box, header, footer, footnote or endnote that holds the caret, tried in that
 * order, or else the whole body. A found region is selected from its start up to one before its
 * end. Without one, the view is flagged as fully selected and the selection runs from 0 to just
 * before the trailing element that follows the last top-level child, or to one before that child's
 * end.
 */
package com.tf.write.text.xml;

import java.awt.event.ActionEvent;

/**
 * Selects the region enclosing the caret, or the whole body when the caret
 * is in no such region.
 */
class SelectAllAction extends EditorAction {

    SelectAllAction() {
        super("select-all");
    }

    public void actionPerformed(ActionEvent e) {
        EditorComponent target = getEditor(e);
        if (target != null) {
            target.getVisibleRect();

            XMLDocument doc = (XMLDocument)target.getDocument();
            
            int pos = target.getCaretOffset();
            Element sectionElement = doc.getTextBoxElement(pos);
            
            if (sectionElement == null) {
              sectionElement = doc.getHeaderElement(pos);
            }
            
            if (sectionElement == null) {
              sectionElement = doc.getFooterElement(pos);
            }
              
            if (sectionElement == null) {
            	sectionElement = doc.getFootnoteElement(pos); 
            }

            if (sectionElement == null) {
            	sectionElement = doc.getEndnoteElement(pos); 
            }
            
            target.setMode(2);
            ((WriteEditorPane)target).applyCurrentFont();
            if (sectionElement != null) {
              target.setSelectionStartOffset(sectionElement.getStartOffset());
              // Subtracting one leaves the region's last character out of the selection.
              target.setSelectionEndOffset(sectionElement.getEndOffset() - 1);
            } else {
              Element rootEle = doc.getRootElementAt(0);
              // The last child of the first root element marks where the body ends.
              Element lastElem = rootEle.getChild(rootEle.getChildCount()-1);
              Element lastInterEle = doc.getTrailingElement(lastElem.getEndOffset() - 1);
              target.getEditorView().setAllSelected(true);
              // The caret is set at 0 first so the following move extends a selection anchored at
              // the body's start instead of only moving the caret.
              target.setCaretOffset(0);
              target.moveCaretOffset(lastInterEle != null ? lastInterEle.getStartOffset() - 1 : lastElem.getEndOffset() - 1);
            }
            // Repaints so the new selection shows at once.
            target.repaint();
        }
    }
}
