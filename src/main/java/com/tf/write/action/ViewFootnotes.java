package com.tf.write.action;

import com.tf.write.WriteAction;
import com.tf.write.WriteHost;
import com.tf.write.text.xml.ModeType;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.text.xml.XMLDocument;
import com.tf.write.ui.dlg.ViewFootnotesDialog;

import java.awt.event.ActionEvent;

/**
 * Jumps between note references and note text.
 */
public class ViewFootnotes extends WriteAction {

    public ViewFootnotes() {
    }

    public void actionPerformed(ActionEvent actionevent) {
        if(!isEnabledInMode(computeMode(findContainer(actionevent))))
            return;
        WriteEditorPane ctb = findTextBody(actionevent);
        XMLDocument doc = (XMLDocument)ctb.getDocument();
        int footnoteIndex = -1;
        // Inside a note, the target is one position before the note's start offset. The lookup
        // must not return null here.
        if(ctb.getLayoutMode() == ModeType.FOOTNOTE){
                footnoteIndex = doc.getFootnoteAt(ctb.getCaretPosition()).getStartOffset() - 1;
        } else
        if(ctb.getLayoutMode() == ModeType.ENDNOTE){
                footnoteIndex = doc.getEndnoteAt(ctb.getCaretPosition()).getStartOffset() - 1;
        } else {
            boolean hasFootnote = ctb.getNotes().hasFootnotes();
            boolean hasEndnote = ctb.getNotes().hasEndnotes();
            // With no footnotes and no endnotes there is nothing to jump to, so it returns
            // silently.
            if(!hasFootnote && !hasEndnote)
                    return;
            if(hasFootnote && hasEndnote) {
                // ask user for footnotes over endnotes or endnotes over footnote
                // possible result, Footnotes = true, endnotes = false
                hasFootnote = ViewFootnotesDialog.showAndGetChoice(findContainer(actionevent));
            }
            if(hasFootnote)
            {
                    footnoteIndex = ctb.getNotes().getFootnoteIndexAt(ctb.getCaretPosition());
            } else
            {
                    footnoteIndex = ctb.getNotes().getEndnoteIndexAt(ctb.getCaretPosition());
            }
        }
        // A negative index means no target was found, so the caret stays where it is.
        if(footnoteIndex > -1)
        {
                ctb.setCaretPosition(footnoteIndex);
                ctb.scrollToPosition(footnoteIndex);
        }
    }

    public int computeMode(WriteHost form) {
        if(!isEnabledInMode(super.computeMode(form)))
            return 0;
        WriteEditorPane editor = form.getCommandSet().getView().getEditor();
        ModeType type = editor.getLayoutMode();
        // Enabled only outside text boxes and headers or footers, and only when any note exists.
        return !ModeType.TEXT_BOX.equals(type) && !ModeType.HEADER_FOOTER.equals(type) && (editor.getNotes().hasFootnotes() || editor.getNotes().hasEndnotes()) ? 1 : 0;
    }
}
