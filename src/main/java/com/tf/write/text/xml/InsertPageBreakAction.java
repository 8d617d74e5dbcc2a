/*
 * Inserts a page break at the selection, in page layout mode only. It first deletes any selected
 * text. Unless the caret is at the paragraph's text start or right after a page-break paragraph,
 * it then inserts a newline to split the paragraph. Last comes a form-feed character carrying
 * break type 4. All of this happens in one compound edit, and the caret ends up after the break.
 */
package com.tf.write.text.xml;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.UIManager;

/**
 * Class to implement a page break action.
 */
public class InsertPageBreakAction extends StyledEditorAction {
    
	Action pageBreakAction;

    public InsertPageBreakAction() {
        super("insertPagetBreakAction");

    }

    public void actionPerformed(ActionEvent e) {

        EditorComponent target2 = this.getEditorPane(e);
        if (target2 != null && e != null) {
            if (!target2.canEdit() || !target2.isEnabled()) {
                UIManager.getLookAndFeel().provideErrorFeedback(target2);
            } else {
                XMLDocument doc = target2.getEditorDocument();
                
                // page breaks are only accepted in the page layout mode
                if (!ModeType.PAGE_LAYOUT.equals(((WriteEditorPane)target2).getLayoutMode())) {
                    UIManager.getLookAndFeel().provideErrorFeedback(target2);
                    // Returning here, before beginCompoundEdit, leaves no compound edit open.
                    return;
                }

                int caretStart = target2.selectionStart();
                int caretEnd = target2.selectionEnd();
                
                // Nothing is inserted when either end of the selection is inside a text box's text
                // (a drawing's w:pict starts with its own character: a caret there stands before it).
                if (doc.getFrameElement(caretStart) != null || doc.getFrameElement(caretEnd) != null) {
                    return;
                }

                // The deletion and the insertions below share this compound edit; endCompoundEdit
                // is still reached when an XmlException is caught.
                doc.beginCompoundEdit(caretStart);
                if (caretStart != caretEnd) {
                    try {
                        if (TextEditActions.handleDelete(e, target2)) {
                            doc.removeText(caretStart, caretEnd - caretStart);
                        }
                    } catch (XmlException ble) {
                        UIManager.getLookAndFeel().provideErrorFeedback(target2);
                    }
                } 
                AttributeSet2 rsBreak = ((DocumentEditor) ((WriteEditorPane)target2).getKit()).getCurrentAttributes();
                boolean breakAtBegin = false;
                Element para = doc.getParagraph(caretStart);
                // Bookmark marks at the paragraph's start (a heading's table of contents bookmark)
                // stand before the caret Home puts there: the break goes before them.
                int textStart = para.getStartOffset();
                // Example: a paragraph starts at 20, has annotation marks at 20 and 21, and the
                // caret is at 22. textStart stops at 22, which equals the caret, so the break goes
                // to 20, before the marks.
                while (textStart < caretStart && doc.getElement(textStart, XML.Tag.AML_ANNOTATION) != null) {
                    textStart++;
                }
                if (caretStart == textStart) {
                    breakAtBegin = true;
                    caretStart = para.getStartOffset();
                }
                StyleAttributes pgAttrs = new StyleAttributes(rsBreak);
                ElementUtil.setBreakType(pgAttrs, 4);
                int newPos = caretStart;
                boolean afterPgBreak = false;
                
                // Offset 0 has no preceding block; this guard keeps newPos - 1 from becoming -1.
                if (newPos != 0) {
                    Element prevParagraph = doc.getBlockElement(newPos - 1);
                    if (ElementUtil.getBreakType(prevParagraph.getAttributes()) == 4) {
                        afterPgBreak = true;
                    }
                }

                String pgBreak = "\f";
                try {
                    // Example: with the caret at 30 mid-paragraph, a newline at 30 splits the
                    // paragraph, the form feed goes to 31 and the caret ends at 32. At a paragraph
                    // start or after a page-break paragraph, only the form feed is inserted, at
                    // newPos.
                    if ((afterPgBreak || breakAtBegin) == false) {
                        doc.insertText(newPos, "\n", new StyleAttributes(rsBreak));
                        ++newPos;
                    }
                    
                    doc.insertText(newPos, pgBreak, pgAttrs);
                    newPos = newPos + pgBreak.length();
                    
                    // Lists are refreshed only when the paragraph was split.
                    if (breakAtBegin == false) {
                        ListUtils.refresh((WriteEditorPane)target2);
                    }
                    
                } catch (XmlException ble) {
                    UIManager.getLookAndFeel().provideErrorFeedback(target2);
                } 
                doc.endCompoundEdit();
                // The selection collapses after the form feed; if an insert failed, newPos counts
                // only the steps that succeeded.
                target2.setSelection(newPos, newPos);
            } 
        } 
    }
}
