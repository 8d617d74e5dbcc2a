/*
 * Toggles bullet list formatting on the selected paragraphs of a WriteEditorPane. The one method
 * reads the list info of the paragraph at the selection start and either starts or continues a
 * bulleted list, or removes one. It passes the chosen definition, list index and level counters to
 * ListUtils.applyList inside a beginEdit/endEdit pair. It then flushes the undo context and queues
 * an editor refresh on the event thread. Last, it puts back the multiple selection ranges if
 * applying the list left the pane without any.
 */
package com.tf.write.text.xml;

import java.awt.event.ActionEvent;
import java.util.Set;

import javax.swing.SwingUtilities;

public class BulletListAction extends StyledEditorAction {
    
    public BulletListAction() {
        super("bullet-list");
    }
    
    /**
     * Within one edit, either clears the list (none or numbered) and applies bullets, continuing
     * the previous paragraph's bulleted list when possible, or, for a bulleted list, takes the
     * paragraphs out of it (a definition of null), as Backspace and Enter at the start of a list
     * item and the style box's "No List" run it.
     */
    public void actionPerformed(final ActionEvent actionevent) {
        final WriteEditorPane pane = getEditorPane(actionevent);
        if (pane != null) {
            final XMLDocument xdoc = (XMLDocument) pane.getDocument();
            final DocumentStyles2 docStyle = xdoc.getStyles();
            Rangeable rangeable[] = pane.getSelectionRanges();
            int startOffset = pane.getSelectionStart();
            int endOffset = pane.getSelectionEnd();
            // Stays null unless a new bullet definition is created; it then holds the revisions
            // collected before the list is applied, so they can be restored after it.
            Set revisionList = null;
            
            try{
                xdoc.beginEdit(startOffset);
                // -1 means no list index is chosen; applyList gets it unchanged when neither
                // branch below sets one.
                int ilfo = -1;
                ListDefinition lst = null;
                int lfoLevel = 0;
                // Numbering counters for the nine list levels, indexes 0 to 8.
                int[] number = new int[9];
                boolean reuse = false;
                Element para = xdoc.getParagraphElement(pane.getSelectionStart());
                ListInfo info = ElementUtil.getListInfo(para.getAttributes(), docStyle);
                // Takes this branch when the paragraph has no list or a non-bullet one, and
                // applies bullets; a bulleted paragraph goes to the else branch, which removes the
                // list.
                if(info == null || !ListUtils.isBulletDefinition(ListUtils.getListDefinition(docStyle, info))) {
                    // The indents are read before clearListFormat runs over the same paragraphs.
                    final int indentLeft = ElementUtil.getLeftIndent(para.getAttributes());
                    final int indentFirst = ElementUtil.getFirstLineIndent(para.getAttributes());
                    if(rangeable != null && rangeable.length > 0) {
                        for(int i = 0; i < rangeable.length; i++) {
                            ListUtils.clearListFormat(rangeable[i].getStart(),
                                    rangeable[i].getEnd(), xdoc);
                        }
                    } else {
                        ListUtils.clearListFormat(pane.getSelectionStart(), pane.getSelectionEnd(), xdoc);
                    }
                    // Only a positive first-line indent adds to the left indent; e.g. left 720
                    // with first 360 gives 1080, while left 720 with first -360 gives 720.
                    final int indent = indentLeft + (indentFirst > 0 ? indentFirst : 0);
                    // continue the list of the previous paragraph if possible
                    info = ElementUtil.getListInfo(xdoc.getParagraphElement(Math.max(para.getStartOffset()-1, 0)).getAttributes(), docStyle);
                    if(info!=null){
                        lst = ListUtils.getListDefinition(docStyle, info);
                    }                
                    // Reuse keeps the previous list's index and counters and adds one to level 0,
                    // so the new item follows on; e.g. a level-0 counter of 3 becomes 4.
                    if(lst != null && ListUtils.isReusable(lst)) {
                        ilfo = info.getIlfo();
                        for(int i=0; i< number.length; i++){
                            number[i] = info.getNumber(i);
                        }
                        lfoLevel = 0;
                        number[lfoLevel]++;
                        reuse = true;
                    } else {
                        // A new bullet definition starts every counter at zero, and each level
                        // without a run style gets the document's default run style.
                        lst = ListUtils.createBulletDefinition();
                        for(int i=0; i< number.length; i++){
                            number[i] = 0;
                        }
                        lfoLevel = 0;
                        for(int i=0; i< 9; i++) {
                            final NumberingLevel level = lst.getLevel(i);
                            if(level != null && level.getRunStyle() == null) {
                                level.setRunStyle(ListUtils.getDefaultRunStyle(docStyle));
                            }
                        }
                        // Each level's left indent and tab stop are moved by the paragraph's
                        // former indent, so the bullets keep that position.
                        if (indent > 0) {
                            NumberingLevel[] levels = lst.getLevels();
                            for (int i=0; i<levels.length; i++) {
                                levels[i].setLeftIndent(levels[i].getLeftIndent() + indent);
                                levels[i].setTabPosition(levels[i].getTabPosition() + indent);
                            }
                        }
                        // Revisions are collected only for a new definition, after the list format
                        // has been cleared.
                        revisionList = ListUtils.collectRevisions(xdoc, rangeable, startOffset, endOffset);
                    }
                } else {
                    // In the removal path lst stays null. A non-empty selection is walked
                    // paragraph by paragraph, and ilfo keeps the list index of the last bulleted
                    // one; with only a caret, ilfo stays -1.
                    if(endOffset - startOffset != 0) {
                        int offset = startOffset;
                        while(offset < endOffset) {
                            Element e = xdoc.getParagraphElement(offset);
                            final ListInfo tmpInfo = ElementUtil.getListInfo(e.getAttributes(), docStyle);
                            if(tmpInfo != null && ListUtils.isBulletDefinition(ListUtils.getListDefinitionByIndex(docStyle, tmpInfo.getIlfo()))) {
                                ilfo = tmpInfo.getIlfo();
                            }
                            offset = e.getEndOffset();
                        }
                    }
                }
                ListUtils.applyList(pane, lst, reuse, ilfo, lfoLevel, number, rangeable);
                if(revisionList != null){
                    ListUtils.restoreRevisions(xdoc, pane.getSelectionStart(), revisionList);
                }
            } finally {
                // The edit is closed even when applying the list throws.
                xdoc.endEdit();
            }
            final DocumentEditor editor = (DocumentEditor) pane.getKit();
            
            // This runs only after endEdit, once every change of the edit has been made.
            editor.getUndoContext().flush();
            
            Runnable action = new EditorRefreshTask(this, editor);
            
            // The refresh is queued on the Swing event thread instead of being run now.
            SwingUtilities.invokeLater(action);
            
            // If the pane has lost its selection ranges, the ranges captured before the edit are
            // added back one at a time; a failing range is printed and the rest are still tried.
            if (rangeable != null && (pane.getSelectionRanges() == null || pane.getSelectionRanges().length == 0)) {
                for (int i=0; i<rangeable.length; i++) {
                    try {
                        pane.addSelection(rangeable[i].getStart(), rangeable[i].getEnd(), false);
                    } catch (XmlException e) {
                        e.printStackTrace();
                    }
                }
            }                        
        }        
    }    
}
