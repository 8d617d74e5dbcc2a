/*
 * Makes the paragraph at the caret, or the selected ranges, a numbered list through
 * ListUtils.applyList inside one document update. A paragraph already in a numbered list passes
 * only its list id, with no definition. Otherwise the list follows a template list at the caret or
 * in the element after the paragraph and carries on its numbers. If neither is found, it follows
 * the default template shifted by the paragraph's indent. Afterwards the undo context is flushed
 * and a refresh is queued on the Swing event thread.
 */
package com.tf.write.text.xml;

import java.awt.event.ActionEvent;
import java.util.Set;

import javax.swing.SwingUtilities;

public class NumberedListAction extends StyledEditorAction {

    public NumberedListAction() {
        super("numbered-list");
    }

    public void actionPerformed(ActionEvent e) {
        WriteEditorPane pane = getEditorPane(e);

        if (pane != null) {
            Rangeable ranges[];
            ListInfo nearInfo, prevInfo, sourceInfo;
            ListDefinition nearDefine;
            NumberingLevel lvl;
            Set sections = null;

            XMLDocument doc = (XMLDocument)pane.getDocument();
            ranges = pane.getSelectedRanges();
            try {
                // The endUpdate in the finally block closes this update even when a list call
                // throws.
                doc.startUpdate(pane.getCurrentIndex());
                DocumentStyles2 styles = doc.getStyles();
                int ilfo = -1;
                int ilvl = 0;
                // Nine counters, one for each level index 0 to 8, matching the level loop below.
                int[] numbers = new int[9];
                boolean copy = false;
                Element pe = doc.findElement(pane.getCurrentIndex());
                sourceInfo = ElementUtil.findListInfo(pe.getAttributes(), styles);
                nearDefine = null;
                // A numbered item is taken out of its list (no definition below), as Bullets does
                // on a bulleted item: Backspace and Enter at the start of a list item run it so.
                if (sourceInfo != null && ListUtils.isNumbered(ListUtils.findListDefinition(styles, sourceInfo))) {
                    ilfo = sourceInfo.getIlfo();
                } else {
                    // The indents are read before applyListTo runs, and the later indent shift
                    // uses these earlier values.
                    int leftIndent = ElementUtil.getLeftIndent(pe.getAttributes());
                    int firstIndent = ElementUtil.getFirstIndent(pe.getAttributes());

                    if (ranges != null && ranges.length > 0) {
                        for (int i = 0; i < ranges.length; i++) {
                            ListUtils.applyListTo(ranges[i].getStart(), ranges[i].getEnd(), doc);
                        }
                    } else {
                        ListUtils.applyListTo(pane.getCurrentIndex(), pane.getSelectionEnd(), doc);
                    }
                    // A negative first indent adds nothing. With left 720, a first indent of -360
                    // gives 720 and one of 360 gives 1080.
                    int indent = leftIndent + (firstIndent > 0 ? firstIndent : 0);

                    nearInfo = ListUtils.getListInfoAt((EditorComponent) pane);

                    // The element found at pe's end offset supplies prevInfo, the second template
                    // candidate.
                    Element cp = doc.findElement(pe.getEndOffset());

                    nearDefine = null;
                    prevInfo = null;

                    if (cp != null) {
                        prevInfo = ElementUtil.findListInfo(cp.getAttributes(), styles);
                    }
                    // templating the list
                    if (nearInfo != null) {
                        nearDefine = ListUtils.findListDefinition(styles, nearInfo);
                    }

                    if (nearDefine != null && ListUtils.isTemplate(nearDefine)) {
                        ilfo = nearInfo.getIlfo();
                        for (int i = 0; i < numbers.length; i++) {
                            numbers[i] = nearInfo.getNumber(i);
                        }
                        ilvl = nearInfo.getIlvl();
                        // The copied counter at the template's level is raised by one, e.g. 3
                        // becomes 4.
                        numbers[ilvl] = numbers[ilvl] + 1;
                        copy = true;
                    } else if (prevInfo != null && ListUtils.isTemplate(ListUtils.findListDefinition(styles, prevInfo))) {
                        nearDefine = ListUtils.findListDefinition(styles, prevInfo);
                        if (ListUtils.isTemplate(nearDefine)) {
                            ilfo = prevInfo.getIlfo();
                            for (int i = 0; i < numbers.length; i++) {
                                numbers[i] = prevInfo.getNumber(i);
                            }
                            ilvl = prevInfo.getIlvl();
                            // From this element the counter is lowered by one instead, e.g. 3
                            // becomes 2.
                            numbers[ilvl] = numbers[ilvl] - 1;
                            copy = true;
                        }
                    } else {
                        // No template found: the default template's copy is used. Levels without a
                        // run style get the document's default run style. A positive indent moves
                        // every level's left indent and tab position right by that amount, e.g.
                        // 360 becomes 1080 for an indent of 720.
                        nearDefine = ListUtils.getDefaultTemplate().copy();
                        for (int i = 0; i < numbers.length; i++)
                            numbers[i] = 0;
                        ilvl = 0;
                        for (int i = 0; i < numbers.length; i++) {
                            lvl = nearDefine.getLevel(i);
                            if (lvl != null) {
                                if (lvl.getRunStyle() == null) {
                                    lvl.setRunStyle(ListUtils.getDefaultRunStyle(styles));
                                }
                            }
                        }
                        if (indent > 0) {
                            NumberingLevel levels[] = nearDefine.getLevels();
                            for (int i = 0; i < levels.length; i++) {
                                levels[i].setLeftIndent(levels[i].getLeftIndent() + indent);
                                levels[i].setTabPosition(levels[i].getTabPosition() + indent);
                            }
                        }

                        // The range set is recorded only on this new-list path, and
                        // restoreRangeSet reads it after applyList.
                        sections = ListUtils.collectRangeSet(doc, ranges, pane.getCurrentIndex(), pane.getSelectionEnd());
                    }
                }

                // nearDefine is null when the paragraph was already numbered. copy is true only
                // when a template's counters were taken.
                ListUtils.applyList(pane, nearDefine, copy, ilfo, ilvl, numbers, ranges);

                if (sections != null) {
                    ListUtils.restoreRangeSet(doc, pane.getCurrentIndex(), sections);
                }

            } finally {
                doc.endUpdate();
            }
            DocumentEditor editor = (DocumentEditor)pane.getKit();
            // The flush happens after the update has ended. The refresh then runs later on the
            // event thread.
            editor.getUndoContext().flush();

            SwingUtilities.invokeLater(new EditorRefreshTask(this, editor));
            // If the pane reports no selected ranges, each original range goes back to findSection
            // without scrolling. An XmlException on one range is printed, and the remaining ranges
            // are still processed.
            if ((pane.getSelectedRanges() == null || pane.getSelectedRanges().length == 0) && ranges != null) {
                for (int i = 0; i < ranges.length; i++) {
                    try {
                        pane.findSection(ranges[i].getStart(), ranges[i].getEnd(), false);
                    } catch (XmlException e1) {
                        e1.printStackTrace();
                    }
                }
            }
            ranges = null;
            lvl = null;
            prevInfo = null;
            nearDefine = null;
            nearInfo = null;
        }
        pane = null;
    }

}
